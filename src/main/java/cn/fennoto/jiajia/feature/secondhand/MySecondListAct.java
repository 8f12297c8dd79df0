/*
 * Shows the signed-in user's own second-hand postings as a paged list, loading 12 entries per
 * request from getMyInfomations with the stored token. pageNo is the shared cursor: the scroll
 * listener raises it, pull-to-refresh and onResume reset it to 1, and getGoodsList reads it both
 * when building the request and when the reply arrives. A first page replaces the adapter contents
 * and switches between list and empty view, while later pages are appended. A failed or rejected
 * later page steps pageNo back so the same page is requested again next time.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.SecondHandListAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.SecondHandList;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySecondListAct extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    private SecondHandListAdapter adapter;
    /**
     * Page index of the latest request, starting at 1; it is changed before the request is sent,
     * so the reply handler treats it as the page that reply belongs to.
     */
    int pageNo = 1;
    /**
     * Set by a MainEvent whose message is "refresh" and cleared in onResume after the reload has
     * been started.
     */
    private boolean refresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_hand_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The shared layout contains a floating button; it is hidden so this screen offers no
        // publish action.
        findViewById(R.id.fab).setVisibility(View.INVISIBLE);
        toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("我的发布");
        tv_title_right.setVisibility(View.INVISIBLE);
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        adapter = new SecondHandListAdapter();
        adapter.setFromMin(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers whether the latest scroll step moved downward, so settling at the bottom
            // after an upward drag does not load another page.
            boolean isScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only once scrolling stops with the final adapter item fully
                // visible; for example with 12 items loaded the last completely visible position
                // must be 11, and page 2 is then requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && isScroll) {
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
                // Pull-to-refresh starts over at page 1, which makes the reply replace the list
                // instead of appending to it.
                pageNo = 1;
                getGoodsList();
            }
        });
        getGoodsList();
    }

    private void getGoodsList() {
        setLoading(true);
        // Runs the request on the io scheduler and handles the reply on the main thread, where the
        // views and pageNo are touched.
        RestApi.get().getMyInfomations(NetUtil.getToken(),pageNo, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SecondHandList>(this) {
                    @Override
                    public void onNext(SecondHandList o) {
                        setLoading(false);
                        // Stops the pull spinner only if it is showing, since replies to scroll
                        // and resume loads arrive here too.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Only a return code of "200" counts as success; any other code leaves the
                        // current items in place.
                        if (o.getReturnCode().equals("200")) {
                            List<SecondHandList.DataBean.ListBean> listBeans = o.getData().getList();
                            if (pageNo == 1) {
                                adapter.resetItems(listBeans);

                                // A null or empty first page hides the list container and shows
                                // the empty view; a non-empty one reverses that.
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
                        } else if (pageNo > 1) {
                            // Rolls the cursor back after a rejected later page; for example a
                            // rejected page 3 leaves pageNo at 2, so the next scroll to the end
                            // asks for 3 again. Page 1 is never lowered.
                            pageNo--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback when the request itself fails, done before the base
                        // subscriber handles the error.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        if ("refresh".equals(event.msg)) {
            refresh = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the foreground, including right after
        // onCreate, whose initView has already started its own first-page request.
        pageNo = 1;
        getGoodsList();
        refresh = false;
    }
}
