/*
 * Binds each order to a row whose holder owns a nested AllOrderItemListAda showing that order's
 * goods. Tapping the row root or any goods row opens OrderDetailActivity for the order. Each
 * action button is dispatched by view id to OnItemClicksListener with the holder's adapter
 * position, and the listener then reads the order through getOrder or getOrderId. The order list
 * is the one passed to replaceData, not a copy, so the caller and this adapter see the same list.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ItemAllOrderListBinding;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有订单列表
 */

public class AllOrderListAda extends RecyclerView.Adapter<AllOrderListAda.ViewHolder> {

    /**
     * The empty default is replaced by the constructor's replaceData call.
     */
    private List<OrderListBean.OrdersBean> ordersBeen = new ArrayList<>();
    private Context context;
    private OrderListContract.View view;
    private OnItemClicksListener mOnItemClicksListener;

    /**
     * 获取orderId
     */
    public String getOrderId(int position) {
        return ordersBeen.get(position).getId();
    }

    public AllOrderListAda(Context context, List<OrderListBean.OrdersBean> ordersBeen, OrderListContract.View view) {
        this.context = context;
        this.replaceData(ordersBeen);
        this.view = view;
    }

    /**
     * 获取订单详情页
     */
    public OrderListBean.OrdersBean getOrderDetail(int position) {
        return ordersBeen.get(position);
    }

    public void setOnItemClicksListener(OnItemClicksListener onItemClicksListener) {
        mOnItemClicksListener = onItemClicksListener;
    }

    public void replaceData(List<OrderListBean.OrdersBean> list) {
        this.ordersBeen = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemAllOrderListBinding binding = ItemAllOrderListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The order id is set before the goods are swapped so that the goods' after-sale clicks
        // carry this row's order. The state is set after the notify call, and the nested adapter
        // reads it in its onBindViewHolder.
        holder.itemAdapter.setOrderId(ordersBeen.get(position).getId());
        holder.itemAdapter.replaceDate(ordersBeen.get(position).getOrderGoods());
        holder.itemAdapter.notifyDataSetChanged();
        holder.bindData(ordersBeen.get(position));
        holder.itemAdapter.setState(ordersBeen.get(position).getOrderStatus());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return ordersBeen == null ? 0 : ordersBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemAllOrderListBinding mBinding;
        AllOrderItemListAda itemAdapter;

        private Context mContext;

        public ViewHolder(ItemAllOrderListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            this.mContext = itemView.getContext();
            initView();
        }


        private void initView() {
            mBinding.itemList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // One nested adapter per holder, created with an empty list and an empty id;
            // onBindViewHolder replaces both each time the holder is bound.
            mBinding.itemList.setAdapter(itemAdapter = new AllOrderItemListAda(itemView.getContext(), new ArrayList<OrderListBean.OrdersBean.OrderGoodsBean>(0), ""));

            mBinding.itemList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    // Adds an 8 dp bottom gap (converted by DensityUtil.dip2px) under every goods
                    // row except the last. Example: with 3 goods, positions 0 and 1 get the gap
                    // and 2 does not.
                    int position = parent.getChildAdapterPosition(view);
                    if (position != itemAdapter.getItemCount() - 1) {
                        outRect.bottom = DensityUtil.dip2px(itemView.getContext(), 8);
                    }
                }
            });

            mBinding.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) occurs when the holder has been removed or is awaiting
                    // layout; indexing the list with it would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                            .putExtra("orderId", ordersBeen.get(position).getId()));
                }
            });

            // A goods tap opens the parent order's detail; the goods position argument is ignored
            // and this row's adapter position is used instead.
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, Object position) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    mContext.startActivity(new Intent(mContext, OrderDetailActivity.class)
                            .putExtra("orderId", ordersBeen.get(getAdapterPosition()).getId()));
                }
            });

            mBinding.btnCancelOrder.setOnClickListener(this);
            mBinding.btnConfirmReceipt.setOnClickListener(this);
            mBinding.btnImmediatePayment.setOnClickListener(this);
            mBinding.btnLookEvaluation.setOnClickListener(this);
            mBinding.btnLookLogistics.setOnClickListener(this);
            mBinding.btnOrderDelete.setOnClickListener(this);
            mBinding.btnOrderEvaluation.setOnClickListener(this);
            mBinding.btnRemindShip.setOnClickListener(this);
        }

        public void bindData(final OrderListBean.OrdersBean bean) {
            mBinding.setModel(bean);
            mBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            // Without a listener, button taps do nothing, including the position check.
            if (mOnItemClicksListener != null) {
                int postion = getAdapterPosition();
                if (postion == RecyclerView.NO_POSITION) return;
                switch (v.getId()) {
                    case R.id.btn_cancel_order://订单取消
                        mOnItemClicksListener.cancelOrder(postion);
                        break;
                    case R.id.btn_immediate_payment://立即付款
                        mOnItemClicksListener.immediatePay(postion);
                        break;
                    case R.id.btn_remind_ship://提醒发货
                        mOnItemClicksListener.remind(postion);
                        break;
                    case R.id.btn_look_logistics://查看物流
                        mOnItemClicksListener.lookLogistics(postion);
                        break;
                    case R.id.btn_confirm_receipt://确认收货
                        mOnItemClicksListener.confirmReceipt(postion);
                        break;
                    case R.id.btn_order_evaluation://订单评价
                        // Only the order id and goods list are copied into the new bean for the
                        // evaluation screen.
                        OrderDetailBean bean = new OrderDetailBean();
                        bean.setId(ordersBeen.get(getAdapterPosition()).getId());
                        bean.setOrderGoods(ordersBeen.get(getAdapterPosition()).getOrderGoods());
                        mOnItemClicksListener.orderEvaluation(postion, bean);
                        break;
                    case R.id.btn_look_evaluation://查看评价
                        mOnItemClicksListener.lookEvaluation(postion);
                        break;
                    case R.id.btn_order_delete://订单删除
                        mOnItemClicksListener.orderDelete(postion);
                        break;
                }
            }
        }
    }

    /**
     * Each position passed is an adapter position into the order list, already checked against
     * NO_POSITION.
     */
    public interface OnItemClicksListener {
        void cancelOrder(int position);// 取消

        void immediatePay(int position);// 立即付款

        void remind(int position);// 提醒发货

        void lookLogistics(int position);// 查看物流

        void completeLookLogistics(int position);// 物流完成 查看物流

        void confirmReceipt(int position);// 确认收货

        void orderEvaluation(int position, OrderDetailBean bean);// 订单评价

        void lookEvaluation(int position);// 查看评价

        void orderDelete(int position);// 删除订单
    }

    /**
     * 获取订单详情页
     */
    public OrderListBean.OrdersBean getOrder(int position) {
        // Same lookup as getOrderDetail; the position must be inside the current list.
        return ordersBeen.get(position);
    }
}
