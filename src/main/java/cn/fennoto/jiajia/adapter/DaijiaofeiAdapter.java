/*
 * Lists agent-fee bills as RecyclerView rows that show the community, the building and room, the
 * month and the total fee. Row clicks go to an optional listener with the row's adapter position
 * at click time, and the caller looks the bill up in its own list. The list is held by reference,
 * so the owner updates it and notifies the adapter.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.beans.AgentFeeOrderList;

import java.util.List;

/**
 * 代缴费缴费中的账单：小区、房号、月份和金额，点击交给 OnItemClickLitener 去支付。
 */
public class DaijiaofeiAdapter extends RecyclerView.Adapter<DaijiaofeiAdapter.ViewHolder> {

    /**
     * Held by reference and must not be null, because getItemCount calls size() directly.
     */
    private List<AgentFeeOrderList.AgentFeeListBean> mList;
    private OnItemClickLitener mOnItemClickLitener;

    public DaijiaofeiAdapter(List<AgentFeeOrderList.AgentFeeListBean> list) {
        mList = list;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so this adapter needs no Context of its own.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daijiaofei, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AgentFeeOrderList.AgentFeeListBean bean = mList.get(position);
        holder.tvTitle.setText(bean.getCommunity());
        holder.tvRoom.setText(bean.getBuilding() + bean.getRoomNumber());
        // The month is shown as returned with the 月 suffix; a month of 6 shows "6月".
        holder.tvTime.setText(bean.getMonth() + "月");
        // The fee is printed with plain string concatenation and the 元 suffix, with no two-decimal
        // formatting as the ¥ prices use.
        holder.tvMoney.setText(bean.getTotalFee() + "元");
        // A click listener is set again on every bind, so a recycled row always refers to its
        // current holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-time position check: NO_POSITION means the row is leaving or its data is
                // not laid out yet, and the click is dropped.
                if (mOnItemClickLitener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvRoom;
        TextView tvTime;
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvRoom = (TextView) itemView.findViewById(R.id.roomNumber);
            tvTime = (TextView) itemView.findViewById(R.id.time);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
