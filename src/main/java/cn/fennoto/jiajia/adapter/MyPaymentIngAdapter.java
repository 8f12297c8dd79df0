/*
 * Lists fee orders, each row holding a vertical inner RecyclerView of the order's fee records
 * drawn by ChildAdapter, plus a commitPay button. Each holder starts with an empty ChildAdapter.
 * Binding swaps in a new ChildAdapter over the order's records when there are any and hides the
 * inner list when there are none. Taps on commitPay report the row's layout position to the
 * constructor's listener.
 */
package cn.fennoto.jiajia.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecord;
import cn.fennoto.jiajia.feature.model.data.response.MyFeeOrders;

import java.util.ArrayList;
import java.util.List;

public final class MyPaymentIngAdapter extends RecyclerView.Adapter<MyPaymentIngAdapter.MyViewHolder> {
    private List<MyFeeOrders> list;

    public MyPaymentIngAdapter(List<MyFeeOrders> lists, OnItemClickLitener onItemClickLitener) {
        this.list = lists;
        this.mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfpayment_ing, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyFeeOrders bean = list.get(position);
        // getPropertyFees must return a non-null list, since isEmpty is called on it.
        List<FeeRecord> childList = bean.getPropertyFees();
        if (!childList.isEmpty()) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter on each bind means a recycled row shows only this order's records.
            holder.recyclerView.setAdapter(new ChildAdapter(childList));
        } else {
            // GONE rather than INVISIBLE also frees the space the empty inner list would take in
            // the row.
            holder.recyclerView.setVisibility(View.GONE);
        }
        holder.childAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        ChildAdapter childAdapter;
        List<FeeRecord> childList;
        TextView commitPay;

        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            commitPay = (TextView) itemView.findViewById(R.id.commitPay);

            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
            //设置固定大小
            recyclerView.setHasFixedSize(true);
            //布局管理
            recyclerView.setLayoutManager(manager);
            //创建适配器
            childList = new ArrayList<>();
            // Placeholder adapter over an empty list, so the inner list has an adapter before the
            // first bind.
            childAdapter = new ChildAdapter(childList);
            //绑定适配器
            recyclerView.setAdapter(childAdapter);

            commitPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on a row no longer in the layout are dropped instead of passing
                    // NO_POSITION on.
                    if (getLayoutPosition() == RecyclerView.NO_POSITION) return;
                    mOnItemClickLitener.onItemClick(getLayoutPosition());
                }
            });
        }

    }

    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }
}
