/*
 * Shows shop categories as checkboxes with one of them ticked. The index in selected decides
 * everything: binding ticks only the row at that index, a click moves the index and redraws every
 * row, and getSelected reads the item at that index.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.ShopCategory;

import java.util.List;

/**
 * 店铺类型单选（申请开店）：点哪个选哪个，开始时选中第一个；getSelected 给出选中的类型。
 */
public class ShopCategoryOnlyOneAdpater extends RecyclerView.Adapter<ShopCategoryOnlyOneAdpater.ViewHolder> {

    private Context mContext;
    private List<ShopCategory.DataBean> mList;
    /**
     * Starts at 0, so the first item is chosen before any click.
     */
    private int selected = 0;

    public ShopCategoryOnlyOneAdpater(Context context, List<ShopCategory.DataBean> list) {
        mContext = context;
        mList = list;
    }

    /** The chosen type, null for an empty list. */
    public ShopCategory.DataBean getSelected() {
        return mList == null || mList.isEmpty() ? null : mList.get(selected);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.cbCategory.setText(mList.get(position).getTypeName());
        // This is set on every bind, so a recycled checkbox drops the tick from the row it showed
        // before.
        holder.cbCategory.setChecked(position == selected);
        holder.cbCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row has no position while it is being removed or before a pending layout, so
                // such clicks are ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selected = holder.getAdapterPosition();
                // Redraws all rows so the old choice loses its tick. It also puts the tick back
                // when the chosen box is clicked again, because that click toggled it off. For
                // example, choosing row 2 of 3 sets selected to 2, and the redraw unticks row 0.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbCategory;

        ViewHolder(View itemView) {
            super(itemView);
            cbCategory = (CheckBox) itemView.findViewById(R.id.cb_category);
        }
    }
}
