/*
 * Runs the order detail screen's server requests through RestApi with the token from NetUtil.
 * Requests subscribe on the io scheduler and deliver on the Android main thread, so every view
 * call in onNext happens on the UI thread. The action requests turn on loading and send the order
 * id. They treat a return code of "200" as success and otherwise toast the server's message.
 * Errors go to MySubscriber, which is given the view.
 */
package cn.fennoto.jiajia.feature.shop.order;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailPressent extends SuperPresenter<OrderDetailModel, OrderDetailContract.View> implements OrderDetailContract.Presenter{

    public OrderDetailPressent(OrderDetailContract.View view, OrderDetailModel model) {
        super(view, model);
    }

    @Override
    public void getOrderDetail(String orderId) {
        // Unlike the actions, this sets no loading state. The HttpFunc map comes after observeOn,
        // so the conversion to OrderDetailBean runs on the main thread before onNext.
        RestApi.get()
                .getOrderDetail(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<OrderDetailBean>())
                .subscribe(new MySubscriber<OrderDetailBean>(mView) {
                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        mView.setDataAda(orderDetailBean);
                    }
                });

    }

    @Override
    public void notifyFahuo(String orderId) {
        mView.setLoading(true);
        RestApi.get()
                .notifyFahuo(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        // Success only shows a toast; the view gets no callback, and loading is
                        // not switched off here.
                        if (o.getReturnCode().equals("200")){
                            mView.showToast("提醒发货成功！");
                        }else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });
    }

    @Override
    public void deleteOrder(String orderId) {
        mView.setLoading(true);
        RestApi.get()
                .deleteOrder(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        // Loading is turned off before the code is checked, so it clears for both
                        // outcomes.
                        mView.setLoading(false);
                        if (o.getReturnCode().equals("200")){
                            mView.showToast("订单已被删除！");
                            mView.deleteOrderSuccess();
                            // The view's deleteOrderSuccess also posts "refresh", so one deletion
                            // posts the event twice.
                            EventBus.getDefault().post(new MainEvent("refresh"));
                        }else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });

    }

    @Override
    public void cacelOrder(String orderId) {
        mView.setLoading(true);
        RestApi.get()
                .cancelOrder(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        mView.setLoading(false);
                        if (o.getReturnCode().equals("200")){
                            mView.showToast("订单已被取消！");
                            // No event is posted here; the view's cancelOrderSuccess posts
                            // "refresh" itself.
                            mView.cancelOrderSuccess();
                        }else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });
    }

    @Override
    public void confirmReceipt(String orderId) {
        mView.setLoading(true);
        RestApi.get()
                .confirmReceipt(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        mView.setLoading(false);
                        if (o.getReturnCode().equals("200")){
                            mView.showToast("确认收货成功！");
                            // The view reloads the detail and posts "refresh" in response.
                            mView.confirmReceiptSuccess();
                        }else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });
    }
}
