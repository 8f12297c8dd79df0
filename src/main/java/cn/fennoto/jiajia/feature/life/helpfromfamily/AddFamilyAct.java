/*
 * Screen for adding a new family contact or editing an existing one, depending on whether a
 * contact arrived in the launching intent. onCreate reads the optional serializable "contact"
 * extra; when it is present, the fields are prefilled and the button label changes. commit then
 * checks the three inputs in order and sends either an add or an edit request. In both cases
 * ParamsBuilder turns the fields into a request body, and flatMap hands that body to a RestApi
 * call carrying the token and the current member id. The reply is handled on the main thread, and
 * a "200" code closes the screen.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import cn.fennoto.jiajia.feature.life.bean.AddContactSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.ContactBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AddFamilyAct extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_relation)
    EditText mEditRelation;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_relation)
    TextView mTvRelation;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * Null means add mode; non-null means edit mode, and its id is sent with the edit request. It
     * is set once in onCreate and only read afterwards.
     */
    private ContactBean.DataBean.PhoneBookBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_family);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "求助家人", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The extra is missing when the screen is opened for a new contact, which leaves bean
        // null.
        bean = (ContactBean.DataBean.PhoneBookBean) getIntent().getSerializableExtra("contact");
        if (bean != null) {
            mEditName.setText(bean.getTitle());
            mEditPhone.setText(bean.getPhone());
            mEditRelation.setText(bean.getExplain());
            mBtnAdd.setText("确认修改");
            // Puts the cursor after the prefilled name. This relies on getTitle returning non-null
            // for any contact passed in.
            mEditName.setSelection(bean.getTitle().length());
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        commit();
    }

    private void commit() {
        String name = mEditName.getText().toString().trim();
        String relation = mEditRelation.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();


        // Checks name first, then relation, then phone. Only the first empty field gets a toast,
        // and no request is sent; trimming means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            showToast("请您输入联系人姓名");
        } else if (TextUtils.isEmpty(relation)) {
            showToast("请您输入您与联系人之间的关系");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请您输入您联系人号码");
        } else {
            // Loading is switched on here and switched off only inside onNext of whichever request
            // follows.
            setLoading(true);
            if (bean == null) {
                // Add request: the body holds Title, Explain and Phone, with no id.
                ParamsBuilder.builder()
                        .add("Title", name)
                        .add("Explain", relation)
                        .add("Phone", phone)
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<AddContactSuccessBean>>() {
                            @Override
                            public Observable<AddContactSuccessBean> call(RequestBody requestBody) {
                                return RestApi.get()
                                        .addContact(NetUtil.getToken(), User.DataBean.MemberBean.getMember().getId(), requestBody);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<AddContactSuccessBean>(this) {
                    @Override
                    public void onNext(AddContactSuccessBean o) {
                        setLoading(false);
                        // A return code of "200" closes the screen, "401" shows a fixed toast, and
                        // any other code shows the server's own message.
                        if ("200".equals(o.getReturnCode())) {
                            finish();
                            MyUtils.t("添加成功");
                        } else if ("401".equals(o.getReturnCode())) {
                            showToast("授权失效");
                        } else {
                            MyUtils.t(o.getMsg());
                        }
                    }
                });
            } else {
                // Edit request: same body as the add request plus the contact's id, sent to the
                // edit endpoint instead.
                ParamsBuilder.builder()
                        .add("id", bean.getId())
                        .add("Title", name)
                        .add("Explain", relation)
                        .add("Phone", phone)
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                            @Override
                            public Observable<PostSuccessBean> call(RequestBody requestBody) {
                                return RestApi.get()
                                        .editContact(NetUtil.getToken(), User.DataBean.MemberBean.getMember().getId(), requestBody);
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        // Mirrors the add branch, with a different success text and a different
                        // response type.
                        setLoading(false);
                        if ("200".equals(o.getReturnCode())) {
                            finish();
                            MyUtils.t("修改成功");
                        } else if ("401".equals(o.getReturnCode())) {
                            showToast("授权失效");
                        } else {
                            MyUtils.t(o.getMsg());
                        }
                    }
                });
            }
        }
    }
}
