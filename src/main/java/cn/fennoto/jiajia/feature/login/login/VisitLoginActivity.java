/*
 * Lets a user sign in as a visitor with a phone number and an SMS code. Clicks are routed through
 * onViewClicked. The send-code path checks the number and posts it; on success it disables the
 * send label and starts a 60-second countdown that re-enables it. The login path posts the number
 * and code; on success it marks the member as a visitor and replaces the task with MainActivity.
 * Both requests go into the inherited subscription, which onDestroy clears along with the timer.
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
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.net.bean.User;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 游客登录页
 */

public class VisitLoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_send_code)
    TextView mTvSendCode;
    @BindView(R.id.et_vali_code)
    EditText mEtValiCode;
    @BindView(R.id.btn_visit_login)
    Button mBtnVisitLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;

    /**
     * Counts down 60 seconds in 1-second ticks after a code is sent; the send label stays
     * unclickable until onFinish restores its text and clickability.
     */
    CountDownTimer mTimer = new CountDownTimer(60 *1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: with 59,400 ms left the label reads
            // "59(s)".
            mTvSendCode.setText((millisUntilFinished/1000) + "(s)");

        }

        @Override
        public void onFinish() {
            mTvSendCode.setText(R.string.action_get_vali_code);
            mTvSendCode.setClickable(true);
        }
    };
    @BindView(R.id.imageButton_exit)
    ImageButton mImageButtonExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_login);
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout; the click handler below is also wired by this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_send_code, R.id.imageButton_exit, R.id.tv_login, R.id.btn_visit_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendCode();
                break;
            // Both the exit button and the login link just leave this screen, falling back to
            // whatever activity is beneath it.
            case R.id.imageButton_exit:
            case R.id.tv_login:
                onBackPressed();
                break;
            case R.id.btn_visit_login:
                login();
                break;
        }
    }

    //游客登录
    private void login() {
        String phone = mEtPhone.getText().toString();
        String code = mEtValiCode.getText().toString();

        // Only the length of the number is checked here, not its digits: a 10-character entry is
        // refused while any 11 characters pass, and the code need only be non-empty.
        if (phone.length() != 11 || code.isEmpty()) {
            showToast("请填写正确的信息再登录");
            return;
        }

        setLoading(true);
        // The parameters are built into a request body first, then flatMap swaps it for the
        // visitor-login call; results are delivered on the main thread so the handler can touch
        // views and start activities.
        subscription.add(ParamsBuilder.builder()
                .add("PhoneNumber", phone)
                .add("SmsVerifyCode", code)
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(RequestBody requestBody) {
                        return RestApi.get().vistorLogin(requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody>(this) {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The shared member is flagged as a visitor before MainActivity opens, so
                        // that state is already set when the next screen runs.
                        User.DataBean.MemberBean.getMember().setVisit();
                        //跳转到主页
                        Intent intent = new Intent(VisitLoginActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back on the main screen does not return to this login.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        VisitLoginActivity.this.startActivity(intent);
                        VisitLoginActivity.this.finish();

                    }

                }));
    }

    //获取验证码
    private void sendCode() {
        //手机号
        String phone = mEtPhone.getText().toString();

        if (phone.isEmpty()) {
            showToast("请先填写手机号码！");
            return;
        }
        // An empty entry gets its own prompt above; anything else not exactly 11 characters long
        // is refused here before any request is made.
        if (phone.length() != 11) {
            showToast("请填写正确的手机号码");
            return;
        }

        setLoading(true);
        subscription.add(ParamsBuilder.builder()
                .add("PhoneNumber", phone)
                .add("RequestType", 3)
                .create()
                .flatMap(new Func1<RequestBody, Observable<SendCode>>() {
                    @Override
                    public Observable<SendCode> call(RequestBody body) {
                        return RestApi.get().sendCode(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SendCode>(this) {
                    @Override
                    public void onNext(SendCode sendCode) {
                        showToast("验证码已发送，请查收");
                        // Clickability is turned off only after the server answers, so a failed
                        // request leaves the label usable for another try.
                        mTvSendCode.setClickable(false);
                        mTimer.start();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing the subscription stops pending callbacks from reaching this finished screen,
        // and cancelling the timer stops ticks from writing to its views.
        subscription.clear();
        mTimer.cancel();
        super.onDestroy();
    }
}
