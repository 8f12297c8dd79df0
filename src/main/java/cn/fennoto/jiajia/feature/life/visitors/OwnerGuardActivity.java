/*
 * Shows the signed-in member's own access code. It registers the member as a visitor to themselves
 * through VisitAction.addVisitor and loads the returned data into imgCode through GlideUtil.
 * initTollBar must run before initView, because it creates the VisitAction that initView sends the
 * request through. The options menu opens OwnerVisitorActivity, and onDestroy clears and drops the
 * action.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.model.action.VisitAction;
import cn.fennoto.jiajia.feature.model.data.request.VisitRequest;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.GlideUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.TimeUtil;

public class OwnerGuardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.imgCode)
    ImageView imgCode;
    @BindView(R.id.tvName)
    TextView tvName;
    /**
     * Created in initTollBar, used once by initView, then cleared and set to null in onDestroy.
     */
    private VisitAction visitAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_guard);
        ButterKnife.bind(this);
        // Order matters: initTollBar creates visitAction, and initView calls addVisitor on it
        // straight away, so swapping these two calls would hit a null field.
        initTollBar();
        initView();
    }

    private void initTollBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("业主门禁");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        visitAction = new VisitAction();
    }

    private void initView() {
        User.DataBean.MemberBean mBean = User.DataBean.MemberBean.getMember().getUserData();
        // Only sex code 1 gets the first label. Any other value, including 0 or an unset code,
        // falls to the second label.
        if (mBean.getSex() == 1) {
            tvSex.setText("性别：男");
        } else {
            tvSex.setText("性别：女");
        }
        tvName.setText("业主姓名：" + mBean.getRealName());
        // Name and sex come from the stored member for both the member and the visitor fields,
        // because the owner is the visitor here.
        VisitRequest request = new VisitRequest();
        request.setMemberName(mBean.getRealName());
        request.setVisitorName(mBean.getRealName());
        request.setVisitorSex(mBean.getSex());
        // A fixed "0" goes in place of a looked-up person id. ReservationActivity sends a fetched
        // id in this field instead.
        request.setBeVisitedPersonId("0");
        request.setPhone(mBean.getPhoneNumber());
        // The same TimeUtil.getDayNow() value is used as both the start and the end of the visit.
        request.setStartTime(TimeUtil.getDayNow());
        request.setEndTime(TimeUtil.getDayNow());
        request.setThirdAreaId(SPFUtil.getValue(this, "ThirdAreaId"));
        request.setSecondTubeId(SPFUtil.getValue(this, "SecondTubeId"));
        // The loading indicator shown here is cleared in onNext once a response body arrives.
        setLoading(true);
        visitAction.addVisitor(request, new MySubscriber<ResponseBody<String>>(this) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ResponseBody<String> imagesBean) {
                setLoading(false);
                // Success is a text match of the return code against "200". Any other code shows
                // the server's message as a toast and loads no image.
                if (imagesBean.getReturnCode().equals("200")) {
                    // The response data string is handed to GlideUtil as the image source,
                    // together with a drawable resource and the imgCode target.
                    GlideUtil.displayImageGlide(mContext, imagesBean.getData(), imgCode, R.mipmap.icon_photo_r);
                } else {
                    showToast(imagesBean.getMsg());
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_owner_visit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the itVisit item is handled here. Every item, this one included, still goes on to
        // the base class handling.
        if (id == R.id.itVisit){
            //访问记录
            Intent intent = new Intent(this, OwnerVisitorActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The action is cleared before super.onDestroy runs, and the field is nulled so the
        // instance can be released.
        if (visitAction != null) {
            visitAction.clear();
            visitAction = null;
        }
        super.onDestroy();
    }
}
