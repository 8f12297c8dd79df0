/*
 * Lists cart groups, one per merchant, each as a RadioButton with the merchant name and an item
 * count. Exactly one group is chosen, tracked by index in selected. A tap stores the row's adapter
 * position and rebinds every row, so the old radio clears and getSelected returns the new group.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.CartListModel;

import java.util.List;

/**
 * 购物车里按商家分组的选择列表（一次只能结算一个商家）：每行商家名和件数，单选，开始时选中第一个。
 */
public class SelectOrderAdpater extends RecyclerView.Adapter<SelectOrderAdpater.ViewHolder> {

    private Context mContext;
    private List<CartListModel.DataBean> mList;
    /**
     * Index into mList; it starts at 0, so the first group is chosen before any tap.
     */
    private int selected = 0;

    public SelectOrderAdpater(Context context, List<CartListModel.DataBean> list) {
        mContext = context;
        mList = list;
    }

    /** The chosen shop group, null for an empty list. */
    public CartListModel.DataBean getSelected() {
        // selected is only ever set from a tapped row's position, so it is in range as long as the
        // list has not shrunk since.
        return mList == null || mList.isEmpty() ? null : mList.get(selected);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_order, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CartListModel.DataBean bean = mList.get(position);
        holder.rbShop.setText(bean.getMerchantName());
        // Set on every bind, because a recycled radio keeps whatever state its previous row had.
        holder.rbShop.setChecked(position == selected);
        // A group with null carts counts as 0; a group with 3 carts shows "共3件".
        holder.tvNum.setText("共" + (bean.getCarts() == null ? 0 : bean.getCarts().size()) + "件");
        holder.rbShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                selected = holder.getAdapterPosition();
                // The full rebind is what unchecks the previously chosen radio, since each row
                // sets its check only from selected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbShop;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            rbShop = (RadioButton) itemView.findViewById(R.id.rb_shop);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
