/*
 * Defines the two sides of the order detail screen. The view side holds the user actions, the data
 * setter and the success callbacks the presenter calls after a request. The presenter side holds
 * the requests, each keyed by an order id string.
 */
package cn.fennoto.jiajia.feature.shop.order;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;

public interface OrderDetailContract {
    interface View extends BaseView {
        void cacelOrder();
        void pay();
        void notifyFahuo();
        void deleteOrder();
        void evaluation();
        void lookEvaluation();
        void confirmReceipt();
        void sinceMentioning();
        void lookLogistics();

        void setDataAda(OrderDetailBean bean);

        void deleteOrderSuccess();

        void cancelOrderSuccess();

        void confirmReceiptSuccess();
    }

    interface Presenter{
        void getOrderDetail(String orderId);
        void notifyFahuo(String orderId);
        void deleteOrder(String orderId);
        void cacelOrder(String orderId);
        void confirmReceipt(String orderId);

    }
}
