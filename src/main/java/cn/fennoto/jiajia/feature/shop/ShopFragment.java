/*
 * Builds the shop home tab: a grid of recommended goods whose header holds a banner, a best-goods
 * grid and shortcut buttons, under a title bar and a status bar spacer added in code. onCreateView
 * binds the views, adds the bars, builds the header, then starts a refresh. A refresh requests
 * home data (banner and best goods) and the first page of recommended goods in parallel, on the io
 * scheduler with results on the main thread. Loading more increments pageNo and appends the next
 * page. pageNo is shared by refresh, load-more and the response handlers, which use it to drop
 * stale pages.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.GoodsListGridAdpater;
import cn.fennoto.jiajia.adapter.ShopBestGoodsAdpater;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.secondhand.SecondListAct;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;
import cn.fennoto.jiajia.feature.shop.join.JoinShopActivity;
import cn.fennoto.jiajia.feature.shop.join.JoinShopStateActivity;
import cn.fennoto.jiajia.net.GlideImageLoader;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.AuditState;
import cn.fennoto.jiajia.net.bean.GoodsList;
import cn.fennoto.jiajia.net.bean.GoodsListBean;
import cn.fennoto.jiajia.net.bean.ShopHome;
import cn.fennoto.jiajia.utils.DensityUtil;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.StatusUtil;
import cn.fennoto.jiajia.widget.Banner;
import cn.fennoto.jiajia.widget.SpaceItemDecoration;

import com.github.jdsjlzx.interfaces.OnLRecyclerViewListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 商家首页
 */
