/*
 * Shows goods search results in a two-column grid, loaded 12 at a time from one of two endpoints.
 * The normal endpoint searches by keyword, category ids, sort type and shop id. When the intent's
 * home flag is set, a location-based recommendation endpoint is used instead and the sort bar is
 * hidden. Several controls share pageNo: pull-to-refresh, the sort toggles, the category drawer's
 * confirm button and scroll-to-end paging. Each one resets it to 1 or bumps it, then calls a
 * loader, whose callback replaces the grid for page 1 and appends for later pages. The category
 * list for the right-hand drawer is fetched once and then reused.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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

public class SearchGoodsResultAct extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rbt_composite)
    RadioButton rbtComposite;
    @BindView(R.id.rbt_hot)
    RadioButton rbtHot;
    @BindView(R.id.rbt_price)
    RadioButton rbtPrice;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recycler_category)
    RecyclerView recycler_category;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.rt_back)
    RelativeLayout rtBack;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.et_search)
    Button etSearch;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.view_search)
    LinearLayout view_search;
    @BindView(R.id.ll_rg)
    LinearLayout ll_rg;

    /**
     * Sort flags for getGoodsList: isBySales maps to sort type 3 and isByPrice to 1. The toggle
     * listeners clear the other flag whenever one is switched on, so at most one is true.
     */
    private boolean isBySales;
    private boolean isByPrice;
    /**
     * Cached category response. Once it is non-null, the drawer adapter has been built and later
     * drawer opens skip the network.
     */
    private Category category;
    private GoodsListGridAdpater adapter;
    private CategoryAdpater categoryAdpater;
    public static final String SHOPID = "ShopId";
    public boolean isFromHome = false;
    public static final String ISFROMHOME = "isFromHome";

    /**
     * Replaced in onCreate by the "KEYWORD" extra, which is null if the launching intent did not
     * set it.
     */
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout_goods_result);
        // Extras are read before binding and wiring, because setListener and initView both branch
        // on isFromHome and shopId.
        keyWord = getIntent().getStringExtra("KEYWORD");
        isFromHome = getIntent().getBooleanExtra(ISFROMHOME, false);
        shopId = getIntent().getStringExtra(SearchGoodsResultAct.SHOPID);
        // Binding must happen before setListener and initView, since both dereference the bound
        // views.
        ButterKnife.bind(this);
        tvTitleCancel.setVisibility(View.INVISIBLE);
        setListener();
        initView();
    }

    private String shopId;
    /**
     * Stays empty until the drawer adapter exists. After that, each getGoodsList call replaces it
     * with the adapter's current selection.
     */
    private List<String> categoryid = new ArrayList<String>();

    private void initView() {
        // etSearch is a button showing the keyword. Tapping it opens the search screen on tab 0
        // when launched from home, and otherwise just closes this screen.
        etSearch.setText(keyWord);
        empty_view.setVisibility(View.GONE);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromHome) {
                    startActivity(new Intent(mContext, SearchAllActivity.class).putExtra("CURRENT_INDEX", 0));
                } else {
                    finish();
                }
            }
        });
        // The in-shop search bar is shown only when a non-empty shop id arrived in the intent.
        if (!TextUtils.isEmpty(shopId)) {
            view_search.setVisibility(View.VISIBLE);
        }
        // Starts with no items; the first page-1 response fills it through setItems.
        adapter = new GoodsListGridAdpater(this, null);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the most recent scroll delta moved toward the end of the list. It stops an
            // upward scroll that settles on the last row from loading another page.
            boolean isScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling down stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && isScroll) {
                    // The page is bumped before the loader runs, because the loader reads pageNo.
                    // For example, 12 loaded items with position 11 fully visible after a downward
                    // scroll gives pageNo 2.
                    pageNo = pageNo + 1;
                    if (isFromHome) {
                        getGoodsListBest();
                    } else {
                        getGoodsList();
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScroll = dy > 0;
            }
        });
        // Home mode hides the sort/filter bar and loads recommendations instead of running a
        // search.
        if (isFromHome) {
            ll_rg.setVisibility(View.GONE);
            getGoodsListBest();
        } else {
            getGoodsList();

        }
    }

    private void setListener() {
        rtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each tap flips the sales sort. Both buttons' checked states are then set from the flags,
        // so a second tap visibly unchecks it. For example, two taps send sort type 3 and then 0,
        // each time from page 1.
        rbtComposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBySales = !isBySales;
                if (isBySales) isByPrice = false;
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
                if (isByPrice) isBySales = false;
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
                if (isFromHome) {
                    getGoodsListBest();
                } else {
                    getGoodsList();

                }
            }
        });
        // This button opens the category drawer, fetching the categories on first use. It is
        // unchecked straight away so it never stays selected like a sort option.
        rbtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCategory();
                rbtPrice.setChecked(false);
            }
        });
        findViewById(R.id.btn_close_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭右边菜单
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // Applying the filter reloads from page 1; getGoodsList picks up the drawer adapter's
        // selected ids itself.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行过滤
                drawer.closeDrawer(Gravity.RIGHT);
                pageNo = 1;
                getGoodsList();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so the back key only leaves the screen when the drawer
        // is shut.
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    /**
     * The 1-based page most recently requested; the loaders read it when building the request.
     */
    int pageNo = 1;

    private void getGoodsListBest() {
        // Captured so the async callback can compare the page it asked for with whatever pageNo
        // has become by the time the response arrives.
        final int requestPage = pageNo;
        RestApi.get()
                .goodsRecommend(2, pageNo, 12, SPFUtil.getValue(App.getContext(), "LAT"), SPFUtil.getValue(App.getContext(), "LNG"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsList>(this) {
                    @Override
                    public void onNext(GoodsList o) {
                        SearchGoodsResultAct.this.setLoading(false);
                        refresh.setRefreshing(false);
                        List<GoodsListBean> list = o.getData().getGoods();
                        // Page 1 replaces the grid and swaps in the empty view if nothing came
                        // back. Later pages are appended only while pageNo has not been reset
                        // below them. For example, a refresh to 1 while page 3 is in flight gives
                        // 3 <= 1, so page 3 is dropped.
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

                            adapter.addItems(o.getData().getGoods());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Roll back only when this request is still the latest and is beyond page
                        // 1, so the next scroll asks for the same page again. For example, if page
                        // 3 fails, pageNo returns to 2 and the next scroll retries 3.
                        if (requestPage == pageNo && pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    private void getGoodsList() {
        setLoading(true);
        final int requestPage = pageNo;
        // Sort type stays 0 when neither flag is set. Sales is checked first, although the toggles
        // never leave both flags true.
        int sortType = 0;
        if (isBySales) {
            sortType = 3;
        } else if (isByPrice) {
            sortType = 1;
        }
        // The adapter is null until the drawer has been opened once, so earlier searches send the
        // empty id list.
        if (categoryAdpater != null) {
            categoryid = categoryAdpater.getSelectedIds();
        }
        // The builder emits the request body asynchronously, and flatMap chains it into the goods
        // call. subscribeOn therefore puts both body creation and the request on the io scheduler.
        ParamsBuilder.builder()
                .add("CategoryIds", categoryid)
                .add("KeyWord", keyWord)
                .add("SortType", sortType)
                .add("Limit", 12)
                .add("PageNo", pageNo)
                .add("ShopId", shopId)
                .add("lat", SPFUtil.getValue(App.getContext(), "LAT"))
                .add("lng", SPFUtil.getValue(App.getContext(), "LNG"))
                .add("ShopId", shopId)
                .create()
                .flatMap(new Func1<RequestBody, Observable<GoodsList>>() {
                    @Override
                    public Observable<GoodsList> call(RequestBody requestBody) {
                        return RestApi.get().getGoods(requestBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsList>(this) {
                    @Override
                    public void onNext(GoodsList o) {
                        SearchGoodsResultAct.this.setLoading(false);
                        refresh.setRefreshing(false);
                        List<GoodsListBean> list = o.getData().getGoods();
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

                            adapter.addItems(o.getData().getGoods());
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
        // The first call fetches categories and opens the drawer only when the fetch succeeds. If
        // it fails, category stays null and the next tap retries. Later calls open the drawer at
        // once from the cached adapter.
        if (category == null) {
            RestApi.get()
                    .getCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Category>(this) {
                        @Override
                        public void onNext(Category o) {
                            category = o;
                            categoryAdpater = new CategoryAdpater(SearchGoodsResultAct.this, category.getData());
                            recycler_category.setLayoutManager(new GridLayoutManager(SearchGoodsResultAct.this, 3));
                            recycler_category.setAdapter(categoryAdpater);
                            drawer.openDrawer(Gravity.RIGHT);
                        }
                    });
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }


}
