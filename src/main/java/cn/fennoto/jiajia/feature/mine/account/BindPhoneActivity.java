/*
 * Binds a new phone number in two steps, with the same activity class running twice. The first
 * instance, started without a theme extra, collects the current phone and its SMS code. It then
 * starts a second instance with theme "next" and those values as extras, for request code 1. The
 * second instance collects the new phone and code and sends all four to bindPhone. On success it
 * returns the new number, and the first instance forwards that result to its own caller. Sending a
 * code starts a 60-second countdown, and the countdown is cancelled in onDestroy.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.login.login.LoginActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.net.bean.Status;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.Credentials;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_vali_code)
    EditText mEtValiCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    /**
     * Null in the first step and "next" in the second. Both the hint and the action of the next
     * button depend on it.
     */
    private String theme;
    /**
     * The first step's phone and code, read from the extras. They are null in the first step
     * itself.
     */
    private String oldPhone, oldVali;
    private User.DataBean.MemberBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);

        initEvent();

    }

    private void initEvent() {
        ToolbarHelper.setup(this, getString(R.string.account_security),
                R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        theme = getIntent().getStringExtra("theme");
        oldPhone = getIntent().getStringExtra("oldPhone");
        oldVali = getIntent().getStringExtra("oldVali");
        if (theme != null && theme.equals("next")) {
            mEtPhone.setHint("新手机号");
            // Loaded only in the second step, because changePhone is the only user of mBean and
            // runs only there.
            mBean=User.DataBean.MemberBean.getMember().getUserData();
        }

    }

    /**
     * Lasts 60000 ms and ticks every 1000 ms. The label shows whole seconds left: a tick at 42700
     * ms gives 42700 / 1000 = 42, shown as "42s".
     */
    CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvSendCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes sending possible again.
            mTvSendCode.setText(R.string.action_get_vali_code);
            mTvSendCode.setClickable(true);
        }
    };

    /**
     * The phone must be non-empty, exactly 11 characters long and start with "1". Only length and
     * the first character are checked, so a 10-character entry is refused.
     */
    private void sendCode() {
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyUtils.t("请填写手机号码");
        } else if (phone.length() == 11 && phone.startsWith("1")) {

            // 请求期间和倒计时结束前禁止再次发送
            mTvSendCode.setClickable(false);
            ParamsBuilder.builder()
                    .add("PhoneNumber", phone)
                    .add("RequestType", 2)
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<SendCode>>() {
                        @Override
                        public Observable<SendCode> call(RequestBody requestBody) {
                            return RestApi.get().sendCode(requestBody);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SendCode>() {
                        @Override
                        public void onCompleted() {
                            // onCompleted follows onNext whenever no error occurs, so the
                            // countdown starts even when the return code is not "200".
                            mTimer.start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request skips the countdown, so the button is re-enabled at
                            // once.
                            mTvSendCode.setClickable(true);
                        }

                        @Override
                        public void onNext(SendCode sendCode) {

                            if (sendCode.getReturnCode().equals("200")) {
                                showToast("验证码发送成功！请查收");
                            }
                        }
                    });


        } else {
            MyUtils.t("请填写正确的手机号码");
        }

    }

    /**
     * Uses the same phone rules as sendCode, then requires a code. It sends the old pair from the
     * extras together with the new pair.
     */
    private void changePhone() {

        final String phone = mEtPhone.getText().toString();
        final String vali = mEtValiCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyUtils.t("请填写手机号码");
        } else if (phone.length() == 11 && phone.startsWith("1")) {

            if (TextUtils.isEmpty(vali)) {
                MyUtils.t("请先填写验证码");
            } else {

                ParamsBuilder.builder()
                        .add("PhoneNumber", oldPhone)
                        .add("SmsVerifyCode", oldVali)
                        .add("NewPhoneNumber", phone)
                        .add("NewSmsVerifyCode", vali)
                        .create().flatMap(new Func1<RequestBody, Observable<Status>>() {
                    @Override
                    public Observable<Status> call(RequestBody body) {
                        // mBean is non-null here, because this path runs only when theme is
                        // "next".
                        return RestApi.get().bindPhone(Credentials.basic(mBean.getUserName(),
                                mBean.getDynamicToken()), mBean.getId(), body);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Status>(this) {
                            @Override
                            public void onNext(Status status) {
                                switch (status.getReturnCode()) {
                                    case "200":
                                        // The new number goes back through step one to
                                        // AccountSecurityActivity. The task is then cleared and
                                        // login opened, so the user must sign in again.
                                        setResult(RESULT_OK, new Intent().putExtra("phone", phone));
                                        Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "401":
                                        break;
                                    default:
                                        showToast(status.getMsg());
                                }
                            }
                        });
            }


        } else {
            MyUtils.t("请填写正确的手机号码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs in the first step when the second step succeeds. It passes the "phone" extra on to
        // AccountSecurityActivity and closes, so both steps leave the back stack.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data);
            finish();
        }

    }

    @OnClick({R.id.tv_send_code, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.btn_next:
                // In the second step the button submits the change. In the first step it only
                // checks that both fields are filled, with no phone format check, and then opens
                // the second step.
                if (theme != null && theme.equals("next")) {
                    changePhone();
                } else {
                    if (!TextUtils.isEmpty(mEtPhone.getText().toString()) && !TextUtils.isEmpty(mEtValiCode.getText().toString())) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        intent.putExtra("theme", "next");
                        intent.putExtra("oldPhone", mEtPhone.getText().toString());
                        intent.putExtra("oldVali", mEtValiCode.getText().toString());
                        startActivityForResult(intent, 1);
                    } else {
                        showToast("请先完善信息");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            // Stops pending ticks so the countdown no longer updates the label after the activity
            // is destroyed.
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
