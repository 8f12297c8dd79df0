/*
 * Shows a paged, pull-to-refresh list of messages and opens the detail screen for a tapped one.
 * getMessage loads one page into the shared list: a refresh clears it and re-registers the scroll
 * listener, while a scroll to the bottom advances pageNumber and appends. totalCount from the last
 * response bounds load-more, and a failed load-more rolls pageNumber back. Returning from the
 * detail screen always reloads from page 1.
 */
package cn.fennoto.jiajia.feature.model.view;

import android.content.Intent;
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
import cn.fennoto.jiajia.adapter.MessageAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.MainActivity;
import cn.fennoto.jiajia.feature.model.action.MessageAction;
import cn.fennoto.jiajia.feature.model.data.response.Message;
import cn.fennoto.jiajia.feature.model.data.response.MessageList;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    private MessageAction messageAction;

    private LinearLayoutManager manager;

    private MessageAdapter messageAdapter;

    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<Message> list;

    /**
     * Last page requested; starts at 1, is reset to 1 by every refresh and is bumped by the scroll
     * listener before a load-more.
     */
    private int pageNumber = 1;

    /**
     * Total number of messages reported by the server; load-more stops once the list holds this
     * many.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initToolBar();
        initView();
        getMessage(true);
    }

    private void initToolBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("消息列表");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When SPFUtil.isOpen is false, back goes to MainActivity instead of the previous
                // screen, and this screen finishes.
                if (SPFUtil.isOpen(MessageActivity.this)) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(MessageActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(list, new MessageAdapter.OnItemClick() {
            @Override
            public void onItem(int position) {
                Message message = list.get(position);
                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                intent.putExtra("toMessagedeta", 0);
                // Maps the list position to a page and an index within it, assuming 15 messages
                // per page: position 37 gives page 3 and index 37 - 30 = 7. Mode 0 tells the
                // detail screen to page through the category list from there.
                int number = position / 15;
                int nowNum = number + 1;
                intent.putExtra("pageNumber", nowNum);
                int mnowNum = position - (nowNum - 1) * 15;
                intent.putExtra("nowNumber", mnowNum);
                // Request code 600; onActivityResult ignores the codes and reloads page 1 whenever
                // the detail screen returns.
                startActivityForResult(intent, 600);
            }
        });
        recyclerView.setAdapter(messageAdapter);
    }

    private void getMessage(final boolean isRefresh) {
        setLoading(true);
        if (messageAction == null) {
            messageAction = new MessageAction();
        }

        // Captured so onError can tell whether pageNumber has moved since this request started,
        // for instance by a refresh resetting it to 1.
        final int requestedPage = pageNumber;
        messageAction.messageCategory(this, 0, pageNumber, new MySubscriber<MessageList>(this) {
            @Override
            public void onCompleted() {
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // Only a failed load-more whose page is still current steps pageNumber back, so
                // the next scroll to the bottom asks for the same page again; if page 3 fails,
                // pageNumber returns to 2.
                if (!isRefresh && pageNumber == requestedPage) {
                    pageNumber--;
                }
                super.onError(e);
            }

            @Override
            public void onNext(MessageList o) {
                List<Message> msgL = o.getMessages();
                totalCount = o.getTotalCount();
                if (isRefresh) {
                    list.clear();
                    recyclerView.removeOnScrollListener(onScrollListener); //防止加载多次
                    recyclerView.addOnScrollListener(onScrollListener);
                }
                list.addAll(msgL);
                messageAdapter.notifyDataSetChanged();
                // An empty page detaches the scroll listener, so no further load-more happens
                // until a refresh attaches it again.
                if (msgL.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                    showToast("暂无更多数据");
                }

                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取最后一个完全显示的ItemPosition
                int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                // Load-more fires only when scrolling stops with the last item fully visible and
                // fewer than totalCount messages held: with 30 of 40 held after two pages, page 3
                // is requested.
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                // 判断是否滚动到底部并且还有未加载的数据
                if (lastVisibleItemPosition == (totalItemCount - 1) && list.size() < totalCount) {
                    //加载更多功能的代码
                    pageNumber++;
                    getMessage(false);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // The swipe spinner is hidden at once; progress is shown through setLoading in getMessage
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        getMessage(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so every return from the detail screen rebuilds
        // the list from page 1.
        pageNumber = 1;
        getMessage(true);
    }


    @Override
    protected void onDestroy() {
        // Calls clear() on the action and drops the reference; getMessage would create a fresh one
        // if called again.
        if (messageAction != null) {
            messageAction.clear();
            messageAction = null;
        }
        super.onDestroy();
    }
}
