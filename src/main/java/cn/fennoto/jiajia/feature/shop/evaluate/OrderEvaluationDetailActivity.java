/*
 * Screen that lists the evaluations of one order: initEvent reads "orderId" from the intent and
 * asks the presenter to fetch them, and setOrderDetail receives the result and shows it through a
 * new LookEvaluationAda.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityOrderEvaluationDetailBinding;

import java.util.List;

public class OrderEvaluationDetailActivity extends BaseActivity implements OrderEvaluationDetailContract.View{

    ActivityOrderEvaluationDetailBinding mBinding;
    private OrderEvaluationDetailPressent pressent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_order_evaluation_detail);
        initEvent();
    }

    public void initEvent(){
        mBinding.actionBar.tvTitle.setText("查看评价");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderEvaluationDetailActivity.this.onBackPressed();
            }
        });
        // Passed to the presenter as it is; a missing extra gives null.
        String orderId = getIntent().getStringExtra("orderId");
        OrderEvaluationDetailModel model = new OrderEvaluationDetailModel();
        pressent = new OrderEvaluationDetailPressent(this,model);
        // The fetch starts during onCreate, right after the presenter is built.
        pressent.getOrderEvaluation(orderId);
    }

    @Override
    public void setOrderDetail(List<OrderEvaluationBean> datas) {
        // A new adapter is made on each call, replacing any list shown before.
        LookEvaluationAda ada = new LookEvaluationAda(this,datas);
        mBinding.lvEvaluation.setAdapter(ada);
    }
}
