/*
 * Shows the user's collected goods in a two-column grid, loaded page by page with the token from
 * NetUtil. Pull-to-refresh resets pageNo to 1 and reloads; scrolling down to the last item asks
 * for pageNo + 1. Each response either replaces the list (page 1) or appends to it. pageNo is
 * shared by the scroll, refresh and response callbacks, which all run on the main thread, and it
 * is rolled back when a later page fails. Deleting a row goes through the confirmation dialog in
 * onDelete, then unCollect, which removes the row only after the server answers 200.
 */
package cn.fennoto.jiajia.feature.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.GoodsCollectAdpater;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.CollectListBean;
import cn.fennoto.jiajia.net.bean.GoodsListBean;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCollectListAct extends BaseActivity implements GoodsCollectAdpater.OnDeleteListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    private GoodsCollectAdpater adapter;
    /**
     * Current page, starting at 1. Refresh, scrolling and the rollback in getGoodsList change it,
     * and responses read it to decide whether to replace or append.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind so the annotated views exist; initView
        // then relies on every one of them being non-null.
        setContentView(R.layout.activity_send_hand_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("我的收藏");
        tv_title_right.setVisibility(View.INVISIBLE);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // RecyclerView初始化
        adapter = new GoodsCollectAdpater(this, null);
        // The adapter starts with no items, and this activity receives the adapter's delete taps
        // through onDelete.
        adapter.setOnDeleteListener(this);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the latest scroll step moved down (dy > 0), so stopping at the
            // bottom after scrolling up does not load another page.
            boolean isScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the final adapter item is
                // fully visible and the last movement was downward. For example, with 12 items the
                // last fully visible position 11 equals 12 - 1, so pageNo goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && isScroll) {
                    pageNo++;
                    getGoodsList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScroll = dy > 0;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whose response replaces the whole list.
                pageNo = 1;
                getGoodsList();
            }
        });
        getGoodsList();
    }

    private void getGoodsList() {
        // Captured for each request so the callbacks can tell whether pageNo has moved on since
        // this call was made.
        final int requestedPage = pageNo;
        setLoading(true);
        RestApi.get().getMyCollect(NetUtil.getToken(),pageNo,12).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CollectListBean>(this) {
                    @Override
                    public void onNext(CollectListBean bean) {
                        // A later page requested before a refresh reset pageNo is out of date.
                        if (requestedPage > pageNo) {
                            return;
                        }
                        setLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                        if (bean.getReturnCode().equals("200")) {
                            List<GoodsListBean> listBeans = bean.getData().getGoods();
                            // Page 1 replaces the adapter contents and switches between the empty
                            // view and the list; any other page appends. An empty or null first
                            // page shows empty_view and hides the refresh layout.
                            if (pageNo == 1) {
                                adapter.setItems(listBeans);
                                if (listBeans == null || listBeans.size() == 0) {
                                    empty_view.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    empty_view.setVisibility(View.INVISIBLE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                adapter.addItems(listBeans);
                            }
                        } else if (requestedPage > 1 && requestedPage == pageNo) {
                            // A non-200 reply for the page that is still current undoes the
                            // increment, so the next scroll to the bottom asks for the same page
                            // again. For example, if page 3 fails, pageNo goes back to 2. Page 1
                            // is never decremented, so pageNo stays at least 1.
                            pageNo--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Applies the same rollback on a request error, after the base
                        // subscriber's own error handling. It is skipped if a refresh or another
                        // scroll has already changed pageNo.
                        if (requestedPage > 1 && requestedPage == pageNo) {
                            pageNo--;
                        }
                    }
                });

    }

    /**
     * Asks the server to remove the collected item with this id; position is the adapter row to
     * drop once the reply succeeds.
     */
    private void unCollect(final int position, String id){
        setLoading(true);
        RestApi.get().unCollect(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean bean) {
                        Loading.dismiss();
                        // Comparing from the literal means a null return code falls through to the
                        // message toast instead of throwing.
                        if ("200".equals(bean.getReturnCode())) {
                            showToast("取消收藏成功");
                            // The row leaves the list only on success; if it was the last row, the
                            // empty view replaces the list.
                            adapter.delete(position);
                            if (adapter.getItemCount() == 0) {
                                empty_view.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.INVISIBLE);
                            }
                        } else
                            showToast(bean.getMsg());
                    }
                });
    }

    @Override
    public void onDelete(final int index, final String id) {

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("确定取消收藏该商品？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unCollect(index, id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog; the item stays collected.
                            dialog.dismiss();
                    }
                })
                .create().show();


    }
}
