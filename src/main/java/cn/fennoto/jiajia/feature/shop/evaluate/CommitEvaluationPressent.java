/*
 * Submits an order's evaluations. commitEvaluation turns the list into a request body, posts it
 * with the login token and the order id, and reports the result to the view on the main thread.
 * The view's loading state is switched on before the request and off when a response arrives.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class CommitEvaluationPressent extends SuperPresenter<CommitEvaluationModel, EvaluationContract.View> implements EvaluationContract.Presenter {


    public CommitEvaluationPressent(EvaluationContract.View view, CommitEvaluationModel m) {
        super(view, m);
    }

    /**
     * The request is made inside flatMap, so the post starts only once the body Observable emits;
     * no subscribeOn is set here, and observeOn moves only the result handling to the main thread.
     */
    @Override
    public void commitEvaluation(final String orderId, List<CommitEvaluationBean> been) {
        mView.setLoading(true);
        ParamsBuilder
                .builder()
                .add("Evaluates", been)
                .create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody1) {
                        return RestApi.get().commitEvaluation(NetUtil.getToken(), orderId, requestBody1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        mView.setLoading(false);
                        // Only the exact string "200" counts as success; any other code shows the
                        // server's message and leaves the screen open.
                        if (o.getReturnCode().equals("200")) {
                            mView.showToast("评论成功");
                            mView.commitSuccess();
                        } else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });

    }
}
