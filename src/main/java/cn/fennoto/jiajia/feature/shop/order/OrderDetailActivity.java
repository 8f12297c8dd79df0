/*
 * Shows one order's detail and the actions its status allows. The order id comes from the intent,
 * and each onResume asks OrderDetailPressent for the detail. setDataAda then fills the goods list,
 * amounts and address, and switches on the order status to show the matching panel; for unpaid or
 * shipped orders it also starts a countdown. Button actions call the presenter with the loaded
 * bean's id. The success callbacks either close the screen or reload, posting a "refresh"
 * MainEvent so other subscribers update. The bean field stays null until the first load returns.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityMyOrderDetailBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.shop.evaluate.EvaluationGoodsActivity;
import cn.fennoto.jiajia.feature.shop.evaluate.OrderEvaluationDetailActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.utils.DateUtil;
import cn.fennoto.jiajia.utils.DoubleUtil;
import cn.fennoto.jiajia.utils.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 订单详情Activity
 */

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {
    private ActivityMyOrderDetailBinding mBinding;

    private OrderDetailPressent pressent;
    private String orderId;
    private OrderDetailBean bean;
    private MyOrderDetailAda ada;
    /**
     * Holds the single live countdown; it is replaced on each status render and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_order_detail);
        initEvent();
    }

    public void initEvent() {
        mBinding.actionBar.tvTitle.setText("订单详情");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        orderId = getIntent().getStringExtra("orderId");
        OrderDetailModel model = new OrderDetailModel();
        pressent = new OrderDetailPressent(this, model);

        // Hands this activity to the layout's view variable, so binding expressions in the layout
        // can reach its action methods.
        mBinding.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the status after the user
        // returns from payment, evaluation or other screens.
        pressent.getOrderDetail(orderId);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep writing to the binding after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void setDataAda(OrderDetailBean bean) {
        // Kept for the action methods, which all read the order id, number and amounts from this
        // bean.
        this.bean = bean;

        /* 设置商品Ada */
        ada = new MyOrderDetailAda(this, bean.getOrderGoods(),bean.getId(),bean.getOrderStatus());
        mBinding.orderDetailList.setAdapter(ada);

        /* 设置总价 */
        mBinding.tvTotalPriceGoods.setText("¥" + bean.getGoodsAmount());
        mBinding.tvFare.setText(handYunFei());
        mBinding.tvValue.setText(handlerGoodsMoney());
        mBinding.tvOrderNumber.setText(bean.getOrderNo());
        mBinding.tvOrderTime.setText(bean.getCreateTime());
        mBinding.tvShopName.setText(bean.getShopName());

        // Each status shows its own panel. A status outside 0 to 4 leaves the panels as the layout
        // or an earlier render set them, and only the shared fields above are updated.
        switch (bean.getOrderStatus()) {
            case 0:     //待付款
                setPendingPay(bean);
                break;
            case 1:     //待发货
                setPendingFahuo(bean);
                break;
            case 2:     //待收货
                setPendingReceipt(bean);
                break;
            case 3:     //待评价
                setPendingEvaluate(bean);
                break;
            case 4:     //已关闭
                setComplete(bean);
                break;
        }
    }

    /**
     * Starts a countdown in tvTypeTime. Type 1 is the payment window: one hour from time, measured
     * against the server's current time. For example, an order created at 10:00 with the server at
     * 10:20 gives 40 minutes, or 2,400,000 ms; if nothing is left, it shows the timeout text and
     * starts no timer. Any other type is the 14-day receipt window, measured against the device
     * clock, so an order shipped 3 days ago has 11 days left.
     */
    public void countDown(String time,String current,final int type) {
        // Cancelling first matters because onResume reloads and setDataAda can call this again;
        // otherwise two timers would write to the same view.
        if (countDownTimer != null)
            countDownTimer.cancel();
        final long currnet = DateUtil.setStringToData(current).getTime();

        final Date startDate = DateUtil.setStringToData(time);
        final Date endDate = new Date();
        long between = 0;
        if (type==1) {
            between = startDate.getTime()+60*60*1000 - currnet; //计算差1小时
            if (between<=0){
                mBinding.tvTypeTime.setText("订单已超时");
                return;
            }
        } else
            between = 60 * 60 * 24 * 14 * 1000 - (endDate.getTime()-startDate.getTime()); //计算14天剩余时间
        // Ticks with a 1 ms interval. onFinish does nothing, so the last tick text stays on
        // screen.
        countDownTimer = new CountDownTimer(between, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(type==1)
                    mBinding.tvTypeTime.setText("还剩下" + TimeUtil.getHMSSTR(millisUntilFinished) + "支付");
                else
                    mBinding.tvTypeTime.setText("还剩下" + DateUtil.formatTime(millisUntilFinished) + "确认收货");
            }

            @Override
            public void onFinish() {

            }
        };

        countDownTimer.start();
    }

    /**
     * Status 4 panel: shows llCancel, hides the time line and the paid section, and fills in
     * consignee, phone and address.
     */
    private void setComplete(OrderDetailBean bean) {
        mBinding.llCancel.setVisibility(View.VISIBLE);
        mBinding.tvOrderType.setText("已关闭");

        mBinding.tvTypeTime.setVisibility(View.GONE);
        // 交易关闭
        mBinding.tvTypeContent.setText("交易已关闭");
        mBinding.imgType.setImageResource(R.mipmap.ic_order_close);
        mBinding.llPaid.setVisibility(View.GONE);
        mBinding.tvConsignee.setText("收货人：" + bean.getConsignee());
        mBinding.tvPhone.setText(bean.getTel());
        mBinding.tvAddress.setText("收货地址：" + bean.getAddress());
    }

    /* 实际支付的金额 */
    public String handlerGoodsMoney() {
        mBinding.tvTotalFlag.setText("实际支付金额");
        return "￥" + DoubleUtil.keepTowDecimal(bean.getPayFee());
    }

    /* 优惠金额 */
    public String handYunFei() {
        return "-￥" + bean.getIntegralMoney();
    }

    /**
     * Status 3 panel. An evaluateStatus of 0 shows the evaluate button; any other value shows the
     * view-evaluation button instead.
     */
    private void setPendingEvaluate(OrderDetailBean bean) {
        mBinding.llPendingReceipt.setVisibility(View.GONE);
        mBinding.tvOrderType.setText("交易完成");

        mBinding.tvTypeTime.setVisibility(View.GONE);
        // 交易完成
        mBinding.tvTypeContent.setText("交易已完成");
        mBinding.imgType.setImageResource(R.mipmap.order_head_order_complete);
        mBinding.llPaid.setVisibility(View.GONE);
        mBinding.tvConsignee.setText("收货人：" + bean.getConsignee());
        mBinding.tvPhone.setText(bean.getTel());
        mBinding.tvAddress.setText("收货地址：" + bean.getAddress());
        mBinding.llEvaluation.setVisibility(View.VISIBLE);
        if (bean.getEvaluateStatus() == 0) {//未评价
            mBinding.btnEvaluation.setVisibility(View.VISIBLE);
            mBinding.btnLookEvaluation.setVisibility(View.GONE);
        } else {
            mBinding.btnLookEvaluation.setVisibility(View.VISIBLE);
            mBinding.btnEvaluation.setVisibility(View.GONE);
        }

    }

    /**
     * Status 2 panel; starts the 14-day receipt countdown from the shipping time.
     */
    private void setPendingReceipt(OrderDetailBean bean) {
        // 卖家已发货，等待买家收货
        mBinding.tvOrderType.setText("待收货");
        mBinding.tvTypeContent.setText("若未确认订单，自动确认");
        mBinding.imgType.setImageResource(R.mipmap.order_head_pending_receipt_img);
        mBinding.llPaid.setVisibility(View.GONE);
        mBinding.tvConsignee.setText("收货人：" + bean.getConsignee());
        mBinding.tvPhone.setText(bean.getTel());
        mBinding.tvAddress.setText("收货地址：" + bean.getAddress());
        mBinding.llPendingReceipt.setVisibility(View.VISIBLE);

        countDown(bean.getShippingTime(),bean.getCurrentServerTime(),2);
    }

    /**
     * Status 1 panel. It runs no countdown, so the time line is hidden.
     */
    private void setPendingFahuo(OrderDetailBean bean) {
        mBinding.tvOrderType.setText("待发货");
        mBinding.imgType.setImageResource(R.mipmap.order_head_pending_ship_img);
        mBinding.tvTypeTime.setVisibility(View.GONE);
        mBinding.tvTypeContent.setText("买家已付款，等待卖家发货");
        mBinding.tvConsignee.setText("收货人：" + bean.getConsignee());
        mBinding.tvPhone.setText(bean.getTel());
        mBinding.tvAddress.setText("收货地址：" + bean.getAddress());
        mBinding.llPendingShip.setVisibility(View.VISIBLE);
        mBinding.llPendingPay.setVisibility(View.GONE);

    }

    /**
     * Status 0 panel; starts the one-hour payment countdown from the creation time and the
     * server's current time.
     */
    private void setPendingPay(OrderDetailBean bean) {
        mBinding.tvOrderType.setText("待付款");
        mBinding.tvConsignee.setText("收货人：" + bean.getConsignee());
        mBinding.tvPhone.setText(bean.getTel());
        mBinding.tvAddress.setText("收货地址：" + bean.getAddress());
        mBinding.llPendingPay.setVisibility(View.VISIBLE);

        countDown(bean.getCreateTime(),bean.getCurrentServerTime(),1);
    }

    @Override
    public void cacelOrder() {
        // The bean check skips the request when the detail has not loaded yet.
        if (bean!=null)
            pressent.cacelOrder(bean.getId());
    }

    @Override
    public void pay() {
        // Copies the order number, creation time, id and server time from the loaded bean into the
        // payment intent.
        OrderDetailBean ordersBean = bean;
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.putExtra("ORDER_NO", ordersBean.getOrderNo());
        intent.putExtra("TIME", ordersBean.getCreateTime());
        // The amount passed to payment is the pay fee shown on this screen, rounded to two
        // decimals.
        intent.putExtra("MONEY", DoubleUtil.keepTowDecimal(ordersBean.getPayFee()));
        intent.putExtra("ORDER_ID", ordersBean.getId());
        intent.putExtra("CURRENT_TIME",ordersBean.getCurrentServerTime());
        startActivity(intent);
    }

    @Override
    public void notifyFahuo() {
        if (bean!=null)
            pressent.notifyFahuo(bean.getId());
    }

    @Override
    public void deleteOrder() {
        // Asks for confirmation first; only the positive button sends the delete request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除该订单？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bean!=null)
                    pressent.deleteOrder(bean.getId());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();

    }

    @Override
    public void evaluation() {
        // Passes the whole bean as an extra, so OrderDetailBean must be Serializable or Parcelable
        // for putExtra to accept it.
        startActivity(new Intent(this, EvaluationGoodsActivity.class).putExtra("bean",bean));
    }

    @Override
    public void lookEvaluation() {

        // Uses the intent's order id rather than the bean, so this works even before the detail
        // loads.
        startActivity(new Intent(mContext, OrderEvaluationDetailActivity.class).putExtra("orderId",orderId));
    }

    @Override
    public void confirmReceipt() {
        // Follows the same confirm-then-request pattern as deleteOrder.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认收货？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (bean!=null)
                    pressent.confirmReceipt(bean.getId());
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    @Override
    public void sinceMentioning() {

    }

    @Override
    public void deleteOrderSuccess() {
        // Closes the screen, then posts "refresh" so subscribers reload without the deleted order.
        finish();
        EventBus.getDefault().post(new MainEvent("refresh"));
    }

    @Override
    public void cancelOrderSuccess() {
        finish();
        EventBus.getDefault().post(new MainEvent("refresh"));
    }

    @Override
    public void confirmReceiptSuccess() {
        // The order stays on screen, so it reloads the detail to show the new status rather than
        // finishing.
        pressent.getOrderDetail(orderId);
        EventBus.getDefault().post(new MainEvent("refresh"));
    }

    @Override
    public void lookLogistics() {

    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Handles two messages. "evaluationSuccess" sets the bean to status 3 with evaluateStatus
        // 1 and redraws the evaluation panel, so the view-evaluation button replaces the evaluate
        // button without a request; it then posts "refresh". "refresh" reloads the detail from the
        // server.
        if (event.msg!=null){
            if ("evaluationSuccess".equals(event.msg)){
                bean.setOrderStatus(3);
                bean.setEvaluateStatus(1);
                setPendingEvaluate(bean);
                EventBus.getDefault().post(new MainEvent("refresh"));
            }else if ("refresh".equals(event.msg)){
                pressent.getOrderDetail(orderId);
            }
        }
    }
}
