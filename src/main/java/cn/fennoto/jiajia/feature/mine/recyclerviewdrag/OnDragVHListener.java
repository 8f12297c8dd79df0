package cn.fennoto.jiajia.feature.mine.recyclerviewdrag;

/**
 * 当ViewHolder被选中或移动完成时，通知RecyclerView。<p>
 */
public interface OnDragVHListener {

    /**
     * Item被选中时回调。
     */
    void onItemSelected();

    /**
     * Item停止拖拽/移动时回调。
     */
    void onItemFinish();
}
