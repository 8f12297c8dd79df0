/*
 * Lists second-hand postings from all users in pages of 12 and links to the publish form and to
 * the user's own postings. pageNo is the cursor shared by the scroll listener, pull-to-refresh and
 * getGoodsList: loading more raises it before the request, a refresh sets it to 1, and a failed
 * later page lowers it again. A reply for page 1 replaces the adapter contents and decides whether
 * the empty view or the list is shown, while replies for higher pages are appended.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.SecondHandList;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecondListAct extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fab)
    FloatingActionButton fab;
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
     * Page number being requested; the reply handler reads it to choose between replacing and
     * appending.
     */
    int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_hand_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The floating button, shared with the own-postings layout, is shown here and opens the
        // publish form.
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PublishSendHandActivity.class));
            }
        });
        toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("二手市场");
        // The right-hand title text leads to the list of the user's own postings.
        tv_title_right.setText("我的发布");
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MySecondListAct.class));
            }
        });
        adapter = new SecondHandListAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True while the most recent scroll step moved the content down.
            boolean isScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads more only when scrolling has settled, the downward flag is set and the
                // last item is fully visible; with 24 items loaded the last completely visible
                // position must be 23, after which page 3 is requested.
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
                // Resets to the first page so the reply replaces the list.
                pageNo = 1;
                getGoodsList();
            }
        });
        getGoodsList();
    }

    private void getGoodsList() {
        setLoading(true);
        // Fetches page pageNo with 12 per page and no token, on the io scheduler, delivering on
        // the main thread.
        RestApi.get().getInfomations(pageNo, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SecondHandList>(this) {
                    @Override
                    public void onNext(SecondHandList o) {
                        setLoading(false);
                        // Stops the spinner on every reply, whichever action triggered the load.
                        swipeRefreshLayout.setRefreshing(false);
                        // Any code other than "200" keeps the current items.
                        if (o.getReturnCode().equals("200")) {
                            List<SecondHandList.DataBean.ListBean> listBeans = o.getData().getList();
                            if (pageNo == 1) {
                                adapter.resetItems(listBeans);

                                // An empty or null first page hides the list and shows the empty
                                // view.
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
                            // Steps back after a rejected later page so the next scroll to the end
                            // asks for the same page; page 1 stays.
                            pageNo--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback when the request fails, before the base subscriber's error
                        // handling.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        super.onError(e);
                    }
                });
    }
}
