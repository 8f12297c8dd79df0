/*
 * Collects the owner's real name, gender and home address, then submits them as an
 * owner-certification request. The member object passed in the intent prefills name and gender and
 * supplies the credentials and id used by the request. The four address parts come back from
 * OwnerEditActivity through onActivityResult under ADD_ROOM, and makeRequest refuses to send until
 * all four are set. A "200" return code shows a toast and closes the screen; any other code shows
 * the server's message and leaves the form open.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Auth;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import okhttp3.Credentials;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class OwnerCertificationActivity extends BaseActivity
{


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout mRlGender;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_realname)
    TextView mTvRealname;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.rl_add_room)
    RelativeLayout mRlAddRoom;
    @BindView(R.id.tv_details)
    TextView mTvDetails;
    /**
     * Built once in initView and reused on every rl_gender click. Its two options write a label
     * into mTvGender, and makeRequest turns that label back into the numeric Sex value.
     */
    private AlertDialog genderDialog;
    private User.DataBean.MemberBean mBean;

    /**
     * The address parts stay null until OwnerEditActivity returns RESULT_OK. makeRequest uses the
     * null check to tell that no address has been chosen yet.
     */
    private String community;
    private String build;
    private String unit;
    private String room;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_certification);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.owner_certification), R.mipmap.icon_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        initView();
    }

    private void initView()
    {
        // May be null when the extra is absent, so the prefill below checks for null before
        // reading it.
        mBean = (User.DataBean.MemberBean) getIntent().getSerializableExtra("cn.fennoto.jiajia.utilsto_owner_certification_user");
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gender, null);
        TextView man = (TextView) view.findViewById(R.id.tv_man);
        TextView women = (TextView) view.findViewById(R.id.tv_women);
        genderDialog = new AlertDialog.Builder(mContext).setView(view).create();

        man.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                genderDialog.dismiss();
                mTvGender.setText(R.string.man);
            }
        });
        women.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                genderDialog.dismiss();
                mTvGender.setText(R.string.woman);
            }
        });
        // Prefill happens only when the member already has a non-empty real name. The name field
        // is then locked. Sex code 1 or 2 picks a label, and any other code leaves gender blank so
        // the user must choose it.
        if (mBean != null && mBean.getRealName() != null && !mBean.getRealName().equals(""))
        {
            mEtName.setText(mBean.getRealName());
            mEtName.setEnabled(false);
            mTvGender.setText(mBean.getSex() == 1 ? "男" : mBean.getSex() == 2 ? "女" : "");
        }
    }

    @OnClick({R.id.rl_gender, R.id.btn_submit, R.id.rl_add_room})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_submit:
                makeRequest();
                break;
            case R.id.rl_gender:
                genderDialog.show();
                break;
            case R.id.rl_add_room:
                // The result is matched against ADD_ROOM in onActivityResult.
                startActivityForResult(new Intent(mContext, OwnerEditActivity.class), ADD_ROOM);
                break;
        }
    }

    private void makeRequest()
    {
        // Checks run in a fixed order: name, gender, address. The first one that fails shows its
        // toast and stops the submit.
        if (mEtName.getText().toString().equals(""))
        {
            showToast("真实姓名不能为空!");
            return;
        }
        if (mTvGender.getText().toString().equals(""))
        {
            showToast("性别不能为空！");
            return;
        }
        if (community == null || build == null || unit == null || room == null)
        {
            showToast("小区信息尚未填写！");
            return;
        }
        // Sex is 1 only when the label equals "男"; any other label sends 2.
        ParamsBuilder.builder()
                .add("RealName", mEtName.getText().toString())
                .add("Sex", mTvGender.getText().toString().equals("男") ? 1 : 2)
                .add("AreaName", community)
                .add("Building", build)
                .add("Unit", unit)
                .add("DoorPlate", room)
                .create()
                .flatMap(new Func1<RequestBody, Observable<Auth>>()
                {
                    @Override
                    public Observable<Auth> call(RequestBody requestBody)
                    {
                        // Runs after the body is built. It authenticates with HTTP Basic
                        // credentials made from the member's user name and dynamic token, and
                        // passes the member's id with the body.
                        return RestApi.get().ownerAut(Credentials.basic(mBean.getUserName(), mBean.getDynamicToken()), mBean.getId(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Auth>(this)
                {
                    @Override
                    public void onNext(Auth bean)
                    {
                        // The return code is compared as a string, so only the exact text "200"
                        // counts as success.
                        switch (bean.getReturnCode())
                        {
                            case "200":
                                OwnerCertificationActivity.this.showToast("已提交认证。");
                                OwnerCertificationActivity.this.finish();
                                break;
                            default:
                                OwnerCertificationActivity.this.showToast(bean.getMsg());
                                break;
                        }
                    }
                });
    }

    private final int ADD_ROOM = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or one with any other request code, keeps the address already
        // chosen. A success replaces all four parts and shows them joined by tabs, e.g.
        // "A\tB\tC\tD".
        if (resultCode == RESULT_OK && requestCode == ADD_ROOM)
        {
            community = data.getStringExtra("community");
            build = data.getStringExtra("build");
            unit = data.getStringExtra("unit");
            room = data.getStringExtra("room");
            mTvDetails.setText(community + "\t" + build + "\t" + unit + "\t" + room);
            mTvDetails.setVisibility(View.VISIBLE);
        }
    }
}
