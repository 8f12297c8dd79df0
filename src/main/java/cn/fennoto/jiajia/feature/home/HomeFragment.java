package cn.fennoto.jiajia.feature.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BannerModel;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.base.BottomAdvertModel;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.life.propertyrepair.PropertyRepairActivity;
import cn.fennoto.jiajia.feature.life.worker.WorkerPrepairActivity;
import cn.fennoto.jiajia.feature.mine.bean.HomeBean;
import cn.fennoto.jiajia.feature.mine.bean.MyHomeBean;
import cn.fennoto.jiajia.feature.model.action.HomeAction;
import cn.fennoto.jiajia.feature.model.data.response.MessageList;
import cn.fennoto.jiajia.feature.model.view.MessageActivity;
import cn.fennoto.jiajia.feature.model.view.MessageDetailActivity;
import cn.fennoto.jiajia.feature.model.view.ResidentialActivity;
import cn.fennoto.jiajia.feature.shop.GoodsDetailActivity;
import cn.fennoto.jiajia.net.GlideImageLoader;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ShopHome;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.SPUtils;
import cn.fennoto.jiajia.widget.Banner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页：小区名（点击切换小区）、轮播图、"我的家"功能格子（最后一格"更多"）、广告栏、未读消息入口；
 * 管理员另有报修管理入口，主管（维修师傅）另有维修工单入口。游客、管理员和主管只能用这一页。
 * 小区取自 SPFUtil 里保存的当前小区（MainActivity 取第一个小区保存，ResidentialActivity 切换）；
 * 管理员和主管用账号上的小区。
 */
public class HomeFragment extends BaseFragment {

