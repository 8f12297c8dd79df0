package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LRecyclerView library's list adapter base. It keeps its own item list,
 * inflates getListLayoutId() for every row, lets the subclass make the holder from that view and
 * hands binding to showData. mContext is the RecyclerView's context, set when the first row is
 * created.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected final List<T> mItemDataList = new ArrayList<>();

    /** Layout inflated for each row. */
    public abstract int getListLayoutId();

    /** Makes the holder for a freshly inflated row. */
    public abstract BaseRecyclerViewHolder createViewHolder(View view);

    /** Binds row i; mItemDataList is the adapter's whole item list. */
    public abstract void showData(BaseRecyclerViewHolder viewHolder, int i, List<T> mItemDataList);

    public Context getContext() {
        return mContext;
    }

    /** Replaces all items; null empties the list. */
    public void resetItems(List<T> items) {
        mItemDataList.clear();
        if (items != null) {
            mItemDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Appends items at the end; null or empty does nothing. */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mItemDataList.size();
        mItemDataList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(getListLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        showData(holder, position, mItemDataList);
    }

    @Override
    public int getItemCount() {
        return mItemDataList.size();
    }
}
