/*
 * Shows a shop's goods, or a keyword search result, in a two-column grid with sorting, a category
 * filter drawer and endless paging. onCreate reads the shop id, name and keyword from the Intent,
 * binds views and wires the sort, refresh and drawer buttons, then initView sets up the grid and
 * loads page 1. Each load goes through getGoodsList, or getGoodsListBest when isFromHome is set,
 * and on success replaces or appends the adapter's items. The shared pageNo is reset to 1 by the
 * refresh, sort, filter and search-event handlers, or advanced by the scroll listener, before each
 * load.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.CategoryAdpater;
import cn.fennoto.jiajia.adapter.GoodsListGridAdpater;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Category;
import cn.fennoto.jiajia.net.bean.GoodsList;
import cn.fennoto.jiajia.net.bean.GoodsListBean;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShopGoodsResultAct extends BaseActivity {
    /**
     * When true, loads use the recommendation request and the sort bar is hidden; onCreate sets it
     * to false before initView reads it.
     */
    public boolean isFromHome=false;
    /**
     * Cached category response; once set, the filter button only reopens the drawer instead of
     * fetching again.
     */
    private Category category;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_category)
    RecyclerView recycler_category;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rbt_composite)
    RadioButton rbtComposite;
    @BindView(R.id.rbt_hot)
    RadioButton rbtHot;
    @BindView(R.id.rbt_price)
    RadioButton rbtPrice;
    @BindView(R.id.view_search)
    LinearLayout view_search;
    @BindView(R.id.ll_rg)
    LinearLayout ll_rg;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    private GoodsListGridAdpater adapter;
    private CategoryAdpater categoryAdpater;
    private String shopName, keyWord = "";
    private boolean isByPrice, isBySales;
    public static final String SHOPID = "ShopId";
    public static final String SHOP_NAME = "SHOP_NAME";
    /**
     * Category ids sent with each goods request; refreshed from the category adapter's selection
     * once that adapter exists, otherwise the initial empty list is sent.
     */
    private List<String> categoryid = new ArrayList<>();
    private String shopId;
    /**
     * 1-based page number of the last page requested; responses and errors compare against it to
     * decide whether they are still current.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_layout_goods_result);

        // The Intent extras are read before initView, since the title text and the search bar's
        // visibility depend on them.
        keyWord = getIntent().getStringExtra("KEYWORD");
        isFromHome=false;
        shopId = getIntent().getStringExtra(SHOPID);
        shopName = getIntent().getStringExtra(SHOP_NAME);
        // Binding must come after setContentView and before setListener and initView, which use
        // the bound views.
        ButterKnife.bind(this);
        setListener();
        initView();
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(shopName);
        mToolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        empty_view.setVisibility(View.GONE);

        view_search.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(mContext, SearchAllActivity.class)
                        .putExtra("isFromShop", true));
            }
        });
        // The search bar is shown only when a shop id was passed in.
        if (!TextUtils.isEmpty(shopId)) {
            view_search.setVisibility(View.VISIBLE);
        }
        adapter = new GoodsListGridAdpater(this, null);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isScroll = false;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the last item is fully
                // visible and the last movement was downward (dy > 0), so reaching the end by
                // scrolling up does not fetch again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && isScroll) {
                    pageNo++;
                    if(isFromHome){
                        ll_rg.setVisibility(View.GONE);
                        getGoodsListBest();
                    } else{
                        getGoodsList();
                    }
                }
            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScroll = dy > 0;
            }
        });

        if(isFromHome){
            ll_rg.setVisibility(View.GONE);
            getGoodsListBest();
        } else{
            getGoodsList();
        }
    }

    private void setListener() {
        rbtComposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort button flips its own flag and clears the other when switched on, so at
                // most one sort is active. For example, with sales on, clicking rbtHot sets
                // isByPrice true and isBySales false, giving sortType 1; clicking it again leaves
                // both off, giving sortType 0.
                isBySales = !isBySales;
                if (isBySales)
                    isByPrice = false;
                // Sets both buttons' checked state explicitly from the flags, so clicking the
                // active button unchecks it.
                rbtComposite.setChecked(isBySales);
                rbtHot.setChecked(isByPrice);
                pageNo = 1;
                getGoodsList();
            }
        });
        rbtHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isByPrice = !isByPrice;
                if (isByPrice)
                    isBySales = false;
                rbtComposite.setChecked(isBySales);
                rbtHot.setChecked(isByPrice);
                pageNo = 1;
                getGoodsList();
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getGoodsList();
            }
        });

        rbtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only opens the category drawer, so it is unchecked again right away
                // rather than staying selected like a sort option.
                getCategory();
                rbtPrice.setChecked(false);
            }
        });
        findViewById(R.id.btn_close_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without confirming does not reload; any selection stays in the category
                // adapter and is applied by the next load.
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                pageNo = 1;
                getGoodsList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and leaves the screen only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }
    private void getGoodsListBest() {
        // Captures the page this request is for, so a late response can be checked against the
        // current pageNo.
        final int requestPage = pageNo;
        // Sends the latitude and longitude stored under the "LAT" and "LNG" keys, with a page size
        // of 12 like the goods list.
        RestApi.get().goodsRecommend(2,pageNo,12, SPFUtil.getValue(App.getContext(),"LAT"),
                SPFUtil.getValue(App.getContext(),"LNG"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsList>(this) {
            @Override
            public void onNext(GoodsList goodsList) {
                setLoading(false);
                refresh.setRefreshing(false);
                List<GoodsListBean> list = goodsList.getData().getGoods();
                if (requestPage == 1) {
                    adapter.setItems(list);
                    if (list == null || list.size() == 0) {
                        empty_view.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        empty_view.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (requestPage <= pageNo) {
                    adapter.addItems(goodsList.getData().getGoods());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Rolls back a failed page so the next scroll retries it: if page 3 fails while
                // pageNo is still 3, pageNo returns to 2. Page 1 and already superseded requests
                // are left alone.
                if (requestPage == pageNo && pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
    private void getGoodsList() {
        setLoading(true);
        final int requestPage = pageNo;
        int sortType = 0;//0 综合排序 1 按价格 3 按销量
        if (isBySales)
            sortType = 3;
        else if (isByPrice)
            sortType = 1;
        // Picks up the current drawer selection on every load, so sorting, refreshing and paging
        // all keep the chosen categories.
        if (categoryAdpater != null) {
            categoryid = categoryAdpater.getSelectedIds();
        }
        // Builds the request body from the current filters and performs the goods call on the io
        // scheduler; the result is delivered on the main thread.
        ParamsBuilder.builder()
                .add("CategoryIds", categoryid)
                .add("KeyWord", keyWord)
                .add("SortType", sortType)
                .add("Limit", 12)
                .add("PageNo", pageNo)
                .add("ShopId", shopId)
                .create()
                .flatMap(new Func1<RequestBody, Observable<GoodsList>>() {
                    @Override
                    public Observable<GoodsList> call(RequestBody requestBody) {
                        return RestApi.get().getGoods(requestBody);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsList>(this) {
                    @Override
                    public void onNext(GoodsList goodsList) {
                        setLoading(false);
                        refresh.setRefreshing(false);
                        List<GoodsListBean> list = goodsList.getData().getGoods();
                        if (requestPage == 1) {
                            // A first page always replaces the items, so a refresh or a new sort
                            // clears earlier pages; an empty or null list swaps the grid for the
                            // empty view.
                            adapter.setItems(list);
                            if (list == null || list.size() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.INVISIBLE);
                            } else {
                                empty_view.setVisibility(View.INVISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else if (requestPage <= pageNo) {
                            adapter.addItems(goodsList.getData().getGoods());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (requestPage == pageNo && pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    private void getCategory() {
        if (category == null) {
            // Fetches the categories for this shop once, builds a three-column grid of them in the
            // drawer and opens it only after they arrive.
            RestApi.get().getCategories(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Category>(this) {
                @Override
                public void onNext(Category result) {
                    category = result;
                    categoryAdpater = new CategoryAdpater(ShopGoodsResultAct.this, category.getData());
                    recycler_category.setLayoutManager(new GridLayoutManager(ShopGoodsResultAct.this, 3));
                    recycler_category.setAdapter(categoryAdpater);
                    drawer.openDrawer(Gravity.RIGHT);
                }
            });
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // Handles a keyword chosen on the search screen, which was opened with the "isFromShop"
        // extra: replaces the keyword and reloads from page 1 with the current sort and
        // categories.
        if (event.msg != null && event.msg.equals("isFromShop")) {
            keyWord = event.data;
            setLoading(true);
            pageNo = 1;
            getGoodsList();
        }
    }
}
