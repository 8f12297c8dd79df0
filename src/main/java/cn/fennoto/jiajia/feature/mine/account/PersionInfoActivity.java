/*
 * Shows the signed-in member's profile and lets them edit nickname, gender and birthday. onCreate
 * binds the views, sets up the toolbar, the gender dialog and the date picker, then copies the
 * stored member (mBean) into two panels: a read-only one (mLlComplete) and an edit one (mLlEdit).
 * The title of the toolbar's status menu item, "编辑" or "完成", is the only record of which mode is
 * active. Entering edit mode just swaps the panels. Confirming from the menu item sends the edit
 * panel's values to the server, and on a "200" reply writes them into mBean, saves it and copies
 * them back to the read-only panel.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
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
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Modify;
import cn.fennoto.jiajia.net.bean.User;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Credentials;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 个人信息
 */
public class PersionInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_title_right) TextView mTvTitleRight;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_over_name) TextView mTvOverName;
    @BindView(R.id.tv_over_gender) TextView mTvOverGender;
    @BindView(R.id.tv_over_time) TextView mTvOverTime;
    @BindView(R.id.ll_complete) LinearLayout mLlComplete;
    @BindView(R.id.tv_username) TextView mTvUsername;
    @BindView(R.id.tv_gender) TextView mTvGender;
    @BindView(R.id.tv_birthday) TextView mTvBirthday;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.tv_cell) TextView mTvCell;
    @BindView(R.id.tv_room_no) TextView mTvRoomNo;
    @BindView(R.id.tv_park) TextView mTvPark;
    @BindView(R.id.ll_edit) LinearLayout mLlEdit;
    @BindView(R.id.activity_account_management) LinearLayout mActivityAccountManagement;
    @BindView(R.id.ll_gender) LinearLayout mLlGender;
    @BindView(R.id.ll_birth) LinearLayout mLlBirth;
    @BindView(R.id.et_name) EditText mEtName;
    /**
     * Gender picker built once in initDialog; its two options write "男" or "女" into mTvGender.
     */
    private AlertDialog mDialog;
    /**
     * Year-month-day picker whose chosen date is written into mTvTime.
     */
    private TimePickerView mPickerView;
    /**
     * Member loaded in initEvent; it supplies the credentials and id for the update call and is
     * changed and saved only after a successful one.
     */
    private User.DataBean.MemberBean mBean;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_info);
        // Binding has to come before the init calls, since each of them reads bound views.
        ButterKnife.bind(this);
        initBar();
        initDialog();
        initPick();
        initEvent();
    }

    private void initEvent() {
        mBean = User.DataBean.MemberBean.getMember().getUserData();
        // Sex code 1 shows as "男", 2 as "女", any other value as an empty label; makeRequest maps
        // the label text back, so an empty label is sent as 0.
        mTvOverGender.setText(
                mBean.getSex() == 1 ? "男" : mBean.getSex() == 2 ? "女" : "");
        mTvOverName.setText(mBean.getNickName());
        // The replace happens before trimming, so "1990-01-02 00:00:00" shows as "1990-01-02",
        // dropping the space that sat before the time.
        mTvOverTime.setText(mBean.getBirthday().replace("00:00:00", "").trim());
        mTvGender.setText(
                mBean.getSex() == 1 ? "男" : mBean.getSex() == 2 ? "女" : "");
        // The edit panel starts prefilled with the current values, so confirming without changes
        // resends the same profile.
        mEtName.setText(mBean.getNickName());
        mTvTime.setText(mBean.getBirthday().replace("00:00:00", "").trim());
    }

    private void initPick() {
        mPickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mTvTime.setText(sdf.format(date));
            }
        }).setType(new boolean[] { true, true, true, false, false, false }).setSubmitText("确定")
                .setCancelText("取消")
                .setContentSize(14)
                .setTitleText("出生日期")
                .setTitleSize(16)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    private void initBar() {
        mTvTitle.setText(R.string.persion_info);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });

        // The menu item's current title decides the action: "编辑" opens edit mode, anything else
        // submits.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                if (getMenuTitle().equals("编辑")) {
                    mLlComplete.setVisibility(View.GONE);
                    mLlEdit.setVisibility(View.VISIBLE);
                    setMenuTitle("完成");
                } else {
                    // The panels and title switch back only in onNext after a "200" reply, so any
                    // other reply leaves edit mode open with the typed values intact.
                    makeRequest();
                }
                return false;
            }
        });
    }

    private void makeRequest() {
        setLoading(true);
        // The body carries the edit panel's text as shown, for example Birthday "1990-01-02" with
        // no time, and the gender label converted back to 1, 2, or 0 when no label is set.
        ParamsBuilder.builder()
                .add("NickName", mEtName.getText().toString())
                .add("Birthday", mTvTime.getText().toString())
                .add("Sex", mTvGender.getText().toString().equals("男") ? 1
                        : mTvGender.getText().toString().equals("女") ? 2 : 0)
                .create()
                .flatMap(new Func1<RequestBody, Observable<Modify>>() {
                    @Override public Observable<Modify> call(RequestBody requestBody) {
                        // Authenticates with an HTTP Basic header built from the stored user name
                        // and dynamic token, and names the member by id.
                        return RestApi.get()
                                .modifyData(
                                        Credentials.basic(mBean.getUserName(),
                                                mBean.getDynamicToken()), mBean.getId(),
                                        requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Modify>(this) {
                    @Override public void onNext(Modify status) {
                        // The return code is compared as a string, so only the exact text "200"
                        // counts as success.
                        switch (status.getReturnCode()) {
                            case "200":
                                // The stored values change only after the server accepts them;
                                // saveUserData persists them so initEvent shows them next time.
                                mBean.setNickName(mEtName.getText().toString());
                                mBean.setBirthday(mTvTime.getText().toString());
                                mBean.setSex(mTvGender.getText().toString().equals("男") ? 1
                                        : mTvGender.getText().toString().equals("女") ? 2 : 0);
                                mBean.saveUserData();
                                mTvOverGender.setText(mTvGender.getText().toString());
                                mTvOverName.setText(mEtName.getText().toString());
                                mTvOverTime.setText(mTvTime.getText().toString());
                                mLlComplete.setVisibility(View.VISIBLE);
                                mLlEdit.setVisibility(View.GONE);
                                setMenuTitle("编辑");
                                break;
                            // A "401" reply shows no toast here, while every other non-200 code
                            // shows the server's message.
                            case "401":
                                break;
                            default:
                                showToast(status.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * One handler serves the three clickable views wired up by the binding class.
     */
    @OnClick({ R.id.ll_gender, R.id.ll_birth, R.id.tv_title_right })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gender:
                mDialog.show();
                break;
            case R.id.ll_birth:
                mPickerView.show();
                break;
            // Unlike the toolbar menu item, this toggle switches the panels both ways without
            // sending anything, and the edited fields keep their text.
            case R.id.tv_title_right:
                if (getMenuTitle().equals("编辑")) {
                    mLlComplete.setVisibility(View.GONE);
                    mLlEdit.setVisibility(View.VISIBLE);
                    setMenuTitle("完成");
                } else {
                    mLlComplete.setVisibility(View.VISIBLE);
                    mLlEdit.setVisibility(View.GONE);
                    setMenuTitle("编辑");
                }
                break;
        }
    }

    private void initDialog() {
        // Inflated with no parent because it becomes the dialog's content view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_gender, null);
        TextView man = (TextView) v.findViewById(R.id.tv_man);
        TextView women = (TextView) v.findViewById(R.id.tv_women);

        man.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Each option closes the dialog and only sets the label; the stored sex changes
                // when the edits are submitted.
                mDialog.dismiss();
                mTvGender.setText("男");
            }
        });

        women.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mDialog.dismiss();
                mTvGender.setText("女");
            }
        });
        // The listeners read mDialog only when clicked, and by then this assignment has run.
        mDialog = new AlertDialog.Builder(mContext).setView(v).create();
    }

    private void setMenuTitle(String str) {
        // The status item exists only after onCreateOptionsMenu has inflated the menu; both this
        // setter and getMenuTitle rely on that.
        mToolbar.getMenu().findItem(R.id.status).setTitle(str);
    }

    private String getMenuTitle() {
        return mToolbar.getMenu().findItem(R.id.status).getTitle().toString();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // menu_edit_status supplies the status item whose title holds the current mode.
        getMenuInflater().inflate(R.menu.menu_edit_status, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
