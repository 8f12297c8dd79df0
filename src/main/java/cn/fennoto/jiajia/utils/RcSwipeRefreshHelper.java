/*
 * Wires a pull-to-refresh layout and a vertically scrolled list to one pair of callbacks. Pulling
 * down calls onRefresh, and coming to rest at the last item after a downward scroll calls onLoad.
 * Each trigger first records REFRESH or LOAD in a shared status field that callers can read or
 * overwrite. The listener and layout manager are used without null checks, so they must be
 * non-null whenever the matching view is passed in.
 */
package cn.fennoto.jiajia.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.fennoto.jiajia.R;

/**
 * RecyclerView / SwipeRefreshLayout 刷新帮助类.
 */
public class RcSwipeRefreshHelper {

    public static final int REFRESH = 0;
    public static final int LOAD = 1;
    private int mCurrentStatus = REFRESH;
    /**
     * True only when the latest scroll step moved the content downward (dy > 0), so reaching the
     * end by scrolling up does not trigger a load.
     */
    private boolean isScroll = false;

    public RcSwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout,
                                final RecyclerView mRecyclerView,
                                final LinearLayoutManager llm,
                                final OnSwipeRefreshListener onSwipeRefreshListener) {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.blue_by, R.color.blue_by);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mCurrentStatus = REFRESH;
                    onSwipeRefreshListener.onRefresh();
                }
            });
        }

        if (mRecyclerView != null) {

            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    int lastVisibleItem = llm.findLastVisibleItemPosition();

                    // Example: with 20 items the last visible index must be 19, since 19 + 1 ==
                    // 20. With no items the position is -1, so -1 + 1 == 0 also matches.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == llm.getItemCount() && isScroll) {
                        mCurrentStatus = LOAD;
                        onSwipeRefreshListener.onLoad();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    isScroll = dy > 0;
                }
            });
        }
    }

    public int getCurrentStatus() {
        return mCurrentStatus;
    }

    public void setStatus(int status) {
        mCurrentStatus = status;
    }

    public interface OnSwipeRefreshListener {
        void onRefresh();

        void onLoad();
    }
}
