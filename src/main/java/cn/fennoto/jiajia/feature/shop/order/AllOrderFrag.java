/*
 * Shows a paged list of orders of one type and connects that list to OrderListPressent. Loading,
 * refreshing and order actions go to the presenter, which reports back through the
 * OrderListContract.View callbacks setDataAda, cancelRefresh and showEmpty. Row buttons in
 * AllOrderListAda call back here through OnItemClicksListener. Some of those callbacks pass the
 * row position to the presenter, and others start another activity with the row's order data.
 * Pull-to-refresh and the "refresh" and "evaluationSuccess" MainEvent messages reload the list,
 * and scrolling to the end loads the next page.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.databinding.FragAllOrderBinding;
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

public class AllOrderFrag extends BaseFragment implements OrderListContract.View, AllOrderListAda.OnItemClicksListener {

    AllOrderListAda ada;
    FragAllOrderBinding mBinding;
    private OrderListPressent pressent;
    /**
     * Order type read from the arguments in initEvent and passed to the first getOrderList call.
     */
    private int type;
    public static final int REFRESH_CODE = 1621;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragAllOrderBinding.inflate(inflater, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        initEvent();
    }

    private void initEvent() {

        // The fragment must be created with an arguments Bundle, because getArguments() returning
        // null would throw here; a missing "type" key gives 0.
        type = getArguments().getInt("type", 0);
        mBinding.allOrderRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts empty and receives this fragment as its contract view; rows appear
        // when the presenter calls setDataAda.
        ada = new AllOrderListAda(getActivity(), new ArrayList<>(0), this);
        ada.setOnItemClicksListener(this);
        mBinding.allOrderRecycle.setAdapter(ada);
        EmptyModel emptyModel = new EmptyModel();
        OrderListModel orderListModel = new OrderListModel();
        pressent = new OrderListPressent(this, orderListModel);
        setLoading(true);
        // First page request, with the loading indicator switched on just before it.
        pressent.getOrderList(type, "");
        mBinding.swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pressent.refresh();
            }
        });
        mBinding.allOrderRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent scroll moved down (dy > 0), so an idle list that
            // settles at its end after an upward scroll does not trigger a load.
            boolean isLoad = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLoad) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    // With 10 rows, a fully visible position 9 after a downward scroll calls
                    // loadMore.
                    if (lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {

                        pressent.loadMore();
                    }
                }
                // Pull-to-refresh is enabled only while the first attached child's top is at or
                // below the list top; an empty list counts as 0 and keeps it enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mBinding.swipe.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                isLoad = dy > 0;
            }
        });
    }

    @Override
    public void setDataAda(List<OrderListBean.OrdersBean> bean) {
        // The adapter keeps the given list itself rather than a copy, and notifyDataSetChanged
        // redraws every row.
        ada.replaceData(bean);
        ada.notifyDataSetChanged();
    }

    @Override
    public void cancelRefresh() {
        mBinding.swipe.setRefreshing(false);
    }

    @Override
    public void showEmpty(boolean visibility) {
        // Exactly one of the list and the empty view is visible after each call.
        if (visibility) {
            mBinding.allOrderRecycle.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mBinding.allOrderRecycle.setVisibility(View.VISIBLE);
            mBinding.emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onEventMainThread(MainEvent e) {
        // Both messages lead to the same presenter refresh.
        if ("refresh".equals(e.msg)) {
            pressent.refresh();
        } else if ("evaluationSuccess".equals(e.msg)) {
            pressent.refresh();
        }
    }

    @Override
    public void cancelOrder(int position) {
        pressent.cancelOrder(position);
    }

    @Override
    public void immediatePay(int position) {
        // The payment screen gets the order number, creation time, id and the pay fee formatted by
        // DoubleUtil.keepTowDecimal, all read from the row at this position.
        final OrderListBean.OrdersBean ordersBean = ada.getOrder(position);
        Intent intent = new Intent(getContext(), SelectPayActivity.class);
        intent.putExtra("ORDER_NO", ordersBean.getOrderNo());
        intent.putExtra("TIME", ordersBean.getCreateTime());
        intent.putExtra("MONEY", DoubleUtil.keepTowDecimal(ordersBean.getPayFee()));
        intent.putExtra("ORDER_ID", ordersBean.getId());
        startActivity(intent);
    }

    @Override
    public void remind(int position) {
        pressent.remind(position);
    }

    @Override
    public void lookLogistics(int position) {

    }

    @Override
    public void completeLookLogistics(int position) {

    }

    @Override
    public void confirmReceipt(int position) {
        pressent.confirmReceipt(position);
    }

    @Override
    public void orderEvaluation(int position, OrderDetailBean bean) {
        // The bean built by the adapter carries only the order id and goods; being an Intent
        // extra, it must be Serializable or Parcelable.
        startActivity(new Intent(getContext(), EvaluationGoodsActivity.class).putExtra("bean", bean));
    }

    @Override
    public void lookEvaluation(int position) {
        startActivity(new Intent(getContext(), OrderEvaluationDetailActivity.class)
                .putExtra("orderId", ada.getOrderId(position)));
    }

    @Override
    public void orderDelete(final int position) {
        // Deletion needs confirmation: only the positive button calls the presenter, and the
        // negative button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除该订单？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pressent.orderDelete(position);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }
}
