/*
 * Lets the user pay one order through Alipay or WeChat Pay, showing the order number, the amount
 * and a countdown kept by SelectPayModel. Order details arrive as Intent extras. On a pay click
 * that comes before the countdown ends, the chosen type decides which signed order string is
 * fetched through SignInfo. The Alipay path runs PayTask on a worker thread and returns its result
 * map to the main thread through mHandler. The WeChat path parses the string into WeiXinPay and
 * sends a PayReq through the app's IWXAPI. A successful Alipay result, or backing out when opened
 * from order confirmation, posts PAY_SUCCESS; receiving it opens MyOrderListActivity and finishes
 * this screen.
 */
package cn.fennoto.jiajia.feature.shop.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivitySelectPayBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.feature.shop.order.MyOrderListActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.pay.PayResult;
import cn.fennoto.jiajia.utils.NetUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择支付方式页面
 */

public class SelectPayActivity extends BaseActivity {

    /**
     * Boolean extra; when true, pressing back also posts PAY_SUCCESS.
     */
    public static final String ISFROMCONFIRMORDER = "SelectPayActivity_isFromConfirmOrder";

    /**
     * Event message posted after a successful payment and after backing out of the confirm-order
     * flow; both lead to the same handling.
     */
    public static final String PAY_SUCCESS = "SelectPayActivity_PAY_SUCCESS";

    /*
    * 订单列表 付款
    * **/
    public static final String ORDER_ID = "ORDER_ID";

    public static final String ORDER_NO = "ORDER_NO";
    public static final String TIME = "TIME";
    public static final String MONEY = "MONEY";

    /**
     * Optional server time string. When it is absent, SelectPayModel.setData measures the
     * countdown against the device clock.
     */
    public static final String CURRENT_TIME = "CURRENT_TIME";
    private boolean isFromConfirmOrder = false;

    private String orderNo;
    private String time;
    private String money;
    private String currentTime;
    private String orderId;


    private ActivitySelectPayBinding mBinding;
    private SelectPayModel mModel;

    /**
     * Message code that routes the Alipay result to its case in mHandler.
     */
    private static final int SDK_PAY_FLAG = 0x112;
    private IWXAPI wxapi;

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can update views and toasts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    setLoading(false);
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        paySuccess();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay);
        // Each missing String extra comes back null.
        orderId = getIntent().getStringExtra(ORDER_ID);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        money = getIntent().getStringExtra(MONEY);
        currentTime = getIntent().getStringExtra(CURRENT_TIME);
        time = getIntent().getStringExtra(TIME);

        isFromConfirmOrder = getIntent().getBooleanExtra(ISFROMCONFIRMORDER, false);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_pay);

        // The IWXAPI instance shared through App; weixinPay calls it directly.
        wxapi = ((App) getApplication()).iwxapi;

        initEvent();
    }

    private void initEvent() {
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.actionBar.tvTitle.setText("选择支付方式");

        mModel = new SelectPayModel();
        mBinding.setModel(mModel);
        // Starts the countdown from the order creation time, using the server time when it is
        // present.
        mModel.setData(orderNo, money, time, currentTime);

        mBinding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks after the countdown finishes do nothing. Any type other than ALIPAY takes
                // the WeChat path.
                if (!mModel.isTimeOut.get()) {
                    if (mModel.getType() == SelectPayModel.Type.ALIPAY.ordinal()) {
                        getAlipayInfo();
                    } else {
                        getWeichatInfo();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When opened from order confirmation, leaving also posts PAY_SUCCESS, which routes to the
        // order list before the normal back handling runs.
        if (isFromConfirmOrder) {
            showToast("您已取消支付");
            paySuccess();
        }
        super.onBackPressed();
    }

    /**
     * 请求服务器 获取支付宝签名后的订单信息
     */
    public void getAlipayInfo() {
        setLoading(true);
        // Sends the "alipay" channel, the order id and "0". HttpFunc yields the signed order
        // string that onAliPay hands to PayTask.
        RestApi.get().SignInfo(NetUtil.getToken(), "alipay", orderId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<String>())
                .subscribe(new MySubscriber<String>(this) {
                    @Override
                    public void onNext(String info) {
                        onAliPay(info);
                    }
                });
    }

    /**
     * 请求服务器获取微信支付签名订单详细信息
     */
    public void getWeichatInfo() {

        setLoading(true);

        RestApi.get().SignInfo(NetUtil.getToken(), "weixin", orderId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<String>())
                .subscribe(new MySubscriber<String>(this) {
                    @Override
                    public void onNext(String info) {
                        // The WeChat signed data arrives as a JSON string, and Gson maps it onto
                        // WeiXinPay.
                        Gson gson = new Gson();
                        WeiXinPay wxp = gson.fromJson(info, WeiXinPay.class);
                        weixinPay(wxp);
                    }
                });
    }


    private void onAliPay(final String sign) {

        setLoading(true);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why this runs on its own
                // thread and not the main one.
                PayTask alipay = new PayTask(SelectPayActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Log.i("msp", result.toString());

                // The result goes through mHandler because views and toasts must be used on the
                // main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void weixinPay(WeiXinPay pay) {
        if (wxapi.isWXAppInstalled()) {
            setLoading(true);

            // Each PayReq field is copied unchanged from the server's signed reply.
            PayReq payReq = new PayReq();

            payReq.appId = pay.getAppid();
            payReq.partnerId = pay.getPartnerid();
            payReq.prepayId = pay.getPrepayid();
            payReq.nonceStr = pay.getNoncestr();
            payReq.timeStamp = pay.getTimestamp();
            payReq.sign = pay.getSign();
            payReq.packageValue = pay.getPackageX();

            wxapi.sendReq(payReq);
        } else {
            showToast("您还安装微信");
        }
    }

    private void paySuccess() {
        // Posted on the default EventBus, so this activity's own onEventMainThread and any other
        // subscriber receive it.
        MainEvent mainEvent = new MainEvent(PAY_SUCCESS);
        EventBus.getDefault().post(mainEvent);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // The message is checked for null before comparing; PAY_SUCCESS opens the order list and
        // closes this screen.
        if (event.msg != null && event.msg.equals(PAY_SUCCESS)) {
            startActivity(new Intent(mContext, MyOrderListActivity.class));
            finish();
        }
    }
}
