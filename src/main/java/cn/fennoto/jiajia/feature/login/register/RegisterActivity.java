/*
 * Registers an account from a phone number, a password typed twice and an SMS code, then hands the
 * new member to owner certification. onClick dispatches each view. The register path validates the
 * fields, sends the password AES-encoded, decodes and parses the reply into a member, and opens
 * OwnerCertificationActivity. The send-code path validates the number, posts it, and on completion
 * starts a 60-second countdown. Each subscriber is added to the activity's own composite before
 * its request starts, and onDestroy clears that composite and cancels the timer.
 */
package cn.fennoto.jiajia.feature.login.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.mine.account.OwnerCertificationActivity;
import cn.fennoto.jiajia.feature.mine.helpcenter.PrivacyDetailActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.Register;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.google.gson.Gson;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_repwd)
    EditText mEtRepwd;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_vali_code)
    EditText mEtValiCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;

    /**
     * This activity has its own composite, cleared in onDestroy. Requests still running when the
     * screen leaves the foreground therefore still end, and their answers are shown on return.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Drives the 60-second wait after a code request, updating the label once per second; onFinish
     * restores the label and lets it be tapped again.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // With 42,700 ms left, integer division gives 42 and the label reads "42s".
            mTvSendCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");

        }

        @Override
        public void onFinish() {
            mTvSendCode.setText(R.string.action_get_vali_code);
            mTvSendCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initBar();
    }

    private void initBar() {
        // Colors the status bar white; it runs after the layout has been set and bound.
        ToolbarHelper.setStatusColor(getWindow(), Color.WHITE);
    }

    @OnClick({R.id.btn_login, R.id.tv_send_code,R.id.tv_privacy,R.id.tv_login, R.id.imageButton_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //注册
                String phone = mEtPhone.getText().toString();
                String pwd = mEtPwd.getText().toString();
                String rePwd = mEtRepwd.getText().toString();
                String valiCode = mEtValiCode.getText().toString();

                // Checks run in order and each stops at the first failure: missing fields first,
                // then the phone format, then the password match.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(rePwd) || TextUtils.isEmpty(valiCode)) {
                    MyUtils.t("请填写完整信息");
                    return;
                }

                // A number must begin with "1" and be exactly 11 characters: "2" followed by ten
                // digits fails the first test, and a 10-character entry starting with "1" fails
                // the second.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    MyUtils.t("请填写正确的手机号码");
                    return;
                }

                // The comparison is exact and case-sensitive; nothing else about the password,
                // such as its length, is checked.
                if (!pwd.equals(rePwd)) {
                    MyUtils.t("密码和确认密码不相同");
                    return;
                }
                // Both terminal callbacks call the parent first and then hide the loading
                // indicator, so the indicator clears whether the request succeeds or fails.
                XSubscriber<User.DataBean.MemberBean> loginSubsriber = new XSubscriber<User.DataBean.MemberBean>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onNext(User.DataBean.MemberBean register) {
                        // A null value comes from the map step, for example after a non-200 code
                        // it has already reported; the user then stays on this screen to correct
                        // the input.
                        if (register != null) {
                            MyUtils.t("注册成功,请先进入业主认证");
                            Intent intent = new Intent(RegisterActivity.this, OwnerCertificationActivity.class);
                            // The receiving screen must read the member back under this same key.
                            intent.putExtra("cn.fennoto.jiajia.utilsto_owner_certification_user", register);
                            startActivity(intent);
                            finish();
                        }
                    }
                };
                // The subscriber is registered before subscribing, so onDestroy can cancel the
                // request while it is running.
                subscription.add(loginSubsriber);
                setLoading(true);
                ParamsBuilder.builder()
                        .add("PhoneNumber", phone)
                        .add("Password", AESUtils.encode(pwd))
                        .add("SmsVerifyCode", valiCode)
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<Register<String>>>() {
                            @Override
                            public Observable<Register<String>> call(RequestBody requestBody) {
                                return RestApi.get().register(requestBody);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Register<String>, User.DataBean.MemberBean>() {
                            @Override
                            public User.DataBean.MemberBean call(Register<String> register) {
                                User.DataBean.MemberBean user = null;
                                // On success the data field is AES-decoded and parsed from JSON
                                // into a member; any other code shows the server message and
                                // yields null. A null return code would throw here and reach
                                // onError instead.
                                if (register.getReturnCode().equals("200")) {
                                    Log.e("register", AESUtils.decode(register.getData()));
                                    user = new Gson().fromJson(AESUtils.decode(register.getData()), User.DataBean.MemberBean.class);
                                } else {
                                    MyUtils.t(register.getMsg());
                                }
                                return user;
                            }
                        })
                        .subscribe(loginSubsriber);
                break;
            case R.id.tv_send_code:
                //发送验证码
                String ph = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(ph)) {
                    MyUtils.t("请填写手机号码");
                    return;
                }
                // Same format rule as registration, tested in the reverse order.
                if (ph.length() != 11 || !ph.startsWith("1")) {
                    MyUtils.t("请填写正确的手机号码");
                    return;
                }

                // Unlike the register subscriber, these overrides do not call the parent's
                // onCompleted; onError restores the label's clickability before delegating.
                XSubscriber<SendCode> subscriber = new XSubscriber<SendCode>() {
                    @Override
                    public void onCompleted() {
                        // The countdown starts only on completion, after the reply has already
                        // been shown in onNext.
                        mTimer.start();
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mTvSendCode.setClickable(true);
                        setLoading(false);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SendCode sendCode) {
                        // The server's message is shown when present, otherwise a fixed success
                        // text; the reply's contents are not otherwise checked.
                        MyUtils.t(TextUtils.isEmpty(sendCode.getMsg()) ? "验证码发送成功" : sendCode.getMsg());
                    }
                };
                subscription.add(subscriber);
                setLoading(true);
                ParamsBuilder.builder()
                        .add("PhoneNumber", ph)
                        .add("RequestType", "0")
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<SendCode>>() {
                            @Override
                            public Observable<SendCode> call(RequestBody requestBody) {
                                return RestApi.get().sendCode(requestBody);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                // The label is disabled right after the request is issued, blocking a second tap
                // while it runs; onError or the timer's onFinish re-enables it.
                mTvSendCode.setClickable(false);
                break;
            case R.id.tv_login:
            case R.id.imageButton_exit:
                onBackPressed();
                break;

            case R.id.tv_privacy:
                // Opens the privacy text on top of this screen without finishing it, so going back
                // returns here.
                startActivity(new Intent(mContext, PrivacyDetailActivity.class));

        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and the composite cleared before the parent's onDestroy, so no
        // tick or request callback reaches the views of a destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
        subscription.clear();
        super.onDestroy();
    }
}
