/*
 * Lists the goods of one order inside an order row of AllOrderListAda. The parent reuses one
 * instance per row holder, and on each bind it sets the order id, swaps the goods list, notifies
 * and sets the order state. A goods row shows its after-sale button only for order state 1 or 2
 * with refund status 1, and the button opens RefundDetailActivity for that order and goods.
 * Tapping a goods row passes the view and adapter position to the registered OnItemClickListener.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ItemChildOrderListBinding;
import cn.fennoto.jiajia.feature.shop.refund.RefundDetailActivity;
import cn.fennoto.jiajia.net.bean.OrderListBean;

import java.util.List;

/**
 * 每个订单的子商品列表适配器
 */

public class AllOrderItemListAda extends RecyclerView.Adapter<AllOrderItemListAda.ViewHolder> {

    private List<OrderListBean.OrdersBean.OrderGoodsBean> datas;
    private Context mContext;
    /**
     * Order id sent with the after-sale button; the parent sets it before swapping in the goods.
     */
    private String orderId;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only in onBindViewHolder to decide whether the after-sale button shows.
     */
    private int state;//订单状态
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public AllOrderItemListAda(Context mContext, List<OrderListBean.OrdersBean.OrderGoodsBean> datas, String orderId) {
        this.mContext = mContext;
        this.orderId = orderId;
        replaceDate(datas);
    }

    public void replaceDate(List<OrderListBean.OrdersBean.OrderGoodsBean> list) {
        // Keeps the caller's list reference; the caller must call a notify method afterwards.
        this.datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemChildOrderListBinding binding = ItemChildOrderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.bind(datas.get(position));
        // Example: state 2 with refundStatus 1 shows the button, while state 3 or refundStatus 0
        // hides it. Both branches set the visibility because holders are recycled.
        if ((state == 1 || state == 2) && datas.get(position).getRefundStatus() == 1) {
            holder.mBinding.btnAfterSale.setVisibility(View.VISIBLE);
        } else {
            holder.mBinding.btnAfterSale.setVisibility(View.GONE);
        }

        holder.mBinding.btnAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods are read at click time, using the position captured at bind.
                OrderListBean.OrdersBean.OrderGoodsBean goodsBean = datas.get(position);
                mContext.startActivity(
                        new Intent(mContext, RefundDetailActivity.class)
                                .putExtra("orderId", orderId)
                                .putExtra("goodsId", goodsBean.getSingleGoodsId()));
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemChildOrderListBinding mBinding;

        public ViewHolder(ItemChildOrderListBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            itemView.setOnClickListener(this);
        }

        public void bind(OrderListBean.OrdersBean.OrderGoodsBean bean) {
            mBinding.setModel(bean);
            mBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if (mOnItemClickListener != null) {

                mOnItemClickListener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }
}
