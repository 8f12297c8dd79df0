package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the LRecyclerView library's view holder base: a RecyclerView.ViewHolder with a
 * findView helper, so subclasses can look their child views up in field initializers.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** Finds a child of the item view by id, or null. */
    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
