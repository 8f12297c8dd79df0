/*
 * Shows merchant types as a grid of checkboxes, with the ticked type ids recorded in selectedIds
 * apart from the recycled views. Each bind restores a checkbox from that list, and each click adds
 * or removes the id. getSelectedIds walks the shown list, so the joined string follows list order.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商家类型筛选（侧滑菜单里的网格）：可多选，getSelectedIds 给出选中的类型 id，用逗号连接
 * （"t1,t3"），一个都没选时是 null。
 */
public class ShopCategoryAdpater extends RecyclerView.Adapter<ShopCategoryAdpater.ViewHolder> {

    private Context mContext;
    private List<ShopCategory.DataBean> mList;
    /**
     * Ids ticked so far, in click order. Row views are recycled, so this list, not the checkboxes,
     * is the selection.
     */
    private List<String> selectedIds = new ArrayList<>();

    public ShopCategoryAdpater(Context context, List<ShopCategory.DataBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Example: for types t1, t2, t3 with t3 and then t1 ticked, the result is "t1,t3". A comma is
     * added only before the second and later ids, and null, not "", means nothing is ticked.
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (ShopCategory.DataBean bean : mList) {
            if (selectedIds.contains(bean.getId())) {
                if (sb.length() > 0) sb.append(",");
                sb.append(bean.getId());
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShopCategory.DataBean bean = mList.get(position);
        holder.cbCategory.setText(bean.getTypeName());
        // Restores the tick from selectedIds, because a recycled CheckBox keeps the previous row's
        // state.
        holder.cbCategory.setChecked(selectedIds.contains(bean.getId()));
        holder.cbCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state.
                if (holder.cbCategory.isChecked()) {
                    selectedIds.add(bean.getId());
                } else {
                    selectedIds.remove(bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid.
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
