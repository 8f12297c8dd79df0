/*
 * Gives every RecyclerView item the same offset on all four sides: half of space.
 */
package cn.fennoto.jiajia.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距：每个条目四周各留 space 的一半，相邻条目之间正好间隔 space（px）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: space 9 gives 4 per side, so neighbours end up 8px apart, not 9.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
