/*
 * Handles owner login with a phone number and password, and links to the other login screens,
 * password recovery and registration. After checking the input, it posts the phone number, the
 * AES-encoded password and the JPush registration ID to the login endpoint. Depending on the
 * returned autStatus, it sends the user to owner certification, asks whether to certify again, or
 * saves the member and opens MainActivity. Only the fully certified path saves user data and
 * finishes this screen. Every other outcome leaves the login screen on the back stack.
 */
package cn.fennoto.jiajia.feature.login.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.login.forget.ForgetActivity;
import cn.fennoto.jiajia.feature.login.register.RegisterActivity;
import cn.fennoto.jiajia.feature.mine.account.OwnerCertificationActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.jpush.android.api.JPushInterface;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.tv_visit)
    TextView mTvVisit;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.tv_login_manager)
    TextView mTvLoginManager;

    /**
     * These values are compared against User.DataBean.getAutStatus() to choose where a successful
     * login leads.
     */
    private int UN_CERTIFICATION = -1;
    private int CERTIFICATION_ING = 0;
    private int CERTIFICATION_DONE = 1;
    private int CERTIFICATION_REJECT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initBar();
    }

    private void initBar() {
        ToolbarHelper.setStatusColor(getWindow(), Color.WHITE);
    }

    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.tv_visit, R.id.btn_register, R.id.tv_login_master, R.id.tv_login_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                final String phone = mEtPhone.getText().toString();
                final String passwordDecode = mEtPwd.getText().toString();

                // A blank phone number or password stops here, before any format check or request.
                if (phone.isEmpty() || passwordDecode.isEmpty()) {
                    MyUtils.t("请填写完整信息");
                    return;
                }

                // Accepts only 11 characters that start with "1". For example, "12345678901"
                // passes, while "22345678901" and "1234567890" are rejected. Digits themselves are
                // not checked.
                if (phone.length() != 11 || !phone.startsWith("1")) {
                    MyUtils.t("请填写正确的手机号码");
                    return;
                }
                //最后请求的返回数据
                setLoading(true);
                XSubscriber<User> subscriber = new XSubscriber<User>() {
                    @Override
                    public void onNext(final User user) {
                        // The loading indicator is switched off before any branching, so every
                        // onNext outcome hides it.
                        setLoading(false);

                        // A login result other than "200" shows the server message and skips all
                        // status routing.
                        if (!user.getReturnCode().equals("200")) {
                            MyUtils.t(user.getMsg());
                            return;
                        }

                        // Each status branch except CERTIFICATION_REJECT returns early. Only a
                        // rejected status, or a value matching none of the four constants, reaches
                        // the toast at the end.
                        if (user.getData().getAutStatus() == UN_CERTIFICATION) {
                            Intent intent = new Intent(LoginActivity.this, OwnerCertificationActivity.class);
                            // The member object is passed to the certification screen under this
                            // key, so the user can fill in certification without it being saved
                            // locally.
                            intent.putExtra("cn.fennoto.jiajia.utilsto_owner_certification_user", user.getData().getMember());
                            startActivity(intent);
                            return;
                        } else if (user.getData().getAutStatus() == CERTIFICATION_ING) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("您已经提交过认证了, 是否继续提交认证");
                            // Confirming starts the certification screen again with the same
                            // member. Cancelling only closes the dialog and leaves the user on the
                            // login screen.
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(LoginActivity.this, OwnerCertificationActivity.class);
                                    intent.putExtra("cn.fennoto.jiajia.utilsto_owner_certification_user", user.getData().getMember());
                                    startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                            return;
                        } else if (user.getData().getAutStatus() == CERTIFICATION_DONE) {
                            //开启推送 防止jpush意外被终止
                            if (JPushInterface.isPushStopped(getApplicationContext())) {
                                // Turns push back on for a certified user if it had been stopped,
                                // since JPushInterface.isPushStopped reports that state.
                                JPushInterface.resumePush(getApplicationContext());
                            }
                            //保存数据
                            user.getData().getMember().saveUserData();
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so Back from MainActivity does
                            // not return here.
                            LoginActivity.this.finish();
                            return;
                        } else if (user.getData().getAutStatus() == CERTIFICATION_REJECT) {
                            Intent intent = new Intent(LoginActivity.this, OwnerCertificationActivity.class);
                            intent.putExtra("cn.fennoto.jiajia.utilsto_owner_certification_user", user.getData().getMember());
                            startActivity(intent);
                        }
                        // Runs after a rejected user has been sent to certification, and for any
                        // autStatus value not covered above.
                        MyUtils.t(user.getMsg());
                    }
                };

                ParamsBuilder.builder()
                        .add("PhoneNumber", phone)
                        .add("Password", AESUtils.encode(passwordDecode))
                        .add("MobileDevice", JPushInterface.getRegistrationID(getApplicationContext()))
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<User>>() {
                            @Override
                            public Observable<User> call(RequestBody requestBody) {
                                return RestApi.get().login(requestBody);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                break;
            case R.id.tv_login_master:
                // The same ManagerLoginActivity serves both roles. IS_MASTER = true selects master
                // login, while the manager link starts it without the extra, so the flag defaults
                // to false.
                Intent intent = new Intent(this, ManagerLoginActivity.class);
                intent.putExtra(ManagerLoginActivity.IS_MASTER, true);
                startActivity(intent);
                break;
            case R.id.tv_login_manager:
                startActivity(new Intent(this, ManagerLoginActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.tv_visit:
                startActivity(new Intent(this, VisitLoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
