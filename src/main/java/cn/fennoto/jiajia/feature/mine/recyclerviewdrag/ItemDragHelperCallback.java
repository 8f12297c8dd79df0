/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. getMovementFlags allows a
 * drag only for holders implementing OnDragVHListener, onMove forwards each swap between rows of
 * the same view type to an adapter implementing OnItemMoveListener, and onSelectedChanged and
 * clearView tell the holder when a drag starts and ends. Long-press drag and swipe are both turned
 * off.
 */
package cn.fennoto.jiajia.feature.mine.recyclerviewdrag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 拖拽排序的回调：只有实现 OnDragVHListener 的 ViewHolder 能拖，只在同一种条目之间交换，
 * 交换交给实现 OnItemMoveListener 的适配器。拖拽由适配器长按时调用 startDrag 开始。
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof OnDragVHListener)) {
            return makeMovementFlags(0, 0);
        }
        // A grid can move in all four directions, any other layout manager only up and down; the
        // swipe flags are always 0.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 不同类型（如分组标题）之间不交换
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state marks the holder as selected; with swipe off that state is a drag.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Paired with onItemSelected: ItemTouchHelper calls clearView once the interaction and its
        // settle animation are over.
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
