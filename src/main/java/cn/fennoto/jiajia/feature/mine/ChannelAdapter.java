/*
 * Lays out two groups of tiles in one RecyclerView, each under its own header, backed directly by
 * the caller's in-use and unused lists. Every position is derived from the two list sizes, so
 * getItemViewType, onBindViewHolder and the move methods must use the same arithmetic. With 3
 * in-use tiles, 0 is the first header, 1 to 3 are tiles, 4 is the second header, and 5 onward are
 * unused tiles. A click moves a tile to the other list and refreshes everything. A long press on
 * an in-use tile starts a drag through the ItemTouchHelper.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.mine.bean.MyHomeBean;
import cn.fennoto.jiajia.feature.mine.recyclerviewdrag.OnDragVHListener;
import cn.fennoto.jiajia.feature.mine.recyclerviewdrag.OnItemMoveListener;

import java.util.List;

/**
 * "我的家"格子：上面是正在使用的格子（点击移到下面，长按拖动排序），下面是没在使用的格子（点击移到上面）。
 * 两个列表就是调用者的列表，移动直接改它们。位置：0 使用中标题，1..使用数 使用中格子，随后未使用标题和未使用格子。
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * The two header types share one layout. TYPE_MY and TYPE_OTHER share the cell layout but get
     * different holder classes, and so different click behavior.
     */
    public static final int TYPE_MY_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private Context mContext;
    /**
     * Used only to start a drag from an in-use tile's long press.
     */
    private ItemTouchHelper mItemTouchHelper;
    private List<MyHomeBean> mMyItems;
    private List<MyHomeBean> mOtherItems;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<MyHomeBean> myItems, List<MyHomeBean> otherItems) {
        mContext = context;
        mItemTouchHelper = helper;
        mMyItems = myItems;
        mOtherItems = otherItems;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_HEADER;
        } else if (position <= mMyItems.size()) {
            return TYPE_MY;
        } else if (position == mMyItems.size() + 1) {
            return TYPE_OTHER_HEADER;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the two headers, so both headers still show when either list is
        // empty.
        return mMyItems.size() + mOtherItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_MY_HEADER || viewType == TYPE_OTHER_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.item_channel_header, parent, false));
        }
        View view = inflater.inflate(R.layout.item_fun_cell, parent, false);
        return viewType == TYPE_MY ? new MyViewHolder(view) : new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER) {
            ((HeaderViewHolder) holder).tvHeader.setText(R.string.str_my_home_used);
        } else if (type == TYPE_OTHER_HEADER) {
            ((HeaderViewHolder) holder).tvHeader.setText(R.string.str_my_home_unused);
        } else {
            // An in-use tile at position p is index p-1, and an unused tile is p minus the in-use
            // size minus 2. With 3 in-use tiles, position 5 maps to unused index 0.
            MyHomeBean bean = type == TYPE_MY ? mMyItems.get(position - 1) : mOtherItems.get(position - mMyItems.size() - 2);
            CellViewHolder cell = (CellViewHolder) holder;
            cell.ivIcon.setImageResource(bean.getPicId());
            cell.tvTitle.setText(bean.getTitle());
        }
    }

    /**
     * 使用中的格子之间拖动交换位置。
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions are adapter positions in the in-use range, so 1 is subtracted for the
        // header. Remove-then-add shifts the tiles between them: dragging from 1 to 3 moves index
        // 0 to index 2.
        MyHomeBean item = mMyItems.remove(fromPosition - 1);
        mMyItems.add(toPosition - 1, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * 使用中的格子移到未使用的最前面。
     */
    private void moveToOther(int position) {
        int index = position - 1;
        // getAdapterPosition returns NO_POSITION (-1) while a change is pending. That gives index
        // -2 and is ignored, like any position outside the in-use range.
        if (index < 0 || index >= mMyItems.size()) return;
        mOtherItems.add(0, mMyItems.remove(index));
        // 格子换了类型，分组标题也跟着移动，整体刷新
        notifyDataSetChanged();
    }

    /**
     * 未使用的格子移到使用中的最后面。
     */
    private void moveToMy(int position) {
        // With 3 in-use tiles, position 5 gives index 0. A stale -1 position or an index past the
        // end returns without change.
        int index = position - mMyItems.size() - 2;
        if (index < 0 || index >= mOtherItems.size()) return;
        // The tile is appended, so after the refresh it sits just before the second header.
        mMyItems.add(mOtherItems.remove(index));
        notifyDataSetChanged();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
        }
    }

    /**
     * Click handler for unused tiles. MyViewHolder replaces it by setting its own listener after
     * calling super.
     */
    class CellViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        CellViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToMy(getAdapterPosition());
                }
            });
        }
    }

    class MyViewHolder extends CellViewHolder implements OnDragVHListener {

        MyViewHolder(View itemView) {
            super(itemView);
            // Overrides the listener set in the CellViewHolder constructor, so in-use tiles move
            // to the unused group instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveToOther(getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no click fires after it.
                    mItemTouchHelper.startDrag(MyViewHolder.this);
                    return true;
                }
            });
        }

        /**
         * Dims the tile while it is dragged; onItemFinish restores full opacity. Both are
         * OnDragVHListener hooks.
         */
        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onItemFinish() {
            itemView.setAlpha(1f);
        }
    }
}
