/*
 * Collects a maintenance request (house, appointment time, description and contact) and posts it
 * with RestApi.postWeixiu. onCreate fills the contact fields from the logged-in member and builds
 * the time picker. It then loads the member's houses and preselects the first one. houseId and
 * houses are set by that load and by the house dialog, and they are read when the form is
 * submitted. The ll_more row opens CompletedServicesActivity, and a "200" post result closes this
 * screen.
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.MyHouse;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.InputManager;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.TimeUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 物管报修
 */
public class PropertyManagementPostService extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_choose_house)
    LinearLayout llChooseHouse;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * Id sent as HouseId. It is set from the first house after loading or from the dialog choice,
     * and stays null until one of those happens.
     */
    private String houseId;
    private TimePickerView timePicker;
    /**
     * Last house list response. The house dialog is only opened once this is set, because
     * showSelect indexes into it.
     */
    private MyHouse houses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_management_post_service);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_management), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initView();
        getHourse();
    }


    private void initView() {
        // Contact name and phone come from the stored member and are read back from these views at
        // submit time, so they are sent exactly as shown.
        tvContact.setText(User.DataBean.MemberBean.getMember().getRealName());
        tvTel.setText(User.DataBean.MemberBean.getMember().getPhoneNumber());
        // Built once and reused. Each confirmation overwrites tvTime, which is the only field the
        // submit checks.
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(TimeUtils.getYearDayIime(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setSubmitText("确定")
                .setCancelText("取消")
                .setContentSize(14)
                .setTitleText("服务时间")
                .setTitleSize(16)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCyclic(true)// 是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间的label
                .isDialog(false)//是否显示为对话框样式
                .build();

        llMore.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        // Each of the four clickable views goes to onClick below, which switches on the view id.
        llChooseTime.setOnClickListener(this);
        llChooseHouse.setOnClickListener(this);
    }


    /**
     * Fetches the houses for the stored ThirdAreaId and maps the response through HttpFunc. On
     * success it stores the result and preselects entry 0, so with three houses the first address
     * shows until the user picks another.
     */
    private void getHourse() {
        RestApi.get().getMyHouse(NetUtil.getToken(), SPFUtil.getValue(mContext, "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<MyHouse>())
                .subscribe(new MySubscriber<MyHouse>(this) {
                    @Override
                    public void onNext(MyHouse myHouse) {
                        houses = myHouse;
                        // A null or empty list leaves houseId and tvHouse untouched.
                        if (houses.getHouseList() != null && houses.getHouseList().size() > 0) {
                            houseId = (houses.getHouseList().get(0)).getId();
                            tvHouse.setText((houses.getHouseList().get(0)).getAddress());
                        }
                    }
                });
    }

    /**
     * Builds one label per house in list order, so the dialog index which maps straight back to
     * the same position in the houses list that onClick passes in.
     */
    private void showSelect(final List<MyHouse.HouseListBean> houseListBeanList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PropertyManagementPostService.this);
        builder.setTitle("选择详细地址");
        //    指定下拉列表的显示数据
        final String[] cities = new String[houseListBeanList.size()];
        for (int i = 0; i < houseListBeanList.size(); i++) {
            cities[i] = houseListBeanList.get(i).getAddress();
        }
        //    设置一个下拉的列表选择项
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                houseId = houses.getHouseList().get(which).getId();
                tvHouse.setText(houses.getHouseList().get(which).getAddress());
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                // Opens the list of completed services, where evaluated items are refreshed by
                // event.
                startActivity(new Intent(PropertyManagementPostService.this, CompletedServicesActivity.class));
                break;
            case R.id.btn_post:
                // The empty-time check is the only validation here; the description and house are
                // posted as they stand.
                if (tvTime.getText().toString().equals("")) {
                    showToast("请选择预约时间");
                    return;
                }
                // Dismissed in onNext below.
                Loading.show(PropertyManagementPostService.this, R.string.loading);
                // create() yields the form as an Observable of RequestBody, and flatMap turns it
                // into the post call. Results are observed on the main thread, so the toast and
                // finish() run on the UI thread.
                ParamsBuilder.builder()
                        .add("AppointmentTime", tvTime.getText().toString())
                        .add("Description", etContent.getText().toString())
                        .add("EstateType", "1")
                        .add("HouseId", houseId)
                        .add("Contacts", tvContact.getText().toString())
                        .add("ContactPhone", tvTel.getText().toString())
                        .add("ThirdAreaId", SPFUtil.getValue(this, "ThirdAreaId"))
                        .add("SecondTubeId", SPFUtil.getValue(this, "SecondTubeId"))
                        .create()
                        .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                            @Override
                            public Observable<PostSuccessBean> call(RequestBody requestBody) {
                                return RestApi.get().postWeixiu(NetUtil.getToken(), requestBody);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<PostSuccessBean>(this) {
                            @Override
                            public void onNext(PostSuccessBean postSuccessBean) {
                                Loading.dismiss();
                                // Any other return code keeps the form open and shows the server
                                // message, so the user can retry.
                                if ("200".equals(postSuccessBean.getReturnCode())) {
                                    MyUtils.t("发布成功");
                                    finish();
                                } else {
                                    MyUtils.t(postSuccessBean.getMsg());
                                }
                            }
                        });

                break;
            case R.id.ll_choose_time:
                // Hides the keyboard from the description box before showing the picker, so the
                // keyboard does not cover it.
                InputManager.closeKeybord(etContent, this);
                timePicker.show();
                break;
            case R.id.ll_choose_house:
                // 房屋列表尚未加载时不弹出选择框
                if (houses != null && houses.getHouseList() != null) {
                    showSelect(houses.getHouseList());
                }
                break;
        }
    }
}
