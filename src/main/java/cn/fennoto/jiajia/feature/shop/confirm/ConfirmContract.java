/*
 * Links the order-confirmation screen and its presenter: the view opens the address list, shows
 * recalculated totals or moves to payment, and the presenter submits the order.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

public interface ConfirmContract {

    interface View extends BaseView{
        void toAdsList();
        void toConfirmOrder(OrderCalculate orderCalculate);
        void toPay(OrderSubmit orderSubmit);
    }

    interface Presenter{
        void orderSubmit();
    }
}
