/*
 * Lets the user pick a home address one level at a time: community, building, unit, room, then
 * returns the four chosen labels to the caller. Each level's list is fetched from RestApi and
 * shown in a single-column OptionsPickerView, and each level requires the levels above it to be
 * chosen first. The area used to look up communities comes from an area picked in
 * AdsLevelListActivity if there is one; otherwise it comes from the location fix started after the
 * permission check in onCreate. Choosing a level clears every level below it. Pending requests are
 * collected in mSubscription and cleared in onDestroy, which also stops the location client.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.shop.address.level.AdsLevelListActivity;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Build;
import cn.fennoto.jiajia.net.bean.Community;
import cn.fennoto.jiajia.net.bean.Rooms;
import cn.fennoto.jiajia.net.bean.Units;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class OwnerEditActivity extends BaseActivity implements OptionsPickerView.OnOptionsSelectListener
{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_cellname)
    TextView mTvCellname;
    @BindView(R.id.rl_communities)
    RelativeLayout mRlCommunities;
    @BindView(R.id.tv_build_no)
    TextView mTvBuildNo;
    @BindView(R.id.rl_build)
    RelativeLayout mRlBuild;
    @BindView(R.id.tv_unit_no)
    TextView mTvUnitNo;
    @BindView(R.id.rl_unit)
    RelativeLayout mRlUnit;
    @BindView(R.id.tv_room_no)
    TextView mTvRoomNo;
    @BindView(R.id.rl_room)
    RelativeLayout mRlRoom;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_room_number)
    TextView mTvRoomNumber;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.tv_community_name)
    TextView mTvCommunityName;
    @BindView(R.id.tv_blocks)
    TextView mTvBlocks;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_yuanming)
    TextView mTvYuanming;


    /**
     * Holds every list request, so onDestroy can unsubscribe them and responses that arrive later
     * do not touch the finished screen.
     */
    private CompositeSubscription mSubscription;

    private OptionsPickerView commOptions;//小区
    private OptionsPickerView buildOptions;//幢数
    private OptionsPickerView unitOptions;//单元
    private OptionsPickerView roomOptions;//房间
    /**
     * Tells onOptionsSelect which level is being picked: 0 community, 1 building, 2 unit, 3 room.
     * It is set when a list response arrives, and again by each picker's own listener when a
     * selection is made, so it matches the picker that was used.
     */
    private int pos = 0;

    /**
     * Bean lists that run parallel to the string lists below. Both are refilled from the same
     * response in the same order, so picker index i names element i here, and onOptionsSelect
     * relies on that.
     */
    private ArrayList<Community.DataBean> mCommunities;
    private ArrayList<Build.DataBean> mBuilds;
    private ArrayList<Units.DataBean> mUnits;
    private ArrayList<Rooms.DataBean> mRooms;

    /**
     * Handed to the pickers once in initPick. Responses clear and refill these same objects
     * instead of reassigning them, so the references given to setPicker are the ones that get
     * updated.
     */
    ArrayList<String> communities = new ArrayList<>();//小区
    ArrayList<String> builds = new ArrayList<>();//幢数
    ArrayList<String> units = new ArrayList<>();//单元
    ArrayList<String> rooms = new ArrayList<>();//房间

    /**
     * Set when a community is picked. The building, unit and room queries all use it as their key.
     */
    private String communityId;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_edit);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.owner_certification), R.mipmap.icon_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });
        // initData must run before any request, because it creates mSubscription. The location
        // check runs last and may start the location client straight away.
        initData();
        initPick();
        checkPermission();
    }

    private void initData()
    {

        mCommunities = new ArrayList<>();
        mBuilds = new ArrayList<>();
        mUnits = new ArrayList<>();
        mRooms = new ArrayList<>();

        mSubscription = new CompositeSubscription();

    }


    private void initPick()
    {
        // Each picker gets its own listener tagged with its level, so pos names the picker that
        // was actually used.
        commOptions = initPickerView("小区", communities, levelListener(0));
        buildOptions = initPickerView("幢", builds, levelListener(1));
        unitOptions = initPickerView("单元", units, levelListener(2));
        roomOptions = initPickerView("房间", rooms, levelListener(3));
    }

    private OptionsPickerView.OnOptionsSelectListener levelListener(final int level)
    {
        return new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                pos = level;
                OwnerEditActivity.this.onOptionsSelect(options1, option2, options3, v);
            }
        };
    }

    /**
     * Builds a non-cyclic picker that starts on its first item. Since only one column is supplied,
     * only options1 carries meaning for the callers.
     */
    private OptionsPickerView initPickerView(String title, List<String> options1Items, OptionsPickerView.OnOptionsSelectListener listener)
    {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, listener)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(title)
                .setSubCalSize(14)
                .setTitleSize(16)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setContentTextSize(14)
                .setLinkage(true)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        // Only the first column is filled, so options1 is the index into the list.
        pvOptions.setPicker(options1Items, null, null);
        return pvOptions;
    }

    @OnClick({R.id.btn_submit, R.id.rl_communities, R.id.rl_build, R.id.rl_unit, R.id.rl_room,R.id.rl_location})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Returns the four labels exactly as shown, with RESULT_OK. Nothing is checked here;
            // any label not yet chosen is sent as its current text.
            case R.id.btn_submit:
                Intent intent = new Intent();
                intent.putExtra("community", mTvCommunityName.getText().toString());
                intent.putExtra("build", mTvBuildNo.getText().toString());
                intent.putExtra("unit", mTvUnitNo.getText().toString());
                intent.putExtra("room", mTvRoomNo.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_location:
                startActivityForResult(new Intent(this, AdsLevelListActivity.class), AREA_REQ);
                break;
            case R.id.rl_communities:
                getCommunities();
                break;
            case R.id.rl_build:
                // Each level needs the levels above it, judged by whether their labels are empty.
                // onOptionsSelect empties the lower labels whenever a higher level changes, so a
                // stale choice cannot pass this check.
                if (mTvCommunityName.getText().toString().equals(""))
                {
                    showToast("请先选择小区！");
                    return;
                }
                getBuilds();
                break;
            case R.id.rl_unit:
                if (mTvCommunityName.getText().toString().equals(""))
                {
                    showToast("请先选择小区！");
                    return;
                }
                if (mTvBuildNo.getText().toString().equals(""))
                {
                    showToast("请先选择幢数！");
                    return;
                }
                getUnits();
                break;
            case R.id.rl_room:
                if (mTvCommunityName.getText().toString().equals(""))
                {
                    showToast("请先选择小区！");
                    return;
                }
                if (mTvBuildNo.getText().toString().equals(""))
                {
                    showToast("请先选择幢数！");
                    return;
                }
                if (mTvUnitNo.getText().toString().equals("")){
                    showToast("请先选择单元!");
                    return;
                }
                getRooms();
                break;
        }
    }


    @BindView(R.id.tv_location_result)
    TextView tvLocationResult;
    private String address;

    private final int AREA_REQ = 546;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any returned data from the area picker sets the address, whatever the result code. Once
        // set, the address takes precedence over the location fix in getCommunities.
        if (requestCode == AREA_REQ && data != null)
        {
            address = data.getStringExtra("mergeName");
            tvLocationResult.setText(address);
        }
    }

    /**
     * The last accepted fix. It is set only by the location listener, and only for GPS, network or
     * offline fixes.
     */
    private BDLocation location;

    private void getCommunities()
    {
        // With neither a picked area nor a fix, there is no area to query.
        if (location == null && address == null)
        {
            showToast("定位失败");
            return;
        }
        String province, city, district;
        // A picked area is split on commas into province, city and district. For example, "P,C,D"
        // gives province P, city C and district D.
        if (address != null)
        {
            String add[] = address.split(",");
            province = add[0];
            city = add[1];
            district = add[2];
        }
        else
        {
            province = location.getAddress().province;
            city = location.getAddress().city;
            district = location.getAddress().district;
        }
        mSubscription.add(RestApi.get()
                .getCommunities(province, city, district)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Community>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Log.e("error","community");
                        showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(Community community)
                    {
                        // Both lists are refilled from the same response in the same order, which
                        // keeps picker indexes aligned with the beans.
                        mCommunities.clear();
                        mCommunities.addAll(community.getData());
                        communities.clear();
                        for (Community.DataBean bean : community.getData())
                        {
                            communities.add(bean.getAreaName());
                        }
                        // An empty result shows a toast instead of the picker, but pos is still
                        // set below.
                        if (communities.size() > 0)
                        {
                            commOptions.show();
                        }
                        else
                        {
                            showToast("暂无数据！");
                        }
                        // pos is set when the response arrives, and again by the picker's own
                        // listener when a choice is made.
                        pos = 0;
                    }
                }));
    }

    private void getBuilds()
    {
        mSubscription.add(RestApi.get().getBuilds(communityId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Build>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Log.e("error","build");
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onNext(Build build)
            {
                mBuilds.clear();
                mBuilds.addAll(build.getData());
                builds.clear();
                for (Build.DataBean bean : build.getData())
                {
                    builds.add(bean.getBuilding());
                }
                if (builds.size() > 0)
                {
                    buildOptions.show();
                }
                else
                {
                    showToast("暂无数据！");
                }
                pos = 1;
            }
        }));
    }

    private void getUnits()
    {
        // The building label's text itself is used as the building key for the unit query.
        // getRooms adds the unit label in the same way.
        mSubscription.add(RestApi.get().getUnits(communityId, mTvBuildNo.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Units>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Log.e("error","unit");
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onNext(Units bean)
            {
                mUnits.clear();
                mUnits.addAll(bean.getData());
                units.clear();
                for (Units.DataBean enty : bean.getData())
                {
                    units.add(enty.getUnit());
                }
                if (units.size() > 0)
                {
                    unitOptions.show();
                }
                else
                {
                    showToast("暂无数据！");
                }
                pos = 2;
            }
        }));
    }

    private void getRooms()
    {
        mSubscription.add(RestApi.get().getRooms(communityId, mTvBuildNo.getText().toString(), mTvUnitNo.getText().toString()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Rooms>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                Log.e("error","room");
                showToast("网络错误，请稍后重试");
            }

            @Override
            public void onNext(Rooms bean)
            {
                mRooms.clear();
                mRooms.addAll(bean.getData());
                rooms.clear();
                for (Rooms.DataBean entity : bean.getData())
                {
                    rooms.add(entity.getDoorplate());
                }
                if (rooms.size() > 0)
                {
                    roomOptions.show();
                }
                else
                {
                    showToast("暂无数据！");
                }
                pos = 3;
            }
        }));
    }

    @Override
    protected void onDestroy()
    {
        // Unsubscribes every pending list request. The location client is stopped only if
        // startLocation created it.
        mSubscription.clear();
        if (mLocationClient != null)
        {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v)
    {
        // options1 indexes the bean list filled by the latest response for that level. For
        // example, choosing index 2 in the building picker shows mBuilds.get(2).getBuilding() and
        // blanks the unit and room labels.
        switch (pos)
        {
            case 0:
                mTvCommunityName.setText(mCommunities.get(options1).getAreaName());
                // Replacing the community id invalidates every lower level, so building, unit and
                // room are cleared.
                communityId = mCommunities.get(options1).getId();
                mTvBuildNo.setText("");
                mTvUnitNo.setText("");
                mTvRoomNo.setText("");
                break;
            case 1:
                mTvBuildNo.setText(mBuilds.get(options1).getBuilding());
                mTvUnitNo.setText("");
                mTvRoomNo.setText("");
                break;
            case 2:
                mTvUnitNo.setText(mUnits.get(options1).getUnit());
                mTvRoomNo.setText("");
                break;
            case 3:
                mTvRoomNo.setText(mRooms.get(options1).getDoorplate());
                break;
        }
    }


    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int PERMISSON_LOC = 20;

    @TargetApi(16)
    private void checkPermission()
    {
        // Location starts at once only if both fine and coarse location are already granted.
        // Otherwise both are requested, and startLocation waits for the result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            startLocation();
        }
        else
        {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    PERMISSON_LOC);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_LOC)
        {
            // Only the first result, fine location, decides whether location starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startLocation();
            }
            else
            {
                showToast("权限被禁止，无法获取位置信息");
            }
        }
    }

    public LocationClient mLocationClient = null;

    private void startLocation()
    {
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setOpenGps(true);
        // Address data is needed because the listener and getCommunities read province, city and
        // district from the fix.
        option.setIsNeedAddress(true);
        option.setLocationNotify(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation location)
            {
                // A failed fix is dropped, so it overwrites neither MainActivity's fields nor the
                // area used by getCommunities.
                int type = location.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation)
                {
                    return;
                }
                // Keeping the fix lets getCommunities use it when no area has been picked. The
                // coordinates and city are also written to MainActivity's static fields.
                OwnerEditActivity.this.location = location;
                MainActivity.latitude = location.getLatitude();
                MainActivity.longitude = location.getLongitude();
                MainActivity.city = location.getAddress().city;
                tvLocationResult.setText(location.getAddress().province + " " + location.getAddress().city + " " + location.getAddress().district);
            }
        }); //注册监听函数
        // Fixes arrive through the listener registered above. A rejected fix leaves the previous
        // fix and labels in place.
        mLocationClient.start();
    }
}
