/*
 * Shows one charity item as a web page and lets the user donate to it. onCreate reads loveId from
 * the launching intent, sets up the toolbar and the WeChat API, then initView loads the page and
 * wires the help button. Pressing that button runs CharityOrder, which asks FeeRecordsAction for
 * an order. The id from onNext is kept in orderId until onCompleted passes it to startSignInfo.
 * startSignInfo opens a payment dialog that routes either to Zfbpay or to WeChat pay.
 */
package cn.fennoto.jiajia.feature.life.lovedonation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.CharityOrder;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.utils.PaySelectDialog;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Subscriber;

/** 爱心慈善 */
public class LoveDonationDetailActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.wv_love)
    WebView wvLove;

    /**
     * Created and registered in onCreate; used only in startSignInfo to check that WeChat is
     * installed and to send the PayReq.
     */
    private IWXAPI wxapi;
    /**
     * Created by whichever of CharityOrder or startSignInfo runs first, then reused for later
     * requests.
     */
    private FeeRecordsAction feeRecordsAction;
    /**
     * Holds the id from onNext only until onCompleted hands it on; it is reset to null there so a
     * later order never reuses it.
     */
    private String orderId;
    /**
     * Read once from the intent extra named loveId; both the page URL and the order request use
     * it.
     */
    private String loveId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_donation_detail);

        ButterKnife.bind(this);

        ToolbarHelper.setup(this, getString(R.string.str_love_donation), R.mipmap.icon_back, new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        // Set up here, before the user can open the pay dialog, because startSignInfo calls it
        // directly.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        loveId = intent.getStringExtra("loveId");

        // initView needs loveId, so it runs only after the extra is read.
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_help).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CharityOrder(loveId);
            }
        });
        // The page path is loveId appended to a fixed base, e.g. loveId 15 ends the URL with
        // /Charity/15.
        String url = "http://www.donation.example:8081/Charity/" + loveId;
        loadData(url);
    }

    private void loadData(String url) {
        // Captured as final so the Chrome client callback below can update it.
        final ProgressBar bar = (ProgressBar) findViewById(R.id.my_profile_tracker);
        wvLove.loadUrl(url);
        //是否使用js
        wvLove.getSettings().setJavaScriptEnabled(true);
        //是否允许访问文件
        wvLove.getSettings().setAllowFileAccess(false);
        //打开本地缓存功能
        wvLove.getSettings().setDomStorageEnabled(true);

        // Hides the bar at 100 and otherwise shows it with the value, e.g. 40 shows it at 40 and a
        // later 100 removes it; a new navigation that reports progress below 100 shows it again.
        wvLove.setWebChromeClient(new WebChromeClient(){
            @Override public void onProgressChanged(WebView view, int newProgress) {
                //设置进度条的进度
                if(newProgress == 100){
                    bar.setVisibility(View.GONE);
                }else{
                    if(View.VISIBLE != bar.getVisibility()){
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        wvLove.setWebViewClient(new WebViewClient(){

        });

        wvLove.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView; returning true tells the WebView the host
                // handled the URL, so it is not passed on to another app.
                wvLove.loadUrl(url);
                return true;
            }
        });
    }

    // 爱心订单请求
    private void CharityOrder(String Id) {
        // Loading turns on before the request and turns off only in onCompleted.
        setLoading(true);
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        // onNext stores the order id, then onCompleted opens the payment dialog with it; this
        // callback order is what carries the id across.
        feeRecordsAction.CharityOrder(this, Id, new MySubscriber<CharityOrder>(this) {
            @Override public void onCompleted() {
                setLoading(false);
                startSignInfo(orderId);
                orderId = null;
            }

            @Override public void onNext(CharityOrder o) {
                orderId = o.getId();
            }

        });
    }

    private void startSignInfo(final String orderId) {
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }

        PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            // isay true pays through Zfbpay, false through WeChat.
            @Override public void way(boolean isay) {
                if (isay) {
                    // 支付宝支付请求
                    feeRecordsAction.Zfbpay(LoveDonationDetailActivity.this, orderId, new Subscriber<String>() {
                        // The success screen opens only when the Zfbpay stream completes; the
                        // String passed to onNext is ignored.
                        @Override public void onCompleted() {
                            Intent intent = new Intent(LoveDonationDetailActivity.this, PaySuccessActivity.class);
                            startActivity(intent);
                        }

                        @Override public void onError(Throwable e) {
                            showToast(HttpException.handleException(e));
                        }

                        @Override public void onNext(String s) {
                        }
                    });
                } else {
                    // 微信支付请求
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);
                        feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(LoveDonationDetailActivity.this) {
                            @Override public void onNext(WeiXinPay pay) {
                                // Each PayReq field is copied one to one from the server's
                                // WeiXinPay reply, and sendReq hands the request to WeChat.
                                PayReq payReq = new PayReq();
                                payReq.appId = pay.getAppid();
                                payReq.partnerId = pay.getPartnerid();
                                payReq.prepayId = pay.getPrepayid();
                                payReq.nonceStr = pay.getNoncestr();
                                payReq.timeStamp = pay.getTimestamp();
                                payReq.sign = pay.getSign();
                                payReq.packageValue = pay.getPackageX();
                                wxapi.sendReq(payReq);
                            }
                        });
                    } else {
                        showToast("您还安装微信");
                    }
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }
}
