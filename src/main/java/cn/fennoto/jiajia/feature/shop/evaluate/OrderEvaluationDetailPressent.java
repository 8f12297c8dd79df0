/*
 * Fetches an order's evaluations and passes them to the view. The request runs on the io scheduler
 * and switches to the main thread. The response is then unwrapped through HttpFunc, and the list
 * goes to setOrderDetail.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderEvaluationDetailPressent extends SuperPresenter<OrderEvaluationDetailModel,OrderEvaluationDetailContract.View> implements OrderEvaluationDetailContract.Pressent{
    public OrderEvaluationDetailPressent(OrderEvaluationDetailContract.View view, OrderEvaluationDetailModel m) {
        super(view, m);
    }

    @Override
    public void getOrderEvaluation(String orderId) {
        mView.setLoading(true);
        // HttpFunc is applied after observeOn, so it runs on the main thread, as does onNext.
        RestApi.get().getOrderEvaluation(NetUtil.getToken(),orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<List<OrderEvaluationBean>>())
                .subscribe(new MySubscriber<List<OrderEvaluationBean>>(mView) {
                    @Override
                    public void onNext(List<OrderEvaluationBean> orderEvaluationBeen) {
                        // The list goes to the view as received; an empty list gives an adapter
                        // with no rows.
                        mView.setOrderDetail(orderEvaluationBeen);
                    }
                });

    }
}
