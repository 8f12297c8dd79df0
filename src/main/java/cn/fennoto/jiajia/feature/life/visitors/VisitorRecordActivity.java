/*
 * Lists the user's visitor records page by page in a pull-to-refresh RecyclerView. visitList asks
 * VisitAction for one page, and its subscriber either replaces the list on a refresh or appends to
 * it, then notifies the adapter and toggles the empty view. The scroll listener requests page
 * pageNumber + 1 once the user scrolls down to the last item. The isMoreFinish flag keeps such
 * requests from overlapping: it is cleared before a scroll-triggered load and set again on
 * completion or error. An empty page detaches the scroll listener until the next refresh attaches
 * it again.
 */
package cn.fennoto.jiajia.feature.life.visitors;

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
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.propertyManagementAgency.VisitorRecordAdapter;
import cn.fennoto.jiajia.feature.model.action.VisitAction;
import cn.fennoto.jiajia.feature.model.data.response.VisitorList;
import cn.fennoto.jiajia.feature.model.data.response.Visitors;
import cn.fennoto.jiajia.net.MySubscriber;

import java.util.ArrayList;
import java.util.List;

public class VisitorRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    /**
     * Held by reference by the adapter; it is cleared and extended in place, so the adapter sees
     * each change after notifyDataSetChanged.
     */
    private List<Visitors> visitorsList;
    private VisitorRecordAdapter mAdapter;

    private LinearLayoutManager manager;
    /**
     * Last page loaded: reset to 1 on refresh and raised by one per appended page, so the next
     * scroll asks for pageNumber + 1.
     */
    private int pageNumber;
    /**
     * True when a new page may be requested; set in onCompleted and onError, cleared by onRefresh
     * and by the scroll listener just before it loads.
     */
    private boolean isMoreFinish;
    private VisitAction visitAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_record);

        ButterKnife.bind(this);
        initTollBar();
        init();

        visitList(true, 1, true);
    }


    private void initTollBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("访客记录");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        visitorsList = new ArrayList<>();
        mAdapter = new VisitorRecordAdapter(visitorsList);

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        isMoreFinish = false;
        // The swipe spinner is stopped at once; progress is shown through setLoading in visitList
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        visitList(true, 1, true);
    }

    private void visitList(boolean isLoading, int pageNum, final boolean isRefresh) {
        setLoading(isLoading);
        // Created on first use and reused for every page until onDestroy clears it.
        if (visitAction == null) {
            visitAction = new VisitAction();
        }
        visitAction.MyVisitors(this, pageNum, new MySubscriber<VisitorList>(this) {
            @Override
            public void onCompleted() {
                isMoreFinish = true;
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                isMoreFinish = true;
                super.onError(e);
            }

            @Override
            public void onNext(VisitorList list) {
                List<Visitors> mList = list.getMyVisitor();
                if (isRefresh) {
                    pageNumber = 1;
                    visitorsList.clear();
                    // Removing before adding keeps a single copy of the listener after repeated
                    // refreshes, and attaches it again if an empty page had removed it.
                    recyclerView.removeOnScrollListener(onScrollListener);
                    recyclerView.addOnScrollListener(onScrollListener);
                } else {
                    // Raised only when a page arrives, so a failed load leaves pageNumber as it
                    // was: at page 2, a failed request for page 3 is retried as page 3 on the next
                    // scroll.
                    pageNumber++;
                }
                visitorsList.addAll(mList);
                mAdapter.notifyDataSetChanged();
                // An empty page means the end was reached: stop loading more
                if (mList.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                    showToast("暂无更多数据");
                }

                // The empty view depends on the whole list, not the last page, so an empty later
                // page keeps the rows shown and only stops paging.
                if (visitorsList.size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                }
            }
        }, false);
    }

    // Loads the next page once the list is scrolled down to its last item
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding 1 turns the zero-based position into a count: with 20 items and position 19
            // visible, lastVisibleItem is 20 and equals totalItemCount, so a load starts.
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int totalItemCount = manager.getItemCount();
            // dy > 0 limits this to downward scrolls, and clearing isMoreFinish at once keeps
            // later scroll events from sending the same page request again.
            if (totalItemCount > 0 && isMoreFinish && lastVisibleItem >= totalItemCount && dy > 0) {
                isMoreFinish = false;
                int nowNumber = pageNumber + 1;
                visitList(true, nowNumber, false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the shared VisitAction and drops the reference before the activity is destroyed.
        if (visitAction != null) {
            visitAction.clear();
            visitAction = null;
        }
        super.onDestroy();
    }
}
