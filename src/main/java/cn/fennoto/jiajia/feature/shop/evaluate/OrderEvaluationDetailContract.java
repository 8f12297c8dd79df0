/*
 * Contract for viewing an order's evaluations: getOrderEvaluation fetches them by order id, and
 * the list is handed to setOrderDetail.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import cn.fennoto.jiajia.base.BaseView;

import java.util.List;

public interface OrderEvaluationDetailContract {
    interface View extends BaseView{
        void setOrderDetail(List<OrderEvaluationBean> datas);
    }
    interface Pressent{
        void getOrderEvaluation(String orderId);
    }
}
