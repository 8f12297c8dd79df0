/*
 * Shows the orders that match a search keyword taken from the launching Intent, using the full
 * order list's layout and adapter. It builds an OrderListPressent with itself as the view and
 * requests order type 0 with the keyword. Swipe-to-refresh then calls refresh, and a downward
 * scroll that stops on the last fully visible row calls loadMore. Row buttons reach it through the
 * OnItemClicksListener callbacks: most pass the position on to the presenter, pay and evaluation
 * open other activities, and delete asks first. A "refresh" or "evaluationSuccess" MainEvent
 * reloads page 1.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActAllOrderBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.shop.evaluate.EvaluationGoodsActivity;
import cn.fennoto.jiajia.feature.shop.evaluate.OrderEvaluationDetailActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.net.model.EmptyModel;
import cn.fennoto.jiajia.utils.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderActivity extends BaseActivity implements OrderListContract.View, AllOrderListAda.OnItemClicksListener {

    ActAllOrderBinding mBinding;
    AllOrderListAda ada;

    /**
     * Owns the list behind the adapter; the positions from row clicks are handed to it as indexes
     * into that list.
     */
    private OrderListPressent pressent;
    public static final int REFRESH_CODE = 1621;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_order);
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_all_order);
        initEvent();
    }

    private void initEvent() {
        // Used both as the toolbar title and as the server-side search filter.
        keyword=getIntent().getStringExtra("keyword");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBinding.actionBar.tvTitle.setText(keyword);

        mBinding.allOrderRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; setDataAda replaces its contents after each reply.
        ada = new AllOrderListAda(this, new ArrayList<OrderListBean.OrdersBean>(0), this);
        ada.setOnItemClicksListener(this);
        mBinding.allOrderRecycle.setAdapter(ada);

        EmptyModel emptyModel = new EmptyModel();

        OrderListModel model = new OrderListModel();
        pressent = new OrderListPressent(this, model);

        mBinding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reloads page 1 with the keyword the presenter already stored.
                pressent.refresh();
            }
        });

        setLoading(true);
        // Order type 0 plus the keyword; this call also stores both in the presenter for later
        // refresh and loadMore calls.
        pressent.getOrderList(0,keyword);


        /**
         * 滑动到最后自动加载更多
         */
        mBinding.allOrderRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True when the latest scroll moved toward the end of the list (dy > 0), so a stop
            // after scrolling back up never loads more.
            boolean isLoad = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //当前状态为停止滑动状态SCROLL_STATE_IDLE时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLoad) {
                    //获取最后一个完全显示的itemPosition
                    int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Example: with 10 rows, a last fully visible index of 9 equals 10 - 1, so the
                    // presenter asks for the next page.
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    //判断lastItemPosition是不是最后一个item
                    if (lastItemPosition == (itemCount - 1)) {
                        pressent.loadMore();
                    }
                }

                // 列表顶部可见时才允许下拉刷新
                boolean enable = true;
                // Pull-to-refresh stays enabled only while the first visible child's top is at or
                // below the list's top edge. An empty list keeps it enabled.
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    boolean topPos = recyclerView.getChildAt(0).getTop() >= 0;
                    enable = topPos;
                }
                mBinding.swipe.setEnabled(enable);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Set on every scroll step, so the last step before the list goes idle decides
                // whether more is loaded.
                isLoad = dy > 0;
            }
        });
    }

    @Override
    public void setDataAda(List<OrderListBean.OrdersBean> bean) {
        // Receives the presenter's full accumulated list each time, so the adapter redraws every
        // row rather than only the appended ones.
        ada.replaceData(bean);
        ada.notifyDataSetChanged();
    }

    @Override
    public void cancelRefresh() {
        mBinding.swipe.setRefreshing(false);
    }

    @Override
    public void showEmpty(boolean show) {
        // Either the list or the empty view is visible, never both.
        if (show) {
            mBinding.allOrderRecycle.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mBinding.allOrderRecycle.setVisibility(View.VISIBLE);
            mBinding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        // Both messages reload from page 1 with the same keyword. The presenter posts "refresh"
        // after a successful cancel, confirm receipt or delete.
        if ("refresh".equals(event.msg) || "evaluationSuccess".equals(event.msg)) {
            pressent.refresh();
        }
    }

    /**
     * 取消订单
     */
    @Override
    public void cancelOrder(int position) {
        pressent.cancelOrder(position);
    }

    /**
     * 立即付款
     */
    @Override
    public void immediatePay(int position) {
        // The order is read from the adapter. Its number, creation time, pay fee kept to two
        // decimals and id are passed under SelectPayActivity's extra keys.
        OrderListBean.OrdersBean ordersBean = ada.getOrder(position);
        Intent intent = new Intent(this, SelectPayActivity.class);
        intent.putExtra(SelectPayActivity.ORDER_NO, ordersBean.getOrderNo());
        intent.putExtra(SelectPayActivity.TIME, ordersBean.getCreateTime());
        intent.putExtra(SelectPayActivity.MONEY, DoubleUtil.keepTowDecimal(ordersBean.getPayFee()));
        intent.putExtra(SelectPayActivity.ORDER_ID, ordersBean.getId());
        startActivity(intent);
    }

    /**
     * 提醒发货
     */
    @Override
    public void remind(int position) {
        pressent.remind(position);
    }

    /**
     * 查看订单物流
     */
    @Override
    public void lookLogistics(int position) {

    }

    /**
     * 完成订单
     */
    @Override
    public void completeLookLogistics(int position) {
    }

    /**
     * 确认收货
     */
    @Override
    public void confirmReceipt(int position) {
        pressent.confirmReceipt(position);
    }

    /**
     * 订单评价
     */
    @Override
    public void orderEvaluation(int position, OrderDetailBean bean) {
        // The bean comes with the adapter callback and travels as the "bean" extra.
        startActivity(new Intent(this, EvaluationGoodsActivity.class).putExtra("bean", bean));
    }

    @Override
    public void lookEvaluation(int position) {
        // The evaluation screen receives only the order id, under the "orderId" extra.
        startActivity(new Intent(this, OrderEvaluationDetailActivity.class).putExtra("orderId", ada.getOrderId(position)));
    }


    /**
     * 删除订单
     */
    @Override
    public void orderDelete(final int position) {
        // Deletion runs only from the positive button. The negative button has no listener and
        // just dismisses. position is final so the click listener can capture it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除该订单？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pressent.orderDelete(position);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();

    }
}
