/*
 * Lets a user who forgot the password request an SMS verification code for a phone number
 * (RequestType 1), then hands the phone number and the typed code to ResetPwdActivity as the
 * "phone" and "code" extras. The code is not checked on this screen; ResetPwdActivity sends it
 * with the new password. The send-code label stops accepting taps while a request runs. It accepts
 * taps again when the server rejects the request, when the request errors, or when the 60-second
 * countdown ends. Requests go into the inherited subscription, which is cleared in onDestroy after
 * the timer is cancelled.
 */
package cn.fennoto.jiajia.feature.login.forget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ForgetActivity extends BaseActivity {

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
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Counts down 60 seconds in 1-second ticks. It is started only after the server accepts a code
     * request, and it keeps the label unclickable until onFinish.
     */
    CountDownTimer mTimer = new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long l) {
            // Shows the remaining whole seconds using integer division, so l = 45300 displays
            // "45(s)".
            mTvSendCode.setText(l/1000+"(s)");
        }

        @Override
        public void onFinish() {
            mTvSendCode.setText(R.string.action_get_vali_code);
            // Lets the user request a new code once the countdown is over.
            mTvSendCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        initBar();
    }

    private void initBar() {
        ToolbarHelper.setStatusColor(getWindow(), Color.WHITE);
    }

    @OnClick({R.id.tv_send_code,R.id.btn_next,R.id.imageButton_exit,R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (!isEmpty(mEtPhone)) {
                    // Turned off before the request so repeated taps cannot send several codes.
                    // The success path leaves it off, and the countdown's onFinish turns it back
                    // on.
                    mTvSendCode.setClickable(false);
                    getValiCode();
                } else {
                    showToast("手机号不能为空!");
                }
                break;
            case R.id.btn_next:
                // Both fields must be non-empty before moving on. Whitespace-only input still
                // counts as filled.
                if (isEmpty(mEtPhone) || isEmpty(mEtValiCode)) {
                    showToast("手机号或验证码不能为空!");
                }else{
                    Intent intent = new Intent(this, ResetPwdActivity.class);
                    // ResetPwdActivity reads these two extra keys back in initEvent, so the key
                    // names must match on both sides.
                    intent.putExtra("phone",mEtPhone.getText().toString());
                    intent.putExtra("code",mEtValiCode.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.imageButton_exit:
                onBackPressed();
                break;
            // The login link and the exit button both just return to the previous screen.
            case R.id.tv_login:
                onBackPressed();
                break;
        }
    }

    /**
     * Only a zero-length string counts as empty, because TextUtils.isEmpty treats "  " as
     * non-empty.
     */
    private boolean isEmpty(TextView tv) {
        return TextUtils.isEmpty(tv.getText().toString());
    }

    //使用手机获取验证码
    public void getValiCode() {

        setLoading(true);

        subscription.add(ParamsBuilder.builder()
                .add("PhoneNumber", mEtPhone.getText().toString())
                .add("RequestType", 1)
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
                        // The server signals success with the string return code "200". Any other
                        // code shows the server's message and re-enables the label so the user can
                        // retry.
                        if(sendCode.getReturnCode().equals("200")) {
                            showToast("验证码发送成功，请查收！");
                            mTimer.start();
                        }else{
                            showToast(sendCode.getMsg());
                            mTvSendCode.setClickable(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets MySubscriber do its own error handling first, then re-enables the
                        // label. A failed request would otherwise leave it unclickable with no
                        // countdown running.
                        super.onError(e);
                        mTvSendCode.setClickable(true);
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        this.subscription.clear();
        super.onDestroy();
    }
}
