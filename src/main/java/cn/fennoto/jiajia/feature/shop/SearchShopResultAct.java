/*
 * Shows merchant search results in a vertical list, loaded 12 at a time through getMerchants. Each
 * request carries the keyword, the selected merchant-type ids, a tag derived from two toggle
 * buttons, the stored coordinates and the isByPrice flag. The paging protocol matches the goods
 * result screen: a shared pageNo is reset or bumped by refresh, the sort toggles, the drawer's
 * confirm button and scroll-to-end. Responses for page 1 replace the list, later pages are
 * appended, and failed pages roll pageNo back. The home flag only changes what the search button
 * does; loading always uses the same endpoint.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.fennoto.jiajia.adapter.ShopCategoryAdpater;
import cn.fennoto.jiajia.adapter.ShopListAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ShopCategory;
import cn.fennoto.jiajia.net.bean.ShopListBean;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchShopResultAct extends BaseActivity {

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
    @BindView(R.id.rb_self_support)
    RadioButton rbSelf;
    @BindView(R.id.rb_wu_support)
    RadioButton rbWu;
    @BindView(R.id.radio_group_tag)
    LinearLayout radioGroup;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_rg)
    LinearLayout ll_rg;

    private boolean isBySales;
    private boolean isByPrice;
    /**
     * Cached merchant-type response. When it is non-null, the drawer is already populated and
     * opens without a request.
     */
    private ShopCategory category;
    private ShopListAdapter adapter;
    private ShopCategoryAdpater categoryAdpater;

    public boolean isFromHome = false;
    public static final String ISFROMHOME = "isFromHome";

    private String keyWord = "";
    /**
     * Null until the drawer adapter exists. It is then overwritten with the adapter's selection on
     * every request and passed to getMerchants as is.
     */
    private String categoryid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout_shop_result);
        keyWord = getIntent().getStringExtra("KEYWORD");
        isFromHome = getIntent().getBooleanExtra(ISFROMHOME, false);
        ButterKnife.bind(this);
        tvTitleCancel.setVisibility(View.INVISIBLE);
        setListener();
        initView();
    }

    private void initView() {
        etSearch.setText(keyWord);
        // Unlike the goods screen, this layout always shows the tag label and the two tag toggles.
        tvTag.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        empty_view.setVisibility(android.view.View.GONE);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromHome) {
                    // From home, the search button opens the search screen on tab 1. Otherwise it
                    // simply closes this screen.
                    startActivity(new Intent(mContext, SearchAllActivity.class).putExtra("CURRENT_INDEX", 1));
                } else {
                    finish();
                }
            }
        });
        // Starts empty; page-1 responses fill it through resetItems.
        adapter = new ShopListAdapter();
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the last scroll delta moved toward the end. Only a downward scroll that
            // settles on the last fully visible row triggers the next page.
            boolean isScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling down stops at the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && isScroll) {
                    // The page is incremented before loading because getGoodsList reads pageNo.
                    // For example, 12 rows with row 11 fully visible requests page 2.
                    pageNo = pageNo + 1;
                    getGoodsList();
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScroll = dy > 0;
            }
        });

        // The initial load ignores isFromHome; both modes use getMerchants.
        getGoodsList();
    }

    private void setListener() {
        rtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rbtComposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching sales on clears the price flag. Both buttons are re-checked from the
                // flags, and the list reloads from page 1.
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
                // Price sorting reaches the server as the final getMerchants argument.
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
                getGoodsList();
            }
        });
        // Opens the merchant-type drawer, fetching it on first use, and unchecks itself so it does
        // not look like a chosen sort.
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
        // Closing the drawer with confirm applies the selected types by reloading page 1.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 执行过滤
                drawer.closeDrawer(Gravity.RIGHT);
                pageNo = 1;
                getGoodsList();
            }
        });
        rbSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag toggles only flip their own flag and checked state. They trigger no
                // reload, so the change is sent with the next load (confirm, refresh, sort or
                // paging).
                isSelf = !isSelf;
                rbSelf.setChecked(isSelf);
            }
        });
        rbWu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isWu = !isWu;
                rbWu.setChecked(isWu);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            finish();
        }
    }

    /**
     * The 1-based page last requested; shared by the scroll listener, the reset points and the
     * error rollback.
     */
    int pageNo = 1;

    /**
     * Recomputed from isSelf and isWu at the start of every request.
     */
    private int tag = 0;
    private boolean isSelf;
    private boolean isWu;

    private void getGoodsList() {
        setLoading(true);
        // Captured so the callback can tell whether pageNo has moved on while the request was in
        // flight.
        final int requestPage = pageNo;
        if (!isBySales && isByPrice) {
        }
        if (categoryAdpater != null) {
            categoryid = categoryAdpater.getSelectedIds();
        }
        // Both flags on or both off maps to tag 0, only wu to 2, and only self to 1.
        if (isSelf == isWu) {
            tag = 0;
        } else if (isWu) {
            tag = 2;
        } else if (isSelf) {
            tag = 1;
        }
        // The coordinates are both read from stored preferences, and the longitude value is passed
        // before the latitude value.
        RestApi.get()
                .getMerchants(categoryid, keyWord, 3, pageNo, 12, tag, SPFUtil.getValue(App.getContext(), "LNG"), SPFUtil.getValue(App.getContext(), "LAT"), isByPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShopListBean>(this) {
                    @Override
                    public void onNext(ShopListBean o) {
                        SearchShopResultAct.this.setLoading(false);
                        refresh.setRefreshing(false);
                        List<ShopListBean.DataBean.ListBean> list = o.getData().getList();
                        // Page 1 resets the list and toggles the empty view. A later page is
                        // appended only if pageNo has not been reset below it. For example, a
                        // refresh that sets pageNo to 1 discards a late page-2 response.
                        if (requestPage == 1) {
                            adapter.resetItems(list);
                            if (list == null || list.size() == 0) {
                                empty_view.setVisibility(android.view.View.VISIBLE);
                                recyclerView.setVisibility(android.view.View.INVISIBLE);
                            } else {
                                empty_view.setVisibility(android.view.View.INVISIBLE);
                                recyclerView.setVisibility(android.view.View.VISIBLE);
                            }
                        } else if (requestPage <= pageNo) {

                            adapter.addItems(list);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the latest failed page beyond the first is rolled back. For
                        // example, a failed page 4 leaves pageNo at 3, so the next scroll-to-end
                        // requests 4 again.
                        if (requestPage == pageNo && pageNo > 1) {
                            pageNo--;
                        }
                    }
                });
    }

    private void getCategory() {
        // Merchant types are fetched once, and the drawer opens only when the fetch succeeds. A
        // failure leaves category null, so the next tap tries again.
        if (category == null) {
            RestApi.get()
                    .getMerchantTypes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<ShopCategory>(this) {
                        @Override
                        public void onNext(ShopCategory o) {
                            category = o;
                            categoryAdpater = new ShopCategoryAdpater(SearchShopResultAct.this, category.getData());
                            recycler_category.setLayoutManager(new GridLayoutManager(SearchShopResultAct.this, 3));
                            recycler_category.setAdapter(categoryAdpater);
                            drawer.openDrawer(Gravity.RIGHT);
                        }
                    });
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }


}
