/*
 * Shows one refund request for an order's goods item and lets the user withdraw or edit it.
 * onCreate reads the ids, initEvent sets the title and starts loading, getDetail fetches a
 * ReturnDetailBean, and setData fills the views. The buttons are bound inside setData, so they
 * work only after a response has arrived. Withdrawing calls deleteRefund; editing opens
 * RefundActivity with the request detail. A "refresh" MainEvent, as RefundActivity posts after
 * saving, triggers getDetail again.
 */
package cn.fennoto.jiajia.feature.shop.refund;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityRefundDetailBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.DoubleUtil;
import cn.fennoto.jiajia.utils.NetUtil;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 包名       -- cn.fennoto.jiajia.feature.shop.refund
 */

public class RefundDetailActivity extends BaseActivity {
    private String orderId;
    private String goodsId;
    private String money;
    /**
     * Null until the first response and replaced on each reload. setData and both click handlers
     * read it.
     */
    private ReturnDetailBean bean;
    ActivityRefundDetailBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderId = getIntent().getStringExtra("orderId");
        goodsId = getIntent().getStringExtra("goodsId");
        money = getIntent().getStringExtra("money");
        setContentView(R.layout.activity_refund_detail);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_refund_detail);
        initEvent();
    }

    private void initEvent() {
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.actionBar.tvTitle.setText("售后详情");
        // Loading is turned on here and turned off in onNext once data arrives.
        setLoading(true);
        getDetail();

    }

    private void getDetail() {
        // Fetches the detail by token, orderId and goodsId, then passes the response through
        // HttpFunc to get a ReturnDetailBean.
        RestApi.get().getRefund(NetUtil.getToken(), orderId, goodsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new HttpFunc<ReturnDetailBean>())
                .subscribe(new MySubscriber<ReturnDetailBean>(this) {
                    @Override
                    public void onNext(ReturnDetailBean postSuccessBean) {
                        // The field must be stored before setData, because setData and the button
                        // handlers read it rather than the argument.
                        bean = postSuccessBean;
                        setLoading(false);
                        setData();
                    }
                });
    }

    private void setData() {

        mBinding.tvShopName.setText(bean.getGoods().getGoodsName());
        mBinding.tvOrderNumber.setText(bean.getDatail().getRefundNo());
        mBinding.tvOrderTime.setText(bean.getDatail().getCreateTime());
        mBinding.name.setText(bean.getGoods().getGoodsName());
        mBinding.type.setText(bean.getGoods().getGoodsAttribute());
        // Amounts are shown through DoubleUtil.keepTowDecimal with a full-width yen prefix.
        mBinding.orderMoney.setText("￥" + DoubleUtil.keepTowDecimal(bean.getGoods().getPrice()));
        mBinding.tvValue.setText("￥" + DoubleUtil.keepTowDecimal(bean.getDatail().getRefundAmount()));
        // The quantity is shown with an "x" prefix, e.g. 2 gives "x2".
        mBinding.moneyNum.setText("x" + bean.getGoods().getQuantity());
        mBinding.tvReason.setText(bean.getDatail().getReason());

        // The image loads only when MainImage is present, using its small thumbnail and a
        // placeholder.
        if (bean.getGoods().getMainImage() != null)
            Glide.with(this)
                    .load(bean.getGoods().getMainImage().getSmallThumbnail())
                    .dontAnimate()
                    .placeholder(R.mipmap.icon_bottom_zw)
                    .into(mBinding.imgGoods);
        // Status 0 is the only case that shows the bottom bar with the withdraw and edit buttons;
        // 1, 2 and 3 hide it. Any other value leaves the texts and visibility unchanged.
        switch (bean.getDatail().getRefundStatus()) {
            case 0:
                mBinding.tvState.setText("审核中");
                mBinding.tvStateFlag01.setText("");
                mBinding.tvStateFlag02.setText("申请审核中");
                mBinding.llBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                mBinding.tvState.setText("已撤销");
                mBinding.tvStateFlag02.setText("申请已撤销");
                mBinding.tvStateFlag01.setText("");
                mBinding.llBottom.setVisibility(View.GONE);
                break;
            case 2:
                // Within status 2, ReviewResult 0 shows the rejected texts. Any other value shows
                // the approved texts.
                if (bean.getDatail().getReviewResult() == 0) {
                    mBinding.tvState.setText("审核未通过");
                    mBinding.tvStateFlag01.setText("抱歉，您的退款申请审核未通过");
                    mBinding.tvStateFlag02.setText("请联系4000000000");
                } else {
                    mBinding.tvState.setText("审核通过");
                    mBinding.tvStateFlag01.setText("");
                    mBinding.tvStateFlag02.setText("退款成功。。");
                }
                mBinding.llBottom.setVisibility(View.GONE);
                break;
            case 3:
                mBinding.tvState.setText("已完成");
                mBinding.tvStateFlag01.setText("");
                mBinding.tvStateFlag02.setText("退款成功。。");
                mBinding.llBottom.setVisibility(View.GONE);
                break;
        }

        // Runs on every setData, so each reload replaces the previous listener instead of adding
        // another.
        mBinding.btnImmediatePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postData();
            }
        });
        mBinding.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the Serializable detail under "refund" opens RefundActivity in edit
                // mode.
                startActivity(new Intent(RefundDetailActivity.this, RefundActivity.class)
                        .putExtra("refund", bean.getDatail()));
            }
        });
    }

    /**
     * Withdraws the request by deleting it by its Id. On success it broadcasts "refresh" and
     * closes this screen.
     */
    private void postData() {
        setLoading(true);
        RestApi.get()
                .deleteRefund(NetUtil.getToken(), bean.getDatail().getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        EventBus.getDefault().post(new MainEvent("refresh"));
                        finish();
                    }
                });
    }

    /**
     * Overrides BaseActivity's event handler. Only the "refresh" message reloads the detail; other
     * messages are ignored.
     */
    @Override
    public void onEventMainThread(MainEvent event) {
        if (event.msg != null && "refresh".equals(event.msg)) {
            getDetail();
        }
    }
}
