/*
 * Contract for the evaluate screen: the view's commit gathers input and calls commitEvaluation,
 * which calls commitSuccess back once the server accepts it.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import cn.fennoto.jiajia.base.BaseView;

import java.util.List;

public interface EvaluationContract {
    interface View extends BaseView {
        void commit();
        void commitSuccess();
    }

    interface Presenter{
        /**
         * 评价接口
         */
        void commitEvaluation(String orderId, List<CommitEvaluationBean> been);
    }
}
