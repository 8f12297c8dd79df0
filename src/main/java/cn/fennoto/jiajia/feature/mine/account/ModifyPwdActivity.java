/*
 * Changes the signed-in member's password. A button click validates three fields. It then encodes
 * the old and new passwords with AESUtils and sends them to modifyPwd, authenticated with the
 * stored member's user name and dynamic token. On success the task is cleared and the login screen
 * opens.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.Credentials;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ModifyPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_repwd)
    EditText mEtRepwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.activity_account_management)
    LinearLayout mActivityAccountManagement;
    /**
     * Stored member whose user name, dynamic token and id authenticate and address the request.
     */
    private User.DataBean.MemberBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.modify_pwd),
                R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        initEvent();

    }

    private void initEvent() {
        mBean=User.DataBean.MemberBean.getMember().getUserData();
    }

    @OnClick(R.id.btn_login)
    public void onClick() {
        // The non-short-circuit "|" evaluates all three checks, but the outcome is the same as
        // "||": any empty field shows the toast.
        if (isEmpty(mEtNewPwd) | isEmpty(mEtOldPwd) | isEmpty(mEtRepwd)) {
            showToast("信息不完整，请完善后重新提交");
        } else if (!TextUtils.equals(mEtNewPwd.getText().toString(), mEtRepwd.getText().toString())) {
            showToast("新密码两次输入不一不能致，请重新输入！");
        } else {
            makeRequest();

        }
    }

    private boolean isEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString());
    }


    private void makeRequest() {
        setLoading(true);
        // Both passwords pass through AESUtils.encode before they enter the body. The server
        // therefore receives encoded values, never the typed text.
        ParamsBuilder.builder()
                .add("Password",AESUtils.encode(mEtOldPwd.getText().toString()))
                .add("NewPassword", AESUtils.encode(mEtNewPwd.getText().toString()))
                .create().flatMap(new Func1<RequestBody, Observable<Status>>() {
            @Override
            public Observable<Status> call(RequestBody body) {
                return RestApi.get().modifyPwd(Credentials.basic(mBean.getUserName(),
                        mBean.getDynamicToken()),mBean.getId(),body);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Status>(this) {
                    @Override
                    public void onNext(Status status) {
                        switch (status.getReturnCode()){
                            case "200":
                                showToast("修改成功！");
                                // FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK empties the back
                                // stack, so the user cannot return to screens that held the old
                                // session and must sign in again.
                                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                break;
                            default:
                                showToast(status.getMsg());
                        }
                    }
                });
    }
}