public class ShopFragment extends BaseFragment implements OnLRecyclerViewListener, BaseView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rc_bottom)
    LRecyclerView rcBottom;
    /**
     * Backing list handed to the grid adapter; later changes go through setItems and addItems.
     */
    private List<GoodsListBean> list;
    private GoodsListGridAdpater homeBottomAdpater;
    @BindView(R.id.line1)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    /**
     * Not bound by id; inflated and added to mRl in initToolBarStatus.
     */
    RelativeLayout mToolbar;
    Banner bannerAdv;
    /**
     * Banner items from the last home response that had carousels; a banner click indexes into it
     * by position.
     */
    private List<ShopHome.DataBean.CarouselsBean> listBanner;
    /**
     * 1-based number of the newest page of recommended goods requested.
     */
    int pageNo = 1;
    private RecyclerView recyclerViewBest;
    private ShopBestGoodsAdpater shopBestGoodsAdpater;
    LinearLayout lin;

    @OnClick(R.id.fab)
    void gotoCart() {
        startActivity(new Intent(getActivity(), CartAct.class));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: the title bar needs rcBottom and mRl bound, and initData needs the
        // adapter from initHeader before any goods arrive.
        View view = inflater.inflate(R.layout.frag_shop, container, false);
        ButterKnife.bind(this, view);
        initToolBarStatus();
        initHeader();
        initData();
        return view;
    }

    private void initData() {
        swipeRefreshLayout.setOnRefreshListener(ShopFragment.this);
        // The spinner is shown by hand because calling onRefresh directly does not start it; it is
        // cleared when home data arrives or when either request fails.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    //==============状态栏==========================================================
    private void initToolBarStatus() {
        LayoutInflater inflater3 = LayoutInflater.from(getActivity());
        // Inflated with no parent, so the layout params are set explicitly below before it is
        // added to mRl.
        mToolbar = (RelativeLayout) inflater3.inflate(R.layout.frag_shop_title, null);
        mToolbar.findViewById(R.id.et_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
            }
        });
        rcBottom.setHideView(mToolbar);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getActivity(), 48f));//定义标题栏的高度
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//定义当前布局的位置 ,使标题栏靠左
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP); //定义当前布局的位置 ，使标题栏靠上
        mToolbar.setLayoutParams(lp);
        mRl.addView(mToolbar);
        View status = inflater3.inflate(R.layout.status_view, null);
        lin = (LinearLayout) status.findViewById(R.id.lin);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                StatusUtil.getStatusBarHeight(getActivity()));//定义状态栏的高度
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//定义当前布局的位置 ,使状态栏靠左
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP); //定义当前布局的位置 ，使状态栏靠上
        status.setLayoutParams(lp1);
        // The status bar spacer is added only on Lollipop and later; on older versions the title
        // bar sits alone at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRl.addView(status);
        }
        rcBottom.setToolbarSView(null, mToolbar, 300);
        // Kept in a field so onResume, which runs after onCreateView, can show the current city
        // each time the fragment resumes.
        tv_loc = (TextView) mToolbar.findViewById(R.id.tv_loc);
        tv_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MapAct.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        tv_loc.setText(MainActivity.city);
    }

    TextView tv_loc;

    private void initHeader() {
        list = new ArrayList<>();
        homeBottomAdpater = new GoodsListGridAdpater(getActivity(), list);
        rcBottom.setAdapter(homeBottomAdpater);
        rcBottom.setGridLayoutManager(2);
        rcBottom.setOnRefreshListener(ShopFragment.this);
        rcBottom.setFocusable(true);
        // Pull-to-refresh comes from the surrounding SwipeRefreshLayout, so the list's own pull
        // refresh is off and onLRefresh stays empty; paging still arrives through onLoadMore.
        rcBottom.setPullRefreshEnabled(false);
        rcBottom.setAdapter(homeBottomAdpater);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_shop_frag, null);
        // The header is part of the list, so it scrolls together with the goods grid.
        rcBottom.addHeaderView(header);
        initHeaderChildView(header);
    }

    private void initHeaderChildView(View headerView) {
        bannerAdv = (Banner) headerView.findViewById(R.id.banner_adv);
        bannerAdv.setBannerStyle(1);
        bannerAdv.setImageLoader(new GlideImageLoader());
        bannerAdv.setBannerAnimation(Transformer.DepthPage);
        bannerAdv.isAutoPlay(true);
        bannerAdv.setDelayTime(3000);
        bannerAdv.setIndicatorGravity(6);
        bannerAdv.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position indexes listBanner, the same list passed to setImages.
                ShopHome.DataBean.CarouselsBean carouselsBean = listBanner.get(position);
                String url = carouselsBean.getShotUrl();
                // A short URL of the form Goods|<id> opens the native goods screen, e.g. Goods|57
                // gives goods id 57; any other value opens as a web page titled with the item's
                // source title.
                if (url.contains("Goods|")) {
                    String id = url.replace("Goods|", "");
                    Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                    intent.putExtra("GOODS_ID", id);
                    getActivity().startActivity(intent);
                } else {
                    WebUtilWithToobarAct.startH5(getContext(), carouselsBean.getSourceTitle(), url);
                }
            }
        });
        recyclerViewBest = (RecyclerView) headerView.findViewById(R.id.recy_pay_more);
        recyclerViewBest.setEnabled(false);
        recyclerViewBest = (RecyclerView) headerView.findViewById(R.id.recy_pay_more);
        // Best goods are shown three per row in a grid nested inside the header.
        recyclerViewBest.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerViewBest.addItemDecoration(
                new SpaceItemDecoration((16)));
        headerView.findViewById(R.id.relat_bt_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchShopResultAct.class)
                        .putExtra("isFromHome", true));
            }
        });
        headerView.findViewById(R.id.relat_road_show_survey_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap first runs the audit-status request; the screen that opens depends on
                // its response.
                getAuditStatus();
            }
        });
        headerView.findViewById(R.id.relat_business_finance_t).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SecondListAct.class));
            }
        });
        headerView.findViewById(R.id.relat_bt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchGoodsResultAct.class)
                        .putExtra("isFromHome", true));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset before both requests so getGoodsList sends page 1, and any late response for a
        // higher page is dropped.
        pageNo = 1;
        getHomeData();
        getGoodsList();
    }

    @Override
    public void onLRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; if that request fails, onError rolls it back so the same
        // page is requested again.
        pageNo++;
        getGoodsList();
    }

    private void getHomeData() {
        // Latitude and longitude are read from SPFUtil under the LAT and LNG keys and sent with
        // the request; getGoodsList sends them the same way.
        RestApi.get()
                .getShopHome(SPFUtil.getValue(App.getContext(), "LAT"), SPFUtil.getValue(App.getContext(), "LNG"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShopHome>(this) {
                    @Override
                    public void onNext(ShopHome home) {
                        initBanner(home);
                        // On success only the home request clears the spinner; the goods request
                        // clears it only on error.
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        swipeRefreshLayout.setRefreshing(false);
                        showToast("服务不可用");
                    }
                });
    }

    private void getGoodsList() {
        // Captures the page at send time, since pageNo may change before the response arrives.
        final int requestPage = pageNo;
        RestApi.get()
                .goodsRecommend(3, pageNo, 12, SPFUtil.getValue(App.getContext(), "LAT"),
                        SPFUtil.getValue(App.getContext(), "LNG"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsList>(this) {
                    @Override
                    public void onNext(GoodsList goodsList) {
                        // The page number is the one the request was sent with. A later page
                        // is dropped once a refresh has reset the page number.
                        if (requestPage == 1) {
                            homeBottomAdpater.setItems(goodsList.getData().getGoods());
                        } else if (requestPage <= pageNo) {
                            homeBottomAdpater.addItems(goodsList.getData().getGoods());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back only when the failed page is still the newest and above 1.
                        // For example, if load-more to page 2 fails, pageNo returns to 1. A
                        // failure overtaken by a refresh or a later page leaves pageNo alone.
                        if (requestPage == pageNo && pageNo > 1) {
                            pageNo--;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        showToast("服务不可用");
                    }
                });
    }


    public void initBanner(ShopHome home) {
        // Each part of the response is checked separately, so a response with carousels but no
        // best goods still updates the banner, and the other way round.
        if ((home != null && home.getData() != null) && home.getData().getCarousels() != null) {
            listBanner = home.getData().getCarousels();
            // listBanner is replaced even when empty. An empty list skips the banner only.
            if (listBanner.size() != 0) {
                bannerAdv.setImages(listBanner);
                bannerAdv.start();
            }
        }
        if (home != null && home.getData() != null && home.getData().getBestGoodsList() != null) {
            // A new adapter is built on every refresh instead of updating the old one.
            shopBestGoodsAdpater = new ShopBestGoodsAdpater(getContext(), home.getData().getBestGoodsList());
            recyclerViewBest.setAdapter(shopBestGoodsAdpater);
        }
    }

    /***
     *  获取申请商家状态信息
     */
    private void getAuditStatus() {
        RestApi.get().getAuditStatus(NetUtil.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AuditState>(this) {
                    @Override
                    public void onNext(AuditState auditState) {
                        // A response with any other return code opens nothing. Merchant status -1
                        // opens the join form; any other status opens the state screen, passing
                        // the status and the audit memo as STATE and MEO.
                        if (auditState.getReturnCode().equals("200")) {
                            if (-1 == auditState.getData().getMerchantStatus()) {
                                startActivity(new Intent(getActivity(), JoinShopActivity.class));
                            } else {
                                startActivity(new Intent(getActivity(), JoinShopStateActivity.class)
                                        .putExtra("STATE", auditState.getData().getMerchantStatus())
                                        .putExtra("MEO", auditState.getData().getAuditMemo()));
                            }
                        }
                    }
                });
    }
}
