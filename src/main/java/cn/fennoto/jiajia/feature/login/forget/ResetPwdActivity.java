/*
 * Completes the password reset. It takes the phone number and SMS code passed by ForgetActivity
 * and asks for the new password twice. When both entries match, it sends the phone number, the
 * AES-encoded password and the code to the forgetPwd endpoint. On return code "200" it replaces
 * the whole task with LoginActivity, so Back cannot reach the reset screens. The request is held
 * in mSubscription and unsubscribed in onDestroy if it is still running.
 */
package cn.fennoto.jiajia.feature.login.forget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import cn.fennoto.jiajia.net.bean.Status;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.et_repwd)
    EditText mEtRepwd;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    /**
     * Copied from the intent in initEvent. It is null if the starting intent lacked the extra.
     */
    private String phone;
    private String code;
    /**
     * Kept so that onDestroy can unsubscribe a reset request that is still in flight.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        initBar();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // Skips the unsubscribe when no request was ever made or the request has already finished.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initEvent() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    private void initBar() {
        ToolbarHelper.setStatusColor(getWindow(), Color.WHITE);
    }

    @OnClick({R.id.tv_login,R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, which includes
                // ForgetActivity and the earlier LoginActivity, so the new LoginActivity becomes
                // the only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Finishing here as well keeps this activity from lingering once the new task
                // starts.
                finish();
                break;
            case R.id.btn_complete:
                if (isEmpty(mEtPwd) || isEmpty(mEtRepwd)) {
                    showToast("信息尚未完整！");
                } else {
                    // Compares the two entries exactly, so letter case and spaces count. For
                    // example, "abc" and "abc " are treated as different.
                    if(!mEtPwd.getText().toString().equals(mEtRepwd.getText().toString())) {
                        showToast("两次密码不一致！");
                    }else{
                        makeRequest();
                    }
                }
                break;
        }
    }

    private boolean isEmpty(TextView tv) {
        return TextUtils.isEmpty(tv.getText().toString());
    }
    //重置密码
    private void makeRequest() {
        setLoading(true);
        mSubscription = ParamsBuilder.builder()
                .add("PhoneNumber",phone)
                .add("Password", AESUtils.encode(mEtPwd.getText().toString()))
                .add("SmsVerifyCode",code)
                .create()
                .flatMap(new Func1<RequestBody, Observable<Status>>() {
                    @Override
                    public Observable<Status> call(RequestBody requestBody) {
                        return RestApi.get().forgetPwd(requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Status>(this) {
                    @Override
                    public void onNext(Status status) {
                        if(status.getReturnCode().equals("200")) {
                            showToast("修改成功！");
                            Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else{
                            // Falls back to a fixed failure text when the server gives no message,
                            // so showToast never receives null.
                            showToast(status.getMsg()!=null?status.getMsg():"密码修改失败!");
                        }
                    }
                });
    }
}
