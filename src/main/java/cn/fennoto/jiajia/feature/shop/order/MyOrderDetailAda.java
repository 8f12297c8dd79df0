/*
 * ListView adapter for the goods of one order on the order detail screen. Each getView inflates a
 * row and loads the goods image with Glide. It fills in the name, attribute, price and quantity,
 * then picks an after-sale button from the goods' refund status and the order status. Both buttons
 * share MyOnclick, which keeps the row index. It opens RefundActivity with the maximum refund
 * amount, or RefundDetailActivity.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.databinding.ItemMyOrderDetailBinding;
import cn.fennoto.jiajia.feature.shop.refund.RefundActivity;
import cn.fennoto.jiajia.feature.shop.refund.RefundDetailActivity;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.utils.DoubleUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的订单列表
 */

public class MyOrderDetailAda extends BaseAdapter {

    private ItemMyOrderDetailBinding binding;
    private Context context;
    private List<OrderListBean.OrdersBean.OrderGoodsBean> data = new ArrayList<>();
    private String orderId;
    /**
     * Order status that decides, together with each goods' refund status, which after-sale button
     * appears.
     */
    private int orderStatue ;//订单状态


    /**
     * The list is stored as given and must be non-null, because getCount calls size() on it.
     */
    public MyOrderDetailAda(Context context, List<OrderListBean.OrdersBean.OrderGoodsBean> data, String orderId,int orderStatue) {
        this.context = context;
        this.data = data;
        this.orderId = orderId;
        this.orderStatue = orderStatue;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view passed in is not reused, so
        // the binding field always refers to the row built last.
        binding = ItemMyOrderDetailBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

        // The image is loaded only when the goods has one; otherwise the photo view keeps its
        // layout default.
        if (data.get(i).getGoodsImage() != null) {
            Glide.with(context).load(data.get(i).getGoodsImage().getRelativePath()).into(binding.ivPhoto);
        }

        binding.itemName.setText(data.get(i).getGoodsName());
        binding.itemType.setText(data.get(i).getGoodsAttribute());

        binding.itemDiscountPrice.setText("￥" + DoubleUtil.keepTowDecimal(data.get(i).getPrice()));

        binding.itemPrice.setText("￥" + DoubleUtil.keepTowDecimal(data.get(i).getPrice()));

        binding.itemNum.setText("×" + data.get(i).getQuantity());

        // Example: refundStatus 0 with order status 1 or 2 shows the apply button, and with status
        // 3 shows neither button. Any other refundStatus shows only the detail button, whatever
        // the order status.
        if (data.get(i).getRefundStatus() == 0) {//停留在申请售后按钮上
            binding.btnAfterSaleDetail.setVisibility(View.GONE);
            if (orderStatue == 2 || orderStatue == 1){
                binding.btnApplyAfterSale.setVisibility(View.VISIBLE);
            }else {
                binding.btnApplyAfterSale.setVisibility(View.GONE);
            }
        } else {//停留售后状态详情
            binding.btnAfterSaleDetail.setVisibility(View.VISIBLE);
            binding.btnApplyAfterSale.setVisibility(View.GONE);
        }

        // Both buttons get a listener holding index i, and MyOnclick dispatches on the clicked
        // view's id.
        binding.btnApplyAfterSale.setOnClickListener(new MyOnclick(i));
        binding.btnAfterSaleDetail.setOnClickListener(new MyOnclick(i));

        return binding.getRoot();
    }

    class MyOnclick implements View.OnClickListener {
        private int clickPosition;

        public MyOnclick(int clickPosition) {
            this.clickPosition = clickPosition;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_apply_after_sale:
                    // The amount offered in the refund request is the goods' maximum refund
                    // amount, formatted by DoubleUtil.keepTowDecimal, and is sent with the order
                    // id and single-goods id.
                    OrderListBean.OrdersBean.OrderGoodsBean dataBean = data.get(clickPosition);
                    //固定 申请售后的钱
                    double cash = dataBean.getMaxRefundAmount();
                    context.startActivity(
                            new Intent(context, RefundActivity.class)
                                    .putExtra("orderId", orderId)
                                    .putExtra("goodsId", data.get(clickPosition).getSingleGoodsId())
                                    .putExtra("money", DoubleUtil.keepTowDecimal(cash)));
                    break;
                case R.id.btn_after_sale_detail:
                    // Uses the same extra keys as the after-sale button in AllOrderItemListAda, so
                    // both screens open RefundDetailActivity the same way.
                    context.startActivity(new Intent(context, RefundDetailActivity.class)
                            .putExtra("orderId", orderId)
                            .putExtra("goodsId", data.get(clickPosition).getSingleGoodsId()));
                    break;
            }
        }
    }
}
