/*
 * Shows the order confirmation screen. It is opened with a JSON OrderCalculate extra and, from the
 * cart, an optional list of cart ids. onCreate builds the model, presenter and goods adapter, then
 * fills them from the JSON. Choosing an address through ManageAdsActivity triggers a
 * recalculation, using the cart ids when present and the detail path otherwise. Submitting hands
 * off to the presenter, whose toPay callback either finishes a zero-fee order directly or opens
 * SelectPayActivity. A pay-success event closes the screen.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivityConfirmOrderBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.shop.address.ManageAdsActivity;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayActivity;
import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */

public class ConfirmOrderActivity extends BaseActivity implements ConfirmContract.View,
        View.OnClickListener {


    /**
     * Intent extra keys. CARDIDS carries the selected cart ids. CART_BEAN, which CartAct fills
     * with the same ids, is not read here.
     */
    public static final String CARDIDS = "CARDIDS";
    public static final String CART_BEAN = "CART_BEAN";

    private ActivityConfirmOrderBinding mBinding;

    private ConfirmOrderModel mModel;
    private ConfirmPresenter mPresenter;
    private ConfirmAdapter mAdapter;

    /**
     * Null when the activity was opened without CARDIDS; that null later selects
     * orderCalculateFormDetail instead of the cart-based recalculation.
     */
    private List<String> ids;
    // 是否可以积分抵扣
    private boolean canPayInIntegral = false;
    /**
     * Key for the JSON form of the OrderCalculate that initData parses.
     */
    public static final String EXTRA_DATA = "json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_order);
        initEvent();

    }

    public void initEvent() {

        // The extra is read as a Serializable and cast to a list of strings, so the sender must
        // put a serializable list of String.
        if (getIntent().getSerializableExtra(CARDIDS) != null) {
            ids = (List<String>) getIntent().getSerializableExtra(CARDIDS);
        }

        mBinding.setView(this);

        mBinding.actionBar.tvTitle.setText("确认订单");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mModel = new ConfirmOrderModel(this);
        mBinding.setModel(mModel);

        mPresenter = new ConfirmPresenter(this, mModel);


        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; initData fills it from the JSON extra, and toConfirmOrder refills it after
        // each recalculation.
        mBinding.recyclerView.setAdapter(mAdapter = new ConfirmAdapter(new ArrayList<OrderCalculate.GoodsBean.ListBean>(0)));
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        mBinding.tvCommit.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // With no JSON extra, the adapter and model stay empty and the integral toggle is left as
        // laid out.
        String json = getIntent().getStringExtra(EXTRA_DATA);
        OrderCalculate bean = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            bean = gson.fromJson(json, OrderCalculate.class);

            mAdapter.replaceData(bean.getGoods().getList());
            mAdapter.notifyDataSetChanged();
            mModel.setData(bean);

            // The integral toggle is wired only when some integral is available; the model's
            // isUseIntegral flag decides the checkbox state after each click.
            if (bean.getAvailableIntegral() > 0) {
                mBinding.imgYiNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mModel.setIsUserIntergral();
                        if (mModel.isUseIntegral.get())
                            mBinding.imgYiNo.setChecked(true);
                        else
                            mBinding.imgYiNo.setChecked(false);
                    }
                });
            } else {
                // With no integral available, the box is forced off and cannot be changed.
                mBinding.imgYiNo.setChecked(false);
                mBinding.imgYiNo.setEnabled(false);
            }
        }
    }

    @Override
    public void toAdsList() {
        Intent intent = new Intent(this, ManageAdsActivity.class);
        intent.putExtra("act", "order");
        // Request code 1 is the one onActivityResult checks for the returned address; "act" =
        // "order" tells the address screen who opened it.
        startActivityForResult(intent, 1);
    }

    @Override
    public void toConfirmOrder(OrderCalculate orderCalculate) {
        mAdapter.replaceData(orderCalculate.getGoods().getList());
        mAdapter.notifyDataSetChanged();
        mModel.setData(orderCalculate);
    }

    @Override
    public void toPay(OrderSubmit orderSubmit) {
        // A pay fee of exactly "0.00" means nothing is left to pay, so the order is treated as
        // paid: the order list opens and the success event is posted.
        if (orderSubmit.getPayFee().equals("0.00")){
            showToast("支付成功");
            startActivity(new Intent(mContext, MyOrderListActivity.class));
            MainEvent mainEvent = new MainEvent("SelectPayActivity_PAY_SUCCESS");
            EventBus.getDefault().post(mainEvent);
        }else {
            Intent intent = new Intent(this, SelectPayActivity.class);
            intent.putExtra("ORDER_NO", orderSubmit.getOrderNo());
            intent.putExtra("ORDER_ID", orderSubmit.getId());
            intent.putExtra("TIME", orderSubmit.getCreateTime());
            intent.putExtra("MONEY", orderSubmit.getPayFee());
            intent.putExtra("CURRENT_TIME", orderSubmit.getCurrentServerTime());
            // Marks the payment screen as opened from order confirmation.
            intent.putExtra("SelectPayActivity_isFromConfirmOrder", true);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an address picked from the request started in toAdsList is handled; a cancelled
        // pick leaves everything unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Address address = data.getParcelableExtra("data");
            mModel.updataAddress(address);
            // Prices change with the address, so the order is recalculated with the cart ids when
            // they came with the intent, or through the detail path otherwise.
            if (ids != null)
                mPresenter.orderCalculate(ids);
            else
                mPresenter.orderCalculateFormDetail();
        }
    }

    @Override
    public void onClick(View v) {
        mPresenter.orderSubmit();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // The success event comes from SelectPayActivity or from toPay's zero-fee path here, and
        // either one closes this screen.
        if(event.msg != null && event.msg.equals("SelectPayActivity_PAY_SUCCESS")){
            finish();
        }

    }
}
