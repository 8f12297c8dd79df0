/*
 * Screen where the user rates and comments on each goods item of an order before submitting.
 * initEvent reads the order from the intent, creates one CommitEvaluationBean per goods item and
 * shares that list with the adapter, which fills it as the user rates and types. commit copies the
 * visible comment boxes into the list, requires non-empty content for every item and hands the
 * list to the presenter. commitSuccess closes the screen and posts an event.
 */
package cn.fennoto.jiajia.feature.shop.evaluate;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityEvaluationGoodsBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.net.bean.OrderDetailBean;
import cn.fennoto.jiajia.net.bean.OrderListBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EvaluationGoodsActivity extends BaseActivity implements EvaluationContract.View {

    private OrderDetailBean bean;
    private List<CommitEvaluationBean> content = new ArrayList<>();
    private ActivityEvaluationGoodsBinding mBinding;
    private EvaluationAdapter adapter;
    private CommitEvaluationPressent pressent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_evaluation_goods);
        initEvent();
    }

    public void initEvent() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mBinding.actionBar.tvTitle.setText("评价");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationGoodsActivity.this.onBackPressed();
            }
        });
        mBinding.setView(this);
        // The order arrives as a Serializable extra named "bean"; a missing extra leaves bean null
        // and the loop below throws.
        bean = (OrderDetailBean) getIntent().getSerializableExtra("bean");

        // Copies the goods into a new ArrayList and sets it back on the order, so the adapter
        // works on this list.
        List<OrderListBean.OrdersBean.OrderGoodsBean> list = new ArrayList<>();
        for (OrderListBean.OrdersBean.OrderGoodsBean orderGoodsBean : bean.getOrderGoods()
                ) {
            list.add(orderGoodsBean);
        }
        bean.setOrderGoods(list);
        // Entry i matches goods item i, which the adapter relies on; the later setters win, so
        // each entry starts with Score, LogisticsScore and DesMatchScore all "0" and empty
        // content.
        for (int i = 0; i < bean.getOrderGoods().size(); i++) {
            CommitEvaluationBean data = new CommitEvaluationBean();
            data.setContent("");
            data.setDesMatchScore("5");
            data.setLogisticsScore("5");
            data.setScore("0");
            data.setLogisticsScore("0");
            data.setDesMatchScore("0");
            data.setSingleGoodsId(bean.getOrderGoods().get(i).getSingleGoodsId());
            content.add(data);
        }
        // The adapter gets this same content list, so its listeners update the entries that commit
        // reads.
        adapter = new EvaluationAdapter(this, bean, content);
        mBinding.lvEvaluation.setAdapter(adapter);


        CommitEvaluationModel model = new CommitEvaluationModel();
        pressent = new CommitEvaluationPressent(this, model);
    }

    @Override
    public void commit() {
        // Copies the text of each displayed row into the entry at that row's adapter position
        // before validating.
        for (int i = 0; i < mBinding.lvEvaluation.getChildCount(); i++) {
            EditText et = (EditText) ((LinearLayout) mBinding.lvEvaluation.getChildAt(i)).findViewById(R.id.ed_comment);
            content.get(mBinding.lvEvaluation.getFirstVisiblePosition() + i).setContent(et.getText().toString());
        }
        // A single empty entry stops submission with a toast, and nothing is sent.
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getContent().equals("")) {
                showToast("请填写商品评价内容");
                return;
            }
        }
        pressent.commitEvaluation(bean.getId(), content);
    }

    @Override
    public void commitSuccess() {
        // Closes the screen, then posts MainEvent "evaluationSuccess" through EventBus for its
        // subscribers.
        finish();
        EventBus.getDefault().post(new MainEvent("evaluationSuccess"));
    }

}