    /**
     * 切换小区的请求码；ResidentialActivity 选定后以结果码 200 返回。
     */
    public static final int REQUEST_AREA = 200;
    /**
     * 首页轮播图和广告栏在服务器上的位置名。
     */
    public static final String BANNER_KEY = "Home";
    public static final String ADVERT_KEY = "Home";

    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.ibtn_news)
    ImageButton mIbtnNews;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_manage)
    TextView mTvManage;
    @BindView(R.id.rv_fun)
    RecyclerView mRvFun;
    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;

    private User.DataBean.MemberBean mMember;
    private List<MyHomeBean> mCells = new ArrayList<>();
    private HomeTwoAdapter mFunAdapter;
    private List<ShopHome.DataBean.CarouselsBean> mBanners = new ArrayList<>();
    private ShopHome.DataBean.CarouselsBean mAdvert;
    private HomeAction homeAction;
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * MainActivity 首次取到小区时写入 SPFUtil（SecondTubeId 最后写），这里跟着刷新小区名、广告栏和未读数。
     * SharedPreferences 只弱引用监听器，所以存在字段里。
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mAreaListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
                    if (SPFUtil.SECONDTUBEID.equals(key)) {
                        showArea();
                        getAdvert();
                        if (!mMember.isVisit()) {
                            getUnreadCount();
                        }
                    }
                }
            };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        ButterKnife.bind(this, view);
        mMember = User.DataBean.MemberBean.getMember().getUserData();
        initView();
        getActivity().getSharedPreferences("jiajia", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(mAreaListener);
        showArea();
        getBanner();
        getAdvert();
        return view;
    }

    private void initView() {
        // 游客没有消息；管理员看报修单，主管看自己的维修工单
        mIbtnNews.setVisibility(mMember.isVisit() ? View.GONE : View.VISIBLE);
        if (mMember.isManager() || mMember.isMaster()) {
            mTvManage.setVisibility(View.VISIBLE);
            mTvManage.setText(mMember.isManager() ? R.string.str_home_repair_manage : R.string.str_home_worker_orders);
        }

        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                open(mBanners.get(position));
            }
        });

        mRvFun.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mFunAdapter = new HomeTwoAdapter(getActivity(), mCells);
        mRvFun.setAdapter(mFunAdapter);
        loadCells();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从消息页回来时未读数会变
        if (!mMember.isVisit()) {
            getUnreadCount();
        }
    }

    /**
     * "我的家"保存的使用中格子（MyHomeActivity 返回时存为 JSON 数组），没有保存过就用它的默认格子。
     */
    private void loadCells() {
        mCells.clear();
        String json = SPUtils.get(getContext(), "myHomeUse", "").toString();
        if (json.equals("")) {
            mCells.add(cell("表扬投诉", R.mipmap.ic_biaoyangtousu));
            mCells.add(cell("邻里论坛", R.mipmap.ic_linliluntan));
            mCells.add(cell("访客预约", R.mipmap.ic_fangkeyuyue));
            mCells.add(cell("物管代理", R.mipmap.ic_wuguandaili));
            mCells.add(cell("物业报修", R.mipmap.ic_wuyebaoxiu));
        } else {
            HomeBean home = new Gson().fromJson("{\"MyHome\":" + json + "}", HomeBean.class);
            mCells.addAll(home.getMyHome());
        }
        mFunAdapter.notifyDataSetChanged();
    }

    private static MyHomeBean cell(String title, int picId) {
        MyHomeBean bean = new MyHomeBean();
        bean.setTitle(title);
        bean.setPicId(picId);
        return bean;
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if ("myHomeChange".equals(event.msg) && mFunAdapter != null) {
            loadCells();
        }
    }

    /**
     * 当前小区的街道 Id 和社区 Id；管理员和主管用账号上的。
     */
    private String[] areaIds() {
        if (mMember.isManager() || mMember.isMaster()) {
            return new String[]{mMember.getThirdAreaId(), mMember.getSecondTubeId()};
        }
        return new String[]{SPFUtil.getValue(getContext(), SPFUtil.THIRDAREAID),
                SPFUtil.getValue(getContext(), SPFUtil.SECONDTUBEID)};
    }

    private void showArea() {
        String areaName = SPFUtil.getValue(getContext(), SPFUtil.AREANAME);
        if (TextUtils.isEmpty(areaName) && (mMember.isManager() || mMember.isMaster())) {
            areaName = mMember.isAreaName();
        }
        mTvArea.setText(areaName);
    }

    private void getBanner() {
        mSubscription.add(RestApi.get().getBanner(BANNER_KEY)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BannerModel>(this) {
                    @Override
                    public void onNext(BannerModel model) {
                        if ("200".equals(model.getReturnCode()) && model.getData() != null && !model.getData().isEmpty()) {
                            mBanners = model.getData();
                            mBanner.setImages(mBanners);
                            mBanner.start();
                        }
                    }
                }));
    }

    private void getAdvert() {
        String[] ids = areaIds();
        mSubscription.add(RestApi.get().getBottomAdvert(ADVERT_KEY, ids[0], ids[1])
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<BottomAdvertModel>(this) {
                    @Override
                    public void onNext(BottomAdvertModel model) {
                        mAdvert = "200".equals(model.getReturnCode()) ? model.getData() : null;
                        if (mAdvert == null) {
                            mIvAdvert.setVisibility(View.GONE);
                            return;
                        }
                        mIvAdvert.setVisibility(View.VISIBLE);
                        Glide.with(HomeFragment.this)
                                .load(mAdvert.getCoverImage() == null ? null : mAdvert.getCoverImage().getRelativePath())
                                .into(mIvAdvert);
                    }
                }));
    }

    /**
     * 和商城首页的轮播图一样："Goods|商品Id" 打开商品详情，其他地址打开 H5 页。
     */
    private void open(ShopHome.DataBean.CarouselsBean item) {
        String url = item.getShotUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("Goods|")) {
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra(GoodsDetailActivity.GOODS_ID, url.replace("Goods|", ""));
            startActivity(intent);
        } else {
            WebUtilWithToobarAct.startH5(getContext(), item.getSourceTitle(), url);
        }
    }

    private void getUnreadCount() {
        if (homeAction == null)
            homeAction = new HomeAction();
        homeAction.UnReadMsg(getContext(), 1, new MySubscriber<MessageList>(this) {
            @Override
            public void onNext(MessageList messageList) {
                int count = messageList == null ? 0 : messageList.getUnreadCount();
                mTvUnread.setText(String.valueOf(count));
                mTvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 同"我的"页的消息按钮：有未读消息时逐条看未读消息，否则打开消息列表。
     */
    private void unReadMessage() {
        setLoading(true);
        if (homeAction == null)
            homeAction = new HomeAction();
        homeAction.UnReadMsg(getContext(), 1, new MySubscriber<MessageList>(this) {
            @Override
            public void onNext(MessageList messageList) {
                setLoading(false);
                Intent intent = new Intent();
                if (messageList == null || messageList.getUnreadCount() == 0) {
                    intent.setClass(getContext(), MessageActivity.class);
                } else {
                    intent.setClass(getContext(), MessageDetailActivity.class);
                    intent.putExtra("toMessagedeta", 1);
                }
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_area, R.id.ibtn_news, R.id.tv_manage, R.id.iv_advert})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                // 管理员和主管固定在账号的小区，游客没有小区
                if (!(mMember.isVisit() || mMember.isManager() || mMember.isMaster()))
                    startActivityForResult(new Intent(getContext(), ResidentialActivity.class), REQUEST_AREA);
                break;
            case R.id.ibtn_news:
                unReadMessage();
                break;
            case R.id.tv_manage:
                startActivity(new Intent(getContext(), mMember.isManager() ? PropertyRepairActivity.class : WorkerPrepairActivity.class));
                break;
            case R.id.iv_advert:
                if (mAdvert != null)
                    open(mAdvert);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 小区有变化时监听器已经刷新了广告栏；这里显示选定的小区名
        if (requestCode == REQUEST_AREA && resultCode == 200 && data != null) {
            mTvArea.setText(data.getStringExtra("areaName"));
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().getSharedPreferences("jiajia", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(mAreaListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscription.clear();
        if (homeAction != null) {
            homeAction.clear();
            homeAction = null;
        }
        super.onDestroy();
    }
}
