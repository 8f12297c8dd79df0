/*
 * Hosts the app's main screen: four tab fragments share one frame and are switched by hiding the
 * current one and adding or showing the next. Visitor, manager and master accounts get the other
 * tabs made unclickable, and the click handler checks the role again before switching. On each
 * start, until one lookup finishes, a non-visitor user's first residential area is fetched through
 * HomeAction and stored with SPFUtil, unless all three area values are already stored. After
 * location permission is granted, a Baidu LocationClient writes each accepted fix into static
 * latitude, longitude and city fields. The back key must be pressed twice within two seconds to
 * finish.
 */
package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.home.HomeFragment;
import cn.fennoto.jiajia.feature.life.LifeFragment;
import cn.fennoto.jiajia.feature.mine.MineFragment;
import cn.fennoto.jiajia.feature.model.action.HomeAction;
import cn.fennoto.jiajia.feature.model.data.response.Residential;
import cn.fennoto.jiajia.feature.shop.ShopFragment;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class MainActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSON_LOC = 20;

    @BindView(R.id.frame)
    FrameLayout mFrame;
    @BindView(R.id.rbt_home)
    RadioButton mRbtHome;
    @BindView(R.id.rbt_life)
    RadioButton mRbtLife;
    @BindView(R.id.rbt_phone)
    RadioButton mRbtPhone;
    @BindView(R.id.rbt_shop)
    RadioButton mRbtShop;
    @BindView(R.id.rbt_mine)
    RadioButton mRbtMine;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.activity_main)
    FrameLayout mActivityMain;
    private FragmentTransaction mFt;
    /**
     * Tab fragments in index order 0 home, 1 life, 2 shop, 3 mine; switchFragment indexes into
     * this list, so initData must fill it first.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Fragment now shown in the frame; it is hidden at the start of the next switch.
     */
    private Fragment CURRENT_FRAGMENT;
    /**
     * Index of the selected tab; still 0 when initEvent reads it, so the home button starts
     * checked.
     */
    private int mPoint;
    /**
     * Set only when the area lookup completes, so that onStart stops starting new lookups.
     */
    private boolean isSetFinish;
    private HomeAction homeAction;
    /**
     * Pending area request, cancelled in onPause and onDestroy.
     */
    private Subscription areaSption;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long exitTime;
    public LocationClient mLocationClient = null;
    private BDLocationListener mLocationListener;
    /**
     * Static, so they outlive this activity; 0.0 until the first accepted fix, then overwritten by
     * each accepted one.
     */
    public static double latitude,longitude;
    /**
     * Default city, kept until a fix with a non-empty city replaces it.
     */
    public static String city="杭州市";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initEvent uses mRg and the tab buttons, and initData runs before
        // initEvent because switchFragment reads mFragments. The open flag set here is cleared in
        // onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        SPFUtil.setOpen(this, true);
        initData();
        initEvent();
    }

    /**
     * Radio button ids in the same order as mFragments, so resId[i] is the button for fragment i.
     */
    int[] resId = {R.id.rbt_home, R.id.rbt_life, R.id.rbt_shop, R.id.rbt_mine};

    private void initEvent() {
        mRg.check(resId[mPoint]);

        //游客、管理员或主管账号 底部其它标签设置为不可点击
        if (User.DataBean.MemberBean.getMember().getUserData().isVisit() ||
                User.DataBean.MemberBean.getMember().getUserData().isManager() ||
                User.DataBean.MemberBean.getMember().getUserData().isMaster()) {
            mRbtLife.setClickable(false);
            mRbtShop.setClickable(false);
            mRbtMine.setClickable(false);
            mRbtPhone.setClickable(false);
        }

        // The home fragment is shown for every role; setClickable(false) only blocks taps on the
        // other tabs.
        switchFragment(0);
        // Checked on every create, so a denied permission is asked for again each time the
        // activity is created.
        checkPermission();
    }

    @OnClick({R.id.rbt_home, R.id.rbt_life, R.id.rbt_shop, R.id.rbt_mine, R.id.ibtn_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbt_home:
                switchFragment(0);
                break;
            case R.id.rbt_life:
                //点击物业先判断用户身份 游客用户无法进入物业模块
                if (!User.DataBean.MemberBean.getMember().getUserData().isVisit())
                    switchFragment(1);
                break;
            case R.id.rbt_shop:
                if (!User.DataBean.MemberBean.getMember().getUserData().isVisit())
                    switchFragment(2);
                break;
            case R.id.rbt_mine:
                if (!User.DataBean.MemberBean.getMember().getUserData().isVisit())
                    switchFragment(3);
                break;
            case R.id.ibtn_phone:
                if (!User.DataBean.MemberBean.getMember().getUserData().isVisit() &&
                        !User.DataBean.MemberBean.getMember().getUserData().isManager() &&
                        !User.DataBean.MemberBean.getMember().getUserData().isMaster())
                    startActivity(new Intent(mContext, PhoneActivity.class));
                break;

        }
    }

    private void switchFragment(int pos) {
        // Looks up the target by its class-name tag first, so a fragment the manager already holds
        // is reused instead of the new instance from initData. Example: the first tap on shop
        // hides home and adds the ShopFragment under its class name; the next tap finds it by that
        // tag and just shows it. commitAllowingStateLoss lets the switch go through even after the
        // activity state was saved.
        mPoint = pos;
        mFt = getSupportFragmentManager().beginTransaction();
        if (CURRENT_FRAGMENT != null)
            mFt.hide(CURRENT_FRAGMENT);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(mFragments.get(pos).getClass().getName());
        if (fragment == null)
            fragment = mFragments.get(pos);
        CURRENT_FRAGMENT = fragment;
        if (!fragment.isAdded())
            mFt.add(R.id.frame, fragment, fragment.getClass().getName());
        else
            mFt.show(fragment);
        mFt.commitAllowingStateLoss();
    }

    private void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new LifeFragment());
        mFragments.add(new ShopFragment());
        mFragments.add(new MineFragment());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start until a lookup has completed; visitors never look up an area.
        if (!isSetFinish && !User.DataBean.MemberBean.getMember().getUserData().isVisit()) {
            selectArea();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here leaves isSetFinish false, so an interrupted lookup is started again in
        // the next onStart.
        UnCleanAction();
    }

    private void selectArea() {
        // When all three stored values are non-empty nothing is fetched; if any one is empty, a
        // new lookup may be made.
        String areaName = SPFUtil.getValue(App.getContext(), "areaName");
        String thirdAreaId = SPFUtil.getValue(App.getContext(), "ThirdAreaId");
        String secondTubeId = SPFUtil.getValue(App.getContext(), "SecondTubeId");
        if (!TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(thirdAreaId) && !TextUtils.isEmpty(secondTubeId)) {

        } else {
            // HomeAction is created lazily and reused on later starts.
            if (homeAction == null)
                homeAction = new HomeAction();
            // Here the role is read from the member itself rather than from getUserData();
            // managers and masters get no lookup, so isSetFinish stays false for them.
            if (!(User.DataBean.MemberBean.getMember().isManager() || User.DataBean.MemberBean.getMember().isMaster()))
                areaSption = homeAction.MyThirdArea(new MySubscriber<List<Residential>>(this) {
                    @Override
                    public void onCompleted() {
                        // In RxJava onCompleted does not follow an error, so a failed request
                        // leaves isSetFinish false and the next onStart tries again.
                        isSetFinish = true;
                        UnCleanAction();
                    }

                    @Override
                    public void onNext(List<Residential> o) {
                        // Only the first area in the list is stored; an empty list stores nothing,
                        // but completion still marks the lookup done.
                        if (!o.isEmpty()) {
                            Residential residential = o.get(0);
                            SPFUtil.setValue(MainActivity.this, "areaName", residential.getAreaName());
                            SPFUtil.setValue(MainActivity.this, "ThirdAreaId", residential.getId());
                            SPFUtil.setValue(MainActivity.this, "SecondTubeId", residential.getSecondTubeId());
                        }
                    }
                });
        }
    }

    private void UnCleanAction() {
        // Cancels only a request that exists and is still active, so repeated calls from onPause
        // and onDestroy do nothing further.
        if (areaSption != null && !areaSption.isUnsubscribed())
            areaSption.unsubscribe();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event, down and up, is consumed, so the default back handling never runs.
        // Only the first down (repeat count 0) counts as a press, so holding the key cannot
        // trigger the double press.
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            flag = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitFirst();
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    private void exitFirst() {
        // Example: a press at 10000 ms with exitTime 0 differs by more than 2000, so the toast
        // shows and exitTime becomes 10000. A press at 11500 differs by 1500 and finishes the
        // activity; a press at 12500 instead differs by 2500 and shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        UnCleanAction();
        // The client exists only if startLocation ran; the stored listener is unregistered before
        // the client is stopped.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        SPFUtil.setOpen(this, false);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermission() {
        // Both fine and coarse location must already be granted to start at once; otherwise both
        // are requested together under PERMISSON_LOC.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSON_LOC);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_LOC) {
            // Only the first result, fine location, decides; the coarse result is not checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                showToast("权限被禁止，无法获取位置信息");
            }
        }

    }

    private void startLocation() {
        // A new client is built on each call. The option asks for high accuracy, bd09ll
        // coordinates, GPS and an address; the address is what supplies the city below. The
        // listener is kept in a field so that onDestroy can unregister it.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setLocationNotify(false);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Overwrites the shared static fields on every successful fix; city only when the
                // fix carries one.
                if (location == null) return;
                int type = location.getLocType();
                // Any other location type leaves the previous latitude, longitude and city
                // unchanged.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) return;
                latitude=location.getLatitude();
                longitude=location.getLongitude();
                if (location.getAddress() != null && !TextUtils.isEmpty(location.getAddress().city))
                    city=location.getAddress().city;
                Log.e("location",latitude+"" +longitude+"");
            }
        });
        mLocationClient.start();
    }
}
