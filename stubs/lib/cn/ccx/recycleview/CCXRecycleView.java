package cn.ccx.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CCX RecyclerView: a RecyclerView with a shortcut for a list layout and a
 * load-more callback. With load-more enabled, the listeners are told loadMore each time the list
 * comes to rest with its last row visible after a scroll towards the end.
 */
public class CCXRecycleView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private final List<OnLoadMoreListener> mLoadMoreListeners = new ArrayList<>();
    private boolean mLoadMoreEnable;
    private boolean mScrolledForward;

    public CCXRecycleView(Context context) {
        this(context, null);
    }

    public CCXRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCXRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    mScrolledForward = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mScrolledForward) {
                    mScrolledForward = false;
                    if (mLoadMoreEnable && atLastRow()) {
                        for (OnLoadMoreListener listener : new ArrayList<>(mLoadMoreListeners)) {
                            listener.loadMore();
                        }
                    }
                }
            }
        });
    }

    /** 0 gives a vertical list, any other value a horizontal one. */
    public void setLayoutManager(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(),
                orientation == 0 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void addLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListeners.add(listener);
    }

    private boolean atLastRow() {
        Adapter adapter = getAdapter();
        LayoutManager manager = getLayoutManager();
        return adapter != null && adapter.getItemCount() > 0 && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }
}
