/*
 * Shows categories as a grid of checkboxes and records the ticked category ids in selectedIds,
 * apart from the recycled views. Each bind restores a checkbox from that list, and each click adds
 * or removes the id. getSelectedIds then walks the shown list, so its result follows list order
 * rather than click order.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类筛选（侧滑菜单里的网格）：可多选，getSelectedIds 按列表顺序给出选中的分类 id。
 */
public class CategoryAdpater extends RecyclerView.Adapter<CategoryAdpater.ViewHolder> {

    private Context mContext;
    private List<Category.DataBean> mList;
    /**
     * Ids ticked so far, in click order. This list, not the CheckBox views, holds the selection,
     * because row views are recycled.
     */
    private List<String> selectedIds = new ArrayList<>();

    public CategoryAdpater(Context context, List<Category.DataBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Example: for the list a, b, c with b and then a ticked, the result is [a, b]. Never null; it
     * is empty when nothing is ticked.
     */
    public List<String> getSelectedIds() {
        List<String> ids = new ArrayList<>();
        for (Category.DataBean bean : mList) {
            if (selectedIds.contains(bean.getId())) {
                ids.add(bean.getId());
            }
        }
        return ids;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category.DataBean bean = mList.get(position);
        holder.cbCategory.setText(bean.getName());
        // Restores the state from selectedIds, since a recycled CheckBox still shows the previous
        // row's tick.
        holder.cbCategory.setChecked(selectedIds.contains(bean.getId()));
        holder.cbCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled itself when onClick runs, so isChecked gives
                // the new state.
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
