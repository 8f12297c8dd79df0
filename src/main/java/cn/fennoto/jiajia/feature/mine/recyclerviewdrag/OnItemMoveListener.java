/*
 * Callback through which drag code reports an item moving between two adapter positions.
 */
package cn.fennoto.jiajia.feature.mine.recyclerviewdrag;

public interface OnItemMoveListener {

    /**
     * 当Item被拖拽时回调，并告知其交换位置。
     */
    void onItemMove(int fromPosition, int toPosition);
}
