/*
 * Defines the order list screen's contract. The view shows a page of orders, shows an empty state
 * and ends a pull-to-refresh. The presenter loads orders by status and keyword, pages with refresh
 * and loadMore, and acts on the order at a given list position.
 */
package cn.fennoto.jiajia.feature.shop.order;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.OrderListBean;

import java.util.List;

public interface OrderListContract {

    interface View extends BaseView {
        void setDataAda(List<OrderListBean.OrdersBean> data);

        void showEmpty(boolean isEmpty);

        void cancelRefresh();
    }

    interface Presenter {
        void getOrderList(int status,String keyword);

        void refresh();

        void loadMore();

        /**
         * 提醒发货
         * @param position
         */
        void remind(int position);

        /**
         * 取消订单
         * @param position
         */
        void cancelOrder(int position);

        /**
         * 删除订单
         * @param position
         */
        void orderDelete(int position);

        /**
         * 确认收货
         * @param position
         */
        void confirmReceipt(int position);
    }
}
