/*
 * Shows a paged list of visitor records fetched by VisitAction.MyVisitors in a RecyclerView. The
 * adapter reads the shared visitorsList. onCreate and pull-to-refresh both load page 1 and replace
 * the list. A scroll listener appends the next page when the last row becomes visible while
 * scrolling down. isMoreFinish keeps two page requests from overlapping, and pageNumber records
 * the last page appended. An empty page detaches the scroll listener until the next refresh.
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
import cn.fennoto.jiajia.feature.model.action.VisitAction;
import cn.fennoto.jiajia.feature.model.data.response.VisitorList;
import cn.fennoto.jiajia.feature.model.data.response.Visitors;
import cn.fennoto.jiajia.net.MySubscriber;

import java.util.ArrayList;
import java.util.List;

public class OwnerVisitorActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    private VisitorRecordAdapterSelf mAdapter;
    private LinearLayoutManager manager;
    private VisitAction visitAction;
    /**
     * True only after a request completes or fails. The scroll listener starts a page load only
     * while it is true, so fast scrolling cannot fire duplicate requests.
     */
    private boolean isMoreFinish;
    /**
     * Last page appended: reset to 1 by a refresh response and raised by one for each appended
     * page.
     */
    private int pageNumber;
    /**
     * The adapter holds this same list. Updates must use clear and addAll followed by
     * notifyDataSetChanged, and the field must not be reassigned.
     */
    private List<Visitors> visitorsList;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding one turns an index into a count. For example, with 10 items and index 9
            // visible, 10 >= 10 triggers a load.
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int totalItemCount = manager.getItemCount();
            if (totalItemCount > 0 && isMoreFinish) {
                // dy > 0 limits loading to downward scrolls, so scrolling back up at the end does
                // not request pages.
                if (lastVisibleItem >= totalItemCount && dy > 0) {
                    // Cleared before the request so later scroll events are ignored until the
                    // callback sets it true again.
                    isMoreFinish = false;
                    // pageNumber only advances in onNext, so a failed page keeps the same number
                    // and is requested again on the next qualifying scroll.
                    int nowNumber = pageNumber + 1;
                    visitList(true, nowNumber, false);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_record);
        ButterKnife.bind(this);
        initTollBar();
        init();
        // The first load is flagged as a refresh so that its response attaches the scroll
        // listener. Paging cannot start before that response arrives.
        visitList(true, 1, true);
    }

    private void initTollBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("门禁记录");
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
        mAdapter = new VisitorRecordAdapterSelf(visitorsList);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Blocks scroll paging while the refresh is in flight. A paging response arriving now
        // would still be appended after the cleared list.
        isMoreFinish = false;
        // The swipe spinner is hidden at once, and progress is shown through setLoading inside
        // visitList instead.
        swipeRefreshLayout.setRefreshing(false);
        visitList(true, 1, true);
    }

    private void visitList(boolean isLoading, int pageNum, final boolean isRefresh) {
        setLoading(isLoading);
        // Created lazily on the first request and released in onDestroy.
        if (visitAction == null) {
            visitAction = new VisitAction();
        }
        visitAction.MyVisitors(this, pageNum, new MySubscriber<VisitorList>(this) {
            @Override
            public void onCompleted() {
                // Completion and error both re-open paging. Completion also hides the loading
                // indicator.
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
                    // Removing before adding keeps the listener registered once. RecyclerView
                    // keeps a list of scroll listeners, and repeated refreshes would otherwise add
                    // duplicates that each trigger a load.
                    recyclerView.removeOnScrollListener(onScrollListener);
                    recyclerView.addOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                }
                // A refresh appends to the just-cleared list, while paging appends to the existing
                // rows.
                visitorsList.addAll(mList);
                mAdapter.notifyDataSetChanged();
                // An empty page means there is nothing more, so paging stops until a refresh
                // attaches the listener again. This holds even right after a refresh that returned
                // nothing.
                if (mList.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                    showToast("暂无更多数据");
                }
                // Driven by the accumulated list, not the last page. An empty later page keeps the
                // rows shown, while an empty refresh shows the empty view.
                mEmptyView.setVisibility(visitorsList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }, true);
    }

    @Override
    protected void onDestroy() {
        if (visitAction != null) {
            visitAction.clear();
            visitAction = null;
        }
        super.onDestroy();
    }
}
