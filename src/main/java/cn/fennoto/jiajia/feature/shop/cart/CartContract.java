/*
 * Contract between the cart screen and its presenter: the presenter loads the cart, changes
 * quantities, selection and deletions, and computes orders, and the view shows the shop list and
 * opens order confirmation.
 */
package cn.fennoto.jiajia.feature.shop.cart;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.CartListModel;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

import java.util.List;

public interface CartContract {
    interface Presenter{
        void getCartList();
        void reduce(int position);
        void add(int position);
        void orderCalculate();
        boolean isAllSelect();
        void selectAll(boolean select);

        /**
         * CartAct calls this with -1 in edit mode.
         */
        void delectCart(int position);
    }
    interface View extends BaseView{
        void replaceData(List<CartListModel.DataBean> beanList);
        void notifyItemChanged(int position);
        /**
         * Receives the order calculation, a list of strings and a shop entry to start order
         * confirmation.
         */
        void toConfirmOrder(OrderCalculate bean, List<String> list, CartListModel.DataBean dataBean);
    }
}
