/*
 * Shows second-hand item categories as cells, with exactly one chosen, tracked by index in
 * mSelected. A tap stores the cell's adapter position and rebinds every cell, so only the chosen
 * one is drawn in blue_by and the rest in black. getSelected reads the chosen category from the
 * same index.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.ForsaleCategory;
import cn.fennoto.jiajia.utils.MyUtils;

import java.util.List;

/**
 * 二手物品分类，单选：点击一格选中它（选中的高亮），开始时选中第一个。
 */
public class SendHandTypeAdpater extends RecyclerView.Adapter<SendHandTypeAdpater.ViewHolder> {

    private Context mContext;
    private List<ForsaleCategory.DataBean.ListBean> mList;
    /**
     * Index into mList; it starts at 0, so the first category is chosen until the user taps
     * another.
     */
    private int mSelected = 0;

    public SendHandTypeAdpater(Context context, List<ForsaleCategory.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 选中的分类；列表为空时为 null
     */
    public ForsaleCategory.DataBean.ListBean getSelected() {
        // The list must not be null. A non-empty list always yields a category, because mSelected
        // starts at 0.
        return mList.isEmpty() ? null : mList.get(mSelected);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_second_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvName.setText(mList.get(position).getName());
        // Colour follows the selection. After a tap on the third cell, mSelected is 2, that cell
        // turns blue_by and the earlier cell reverts to black when it is rebound.
        holder.tvName.setTextColor(MyUtils.getColor(position == mSelected ? R.color.blue_by : R.color.black));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                mSelected = holder.getAdapterPosition();
                // The full rebind repaints the previously chosen cell, because a cell's colour is
                // set only in bind.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
