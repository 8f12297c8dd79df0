/*
 * Binds agent fee orders into rows of item_feerecords1, each showing community, building, room,
 * month and the water, electricity, gas and total fees. It uses the same selection scheme as the
 * room fee list. When type is 0, a visible checkbox writes its new state into the order's select
 * flag and notifies the listener. getCkListId then gathers the ids of selected orders, and
 * delCKedPosition removes them from the shared list and refreshes.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.beans.AgentFeeOrderList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MyPaymentRvAdapter1 extends RecyclerView.Adapter<MyPaymentRvAdapter1.MyViewHolder> {

    /**
     * Called from both click handlers without a null check, so callers must supply one.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The caller's own list; selection flags and deletions made here are visible to the caller.
     */
    private List<AgentFeeOrderList.AgentFeeListBean> list;
    /**
     * Only 0 shows checkboxes and lets their clicks take effect.
     */
    private int type;

    public MyPaymentRvAdapter1(List<AgentFeeOrderList.AgentFeeListBean> list, int type, OnItemClickLitener mOnItemClickLitener) {
        this.list = list;
        this.mOnItemClickLitener = mOnItemClickLitener;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feerecords1, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        AgentFeeOrderList.AgentFeeListBean bean = list.get(position);
        // Because holders are reused, checkbox visibility and state are set on every bind, not
        // once.
        if (type == 0) {
            holder.ck.setVisibility(View.VISIBLE);
            holder.ck.setChecked(bean.isSelect());
        } else {
            holder.ck.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.getCommunity());
        holder.tvMoney.setText(String.valueOf(bean.getTotalFee()));
        holder.tvMoney.setText(String.valueOf(bean.getTotalFee()));
        holder.lzNumber.setText(bean.getBuilding());
        holder.roomNumber.setText(bean.getRoomNumber());
        // The month gets a 月 suffix, e.g. 6 becomes "6月".
        holder.time.setText(bean.getMonth() + "月");
        holder.price_all.setText(bean.getTotalFee() + "元");

        // Each utility fee gets a 元 suffix, e.g. 35.2 becomes "35.2元".
        holder.price_water.setText(bean.getWaterFees() + "元");
        holder.price_electricity.setText(bean.getElectricityFees() + "元");
        holder.price_gas.setText(bean.getGasFees() + "元");


    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so rows removed by delCKedPosition drop out after the refresh.
        return list.size();
    }

    /**
     * Returns a new list of selected order ids in list order; it is empty if none are selected.
     */
    public List<String> getCkListId() {

        List<String> ckList = new ArrayList<>();
        for (AgentFeeOrderList.AgentFeeListBean bean : list) {
            if (bean.isSelect()) {
                ckList.add(bean.getId());
            }
        }

        return ckList;

    }

    public void cleanCk() {
    }

    /**
     * Iterator.remove deletes entries safely mid-iteration; e.g. three orders with the first and
     * last selected leave only the middle one, and the whole data set is then refreshed.
     */
    public void delCKedPosition() {
        Iterator<AgentFeeOrderList.AgentFeeListBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSelect()) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Row taps report the layout position; checkbox changes report the position and the new state,
     * after the order's flag is already set.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);

        void onChildChangeClick(int position, boolean isSelect);
    }

    /**
     * Inner class, so the handlers below share the adapter's type, list and listener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox ck;
        TextView tvTitle;
        TextView tvMoney;
        TextView time;
        TextView lzNumber;
        TextView roomNumber;

        TextView price_water;
        TextView price_electricity;
        TextView price_all;
        TextView price_gas;

        public MyViewHolder(View itemView) {
            super(itemView);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tvTitle = (TextView) itemView.findViewById(R.id.title);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_money);

            lzNumber = (TextView) itemView.findViewById(R.id.lzNumber);
            roomNumber = (TextView) itemView.findViewById(R.id.roomNumber);
            time = (TextView) itemView.findViewById(R.id.time);

            price_water = (TextView) itemView.findViewById(R.id.price_water);
            price_electricity = (TextView) itemView.findViewById(R.id.price_electricity);
            price_all = (TextView) itemView.findViewById(R.id.price_all);
            price_gas = (TextView) itemView.findViewById(R.id.price_gas);

            // The tap reports the position at click time, not the position captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mOnItemClickLitener.onItemClick(getLayoutPosition());
                }
            });

            ck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        int position = getLayoutPosition();
                        // Skips clicks while the row has no layout position, which would otherwise
                        // index the list with -1.
                        if (position == RecyclerView.NO_POSITION) return;
                        // CheckBox has toggled before this listener runs, so this is the
                        // post-click value.
                        boolean isChecked = ck.isChecked();
                        list.get(position).setSelect(isChecked);
                        mOnItemClickLitener.onChildChangeClick(position, isChecked);
                    }
                }
            });

        }
    }
}
