/*
 * Handles SMS-code login for two roles on one screen, and the IS_MASTER intent extra chooses
 * between them. A code is requested with RequestType 3. The code is then sent AES-encoded under
 * the Password key, with Type "3" to loginMaster for master or Type "2" to login for manager. On
 * return code "200", fields from the response data are copied into a member object, which is given
 * the master or manager role, saved, and followed by MainActivity in a fresh task. The countdown
 * timer and the inherited subscription are cleaned up in onDestroy.
 */
package cn.fennoto.jiajia.feature.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ManagerLoginActivity extends BaseActivity {
    @BindView(R.id.imageButton_exit)
    ImageButton mImageButtonExit;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_vali_code)
    EditText mEtValiCode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.btn_visit_login)
    Button mBtnVisitLogin;

    /**
     * The intent extra key read in onCreate. LoginActivity sets it to true for master login.
     */
    public static final String IS_MASTER = "KEY_MASTER";
    /**
     * Decides the request Type, the endpoint, and the role set on the saved member.
     */
    private boolean mIsMaster;

    /**
     * Counts down 60 seconds in 1-second ticks after a code has been sent, showing whole seconds
     * such as "45(s)" for l = 45300. It unlocks the send-code label when it finishes.
     */
    CountDownTimer mTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            mTvSendCode.setText(l / 1000 + "(s)");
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
        setContentView(R.layout.activity_manager_login);
        ButterKnife.bind(this);
        mIsMaster = getIntent().getBooleanExtra(IS_MASTER, false);
    }

    @OnClick({R.id.tv_send_code, R.id.tv_login, R.id.btn_visit_login, R.id.imageButton_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.imageButton_exit:
            case R.id.tv_login:
                onBackPressed();
                break;
            case R.id.btn_visit_login:
                login();
                break;
        }
    }

    private void sendCode() {
        String phone = mEtPhone.getText().toString();
        // The send-code path checks only emptiness and length, so any 11 characters are accepted.
        if (phone.isEmpty()) {
            showToast("请先填写手机号码！");
        } else if (phone.length() != 11) {
            showToast("请填写正确的手机号码");
        } else {
            setLoading(true);
            subscription.add(ParamsBuilder.builder()
                    .add("PhoneNumber", phone)
                    .add("RequestType", 3)
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<SendCode>>() {
                        @Override
                        public Observable<SendCode> call(RequestBody requestBody) {
                            return RestApi.get().sendCode(requestBody);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<SendCode>(this) {
                        @Override
                        public void onNext(SendCode sendCode) {
                            showToast("验证码已发送，请查收");
                            // The label is disabled only after the server replies, and stays
                            // disabled until the timer's onFinish.
                            mTvSendCode.setClickable(false);
                            mTimer.start();
                        }
                    }));
        }
    }

    private void login() {
        String phone = mEtPhone.getText().toString();
        String code = mEtValiCode.getText().toString();

        // The login path checks only the phone length and a non-empty code. Unlike LoginActivity,
        // it does not require a leading "1".
        if (phone.length() != 11 || code.isEmpty()) {
            showToast("请填写正确的信息再登录");
            return;
        }

        XSubscriber<User> subscriber = new XSubscriber<User>() {
            @Override
            public void onNext(User user) {
                ManagerLoginActivity.this.setLoading(false);
                // Any return code other than "200" shows the server message and leaves the user on
                // this screen.
                if (!user.getReturnCode().equals("200")) {
                    showToast(user.getMsg());
                    return;
                }

                // This call goes to the object returned by the static getMember(). It runs before
                // the response's member is filled in and given its own role below.
                User.DataBean.MemberBean.getMember().setManager();
                //转换类型
                User.DataBean data = user.getData();
                User.DataBean.MemberBean member = user.getData().getMember();
                // The response may carry no member. In that case a new one is built entirely from
                // the fields of data.
                if (member == null) {
                    member = new User.DataBean.MemberBean();
                }
                member.setId(data.getId());
                member.setUserName(data.getUserName());
                // The real name comes from data.getUName().
                member.setRealName(data.getUName());
                member.setMobileDevice(data.getMobileDevice());
                member.setSecondTubeId(data.getSecondTubeId());
                member.setThirdAreaId(data.getThirdAreaId());
                member.setAreaName(data.getAreaName());
                member.setDynamicToken(data.getDynamicToken());
                // The role set on the member is chosen by the IS_MASTER flag, not by anything in
                // the response.
                if (mIsMaster) {
                    member.setMaster();
                } else {
                    member.setManager();
                }
                // Putting the member back into data means saveUserData on the next line runs on
                // the filled-in instance, even when it was newly created.
                user.getData().setMember(member);
                //开始保存
                user.getData().getMember().saveUserData();
                Intent intent = new Intent(ManagerLoginActivity.this, MainActivity.class);
                // Clearing the task removes both login screens, so Back from MainActivity leaves
                // the app instead of returning to login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                showToast("登录成功");
                finish();
            }
        };

        String Type;
        if (mIsMaster) {
            // Master logins send Type "3" and manager logins send "2". The endpoint chosen below
            // follows the same flag.
            Type = "3";
        } else {
            Type = "2";
        }

        setLoading(true);
        subscription.add(ParamsBuilder.builder()
                .add("PhoneNumber", phone)
                .add("Password", AESUtils.encode(code))
                .add("Type", Type)
                .create()
                .flatMap(new Func1<RequestBody, Observable<User>>() {
                    @Override
                    public Observable<User> call(RequestBody requestBody) {
                        // Master login uses its own endpoint, while manager login shares the owner
                        // login endpoint.
                        return mIsMaster ? RestApi.get().loginMaster(requestBody)
                                : RestApi.get().login(requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


    @Override
    protected void onDestroy() {
        // Clears pending code and login requests. Cancelling the timer stops onTick from writing
        // to the destroyed label.
        subscription.clear();
        mTimer.cancel();
        super.onDestroy();
    }
}
