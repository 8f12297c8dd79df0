package com.github.jdsjlzx.interfaces;

/**
 * Stand-in for the LRecyclerView library's listener: the two callbacks an LRecyclerView makes,
 * a pull-to-refresh at the top of the list and a load-more when the list is scrolled to its end.
 */
public interface OnLRecyclerViewListener {

    /** The list was pulled down past the refresh distance while already at its top. */
    void onLRefresh();

    /** The list came to rest with its last item visible after a scroll towards the end. */
    void onLoadMore();
}
