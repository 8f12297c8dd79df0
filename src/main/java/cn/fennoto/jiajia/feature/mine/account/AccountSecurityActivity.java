/*
 * Shows the signed-in member's name, phone, email and ID card, and lets the user edit the email
 * and ID card and save them to the server. The member comes from local storage in initView and
 * fills both a read-only block and an edit block. A single toolbar menu item toggles between the
 * two. Its first tap switches to editing, and later taps validate and submit through makeRequest.
 * Tapping the bind row opens BindPhoneActivity for result, and the phone number it returns
 * replaces the phone label. That label is then sent with the next save.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Register;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.Credentials;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AccountSecurityActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_over_email)
    TextView mTvOverEmail;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.tv_over_card)
    TextView mTvOverCard;
    @BindView(R.id.et_id_card)
    EditText mEtIdCard;
    @BindView(R.id.activity_account_management)
    LinearLayout mActivityAccountManagement;
    @BindView(R.id.ll_bind)
    LinearLayout mLlBind;
    @BindView(R.id.tv_over_name)
    TextView mTvOverName;
    @BindView(R.id.tv_over_phone)
    TextView mTvOverPhone;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.ll_complete)
    LinearLayout mLlComplete;
    /**
     * Loaded once in initView. Its user name, dynamic token and id authenticate and address the
     * save request.
     */
    private User.DataBean.MemberBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.account_security),
                R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // Must run after ButterKnife.bind, because initBar and initView both use the injected
        // views.
        initEvent();
    }

    private void initEvent() {
        initBar();
        initView();
    }

    private void initView() {
        // Each value goes to two views: the read-only copy in mLlComplete and the editable or
        // displayed copy in mLlEdit, so both blocks start in sync.
        mBean = User.DataBean.MemberBean.getMember().getUserData();
        mTvName.setText(mBean.getRealName());
        mTvOverName.setText(mBean.getRealName());
        mTvPhone.setText(mBean.getUserName());
        mTvOverPhone.setText(mBean.getUserName());
        mEtEmail.setText(mBean.getEmail());
        mTvOverEmail.setText(mBean.getEmail());
        mTvOverCard.setText(mBean.getIdentityCard());
        mEtIdCard.setText(mBean.getIdentityCard());
    }

    private void initBar() {
        mTvTitle.setText(R.string.persion_info);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item's title is the only edit-mode state. While it reads "编辑", a tap hides
                // the read-only block, shows the edit block and retitles the item. Any other title
                // submits instead.
                if (getMenuTitle().equals("编辑")) {
                    mLlComplete.setVisibility(View.GONE);
                    mLlEdit.setVisibility(View.VISIBLE);
                    setMenuTitle("完成");
                } else {
                    makeRequest();

                }
                return false;
            }
        });
    }


    /**
     * Rejects input when both fields are empty. A non-empty email must pass MyUtils.isEmail, and a
     * non-empty ID card must be exactly 18 characters. Filling only one field is allowed.
     */
    private void makeRequest() {
        if (TextUtils.isEmpty(mEtEmail.getText().toString()) && TextUtils.isEmpty(mEtIdCard.getText().toString())) {
            showToast("请输入邮箱或身份证号！");
        } else if (!mEtEmail.getText().toString().isEmpty() && !MyUtils.isEmail(mEtEmail.getText().toString())) {


            showToast("请输入正确的邮箱地址。");
        } else if (!mEtIdCard.getText().toString().isEmpty() && mEtIdCard.getText().toString().length() != 18) {
            showToast("身份证号码长度不对。");
        } else {


            setLoading(true);
            // PhoneNumber is read from the label rather than from mBean, so a number returned by
            // BindPhoneActivity is the one submitted.
            ParamsBuilder.builder()
                    .add("PhoneNumber", mTvPhone.getText().toString())
                    .add("Email", mEtEmail.getText().toString())
                    .add("IdentityCard", mEtIdCard.getText().toString())
                    .create().flatMap(new Func1<RequestBody, Observable<Register<User.DataBean.MemberBean>>>() {
                @Override
                public Observable<Register<User.DataBean.MemberBean>> call(RequestBody body) {
                    // Credentials.basic encodes the user name and dynamic token as an HTTP Basic
                    // authorization value.
                    return RestApi.get().accountSafe(Credentials.basic(mBean.getUserName(),
                            mBean.getDynamicToken()), mBean.getId(), body);
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Register<User.DataBean.MemberBean>>() {
                        @Override
                        public void onCompleted() {
                            setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request clears loading and tells the user the change was not saved.
                            setLoading(false);
                            showToast("修改失败，请稍后重试。");
                        }

                        @Override
                        public void onNext(Register<User.DataBean.MemberBean> bean) {
                            // On "200" the returned member is saved locally and the screen closes.
                            // "401" shows nothing. Any other code shows the server's message.
                            switch (bean.getReturnCode()) {
                                case "200":
                                    showToast("修改成功！");
                                    User.DataBean.MemberBean memberBean = bean.getData();
                                    //保存用户信息
                                    memberBean.saveUserData();
                                    finish();
                                    break;
                                case "401":
                                    break;
                                default:
                                    showToast(bean.getMsg());
                            }

                        }
                    });
        }
    }

    private void setMenuTitle(String s) {
        mToolbar.getMenu().findItem(R.id.status).setTitle(s);

    }

    /**
     * Depends on menu_edit_status containing an item with id status, which onCreateOptionsMenu
     * inflates.
     */
    private String getMenuTitle() {
        return mToolbar.getMenu().findItem(R.id.status).getTitle().toString();
    }


    @OnClick(R.id.ll_bind)
    public void onClick() {
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, BindPhoneActivity.class), 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the phone label changes here. The stored member keeps its old number until a save
        // succeeds.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mTvPhone.setText(data.getStringExtra("phone"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_status, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
