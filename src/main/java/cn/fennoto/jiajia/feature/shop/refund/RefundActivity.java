/*
 * Lets the user file a new refund request or edit an existing one, then sends it to the server.
 * onCreate chooses the mode from the intent. A serialized DatailBean under "refund" means edit
 * mode; otherwise the orderId, goodsId and money extras describe a new request. initEvent fills
 * the form and wires the listeners. postData checks the three text fields, builds a request body
 * and sends it to resetRefundInfo (edit) or postRefund (new). On success it posts a "refresh"
 * MainEvent and closes the screen.
 */
package cn.fennoto.jiajia.feature.shop.refund;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityApplyReturnBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RefundActivity extends BaseActivity {


    ActivityApplyReturnBinding mBinding;
    /**
     * Refund amount posted as RefundAmount. It comes from the "money" extra or, in edit mode, from
     * the bean's amount as text.
     */
    private String money;
    private String goodsId;
    private String orderId;
    /**
     * Non-null only in edit mode. It decides both how the form is filled and which endpoint
     * postData calls.
     */
    private ReturnDetailBean.DatailBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In edit mode orderId, goodsId and money stay null until initEvent sets money from the
        // bean.
        if (getIntent().getSerializableExtra("refund") != null) {
            bean = (ReturnDetailBean.DatailBean) getIntent().getSerializableExtra("refund");
        } else {
            orderId = getIntent().getStringExtra("orderId");
            goodsId = getIntent().getStringExtra("goodsId");
            money = getIntent().getStringExtra("money");
        }
        setContentView(R.layout.activity_select_pay);
        // The binding must exist before initEvent, which reads its views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_apply_return);
        initEvent();
    }

    private void initEvent() {
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Shows the current length over 200, e.g. 37 characters gives "37/200". It only
                // displays the count and does not limit input.
                mBinding.tvNum.setText(len + "/200");
            }
        });
        if (bean != null) {
            mBinding.actionBar.tvTitle.setText("修改申请");
            // The amount is kept as text from the double, e.g. 12.5 becomes "12.5". That string is
            // what gets posted, not the displayed "¥" text.
            money = String.valueOf(bean.getRefundAmount());
            mBinding.etPhone.setText("¥" + bean.getRefundAmount());
            mBinding.etContent.setText(bean.getReason());
            // etTitle holds the Alipay account and etArea the real name, matching the fields
            // postData reads.
            mBinding.etTitle.setText(bean.getAlipayAcount());
            mBinding.etArea.setText(bean.getRealName());
        } else {
            mBinding.actionBar.tvTitle.setText("申请退款");
            // If the "money" extra is missing, this shows "¥null".
            mBinding.etPhone.setText("¥" + money);
        }

        mBinding.btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
    }

    /**
     * Checks the account, then the name, then the reason. The first empty one shows a toast and
     * returns before loading is turned on.
     */
    private void postData() {
        final String s1 = mBinding.etTitle.getText().toString();
        if (TextUtils.isEmpty(s1)) {
            showToast("请输入支付宝账号");
            return;
        }
        final String s2 = mBinding.etArea.getText().toString();
        if (TextUtils.isEmpty(s2)) {
            showToast("请输入真实姓名");
            return;
        }
        final String s3 = mBinding.etContent.getText().toString();
        if (TextUtils.isEmpty(s3)) {
            showToast("请详细描述退款原因");
            return;
        }
        setLoading(true);

        // Edit mode identifies the request by its Id. New mode sends OrderId and SingleGoodsId
        // instead.
        if (bean != null) {
            ParamsBuilder.builder()
                    .add("Reason", s3)
                    .add("RefundAmount", money)
                    .add("Id", bean.getId())
                    .add("AlipayAcount", s1)
                    .add("RealName", s2)
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                        @Override
                        public Observable<PostSuccessBean> call(RequestBody params) {
                            return RestApi.get().resetRefundInfo(NetUtil.getToken(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscriber<PostSuccessBean>(this) {
                        @Override
                        public void onNext(PostSuccessBean postSuccessBean) {
                            showToast("修改申请成功");
                            // RefundDetailActivity reloads its data when it receives this
                            // "refresh" event.
                            EventBus.getDefault().post(new MainEvent("refresh"));
                            finish();
                        }
                    });
        } else {
            ParamsBuilder.builder()
                    .add("Reason", s3)
                    .add("RefundAmount", money)
                    .add("OrderId", orderId)
                    .add("SingleGoodsId", goodsId)
                    .add("AlipayAcount", s1)
                    .add("RealName", s2)
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                        @Override
                        public Observable<PostSuccessBean> call(RequestBody params) {
                            return RestApi.get().postRefund(NetUtil.getToken(), params);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MySubscriber<PostSuccessBean>(this) {
                        @Override
                        public void onNext(PostSuccessBean postSuccessBean) {
                            showToast("申请退款成功");
                            EventBus.getDefault().post(new MainEvent("refresh"));
                            finish();
                        }
                    });
        }
    }


}
