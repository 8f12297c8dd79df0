/*
 * Lists agent fee entries, each row showing project name, amount with a 元 suffix, creation time
 * and note. Only the row's commitPay view reacts to taps, reporting the row's layout position to
 * the OnItemClickListener given to the constructor.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.AgentFeeL;

import java.util.List;

public final class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.MyViewHolder> {
    /**
     * Must not be null; getItemCount calls size() on it directly.
     */
    private List<AgentFeeL> list;

    public CollectionAdapter(List<AgentFeeL> lists, OnItemClickListener onItemClickListener) {
        this.list = lists;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AgentFeeL bean = list.get(position);
        //代理收费名称
        holder.tvTitle.setText(bean.getAgentProject());
        //代理收费金额
        holder.tvMoney.setText(bean.getAgentCost() + "元");
        //代理收费添加时间
        holder.tvTime.setText(bean.getCreateTime());
        //代理收费备注
        holder.tvRemark.setText(bean.getAgentNote());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;
        TextView tvRemark;
        TextView commitPay;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            // commitPay is never filled by onBindViewHolder; it serves only as the tap target.
            commitPay = (TextView) view.findViewById(R.id.commitPay);

            commitPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // follows rows that have moved; the listener must be non-null.
                    onItemClickListener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Set once in the constructor and shared by all holders.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
