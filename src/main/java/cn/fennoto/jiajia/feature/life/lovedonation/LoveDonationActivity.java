/*
 * Shows a two-column grid of charity items with paging, and lets the user pay for a donation by
 * Alipay or WeChat. A tap on an item calls CharityOrder, which creates an order on the server and
 * stores its id in orderId. When that call completes, startSignInfo opens a payment-method dialog
 * for the order. The list itself is loaded by getDatas, which uses page, limit and TOTALCOUNT to
 * decide whether to replace the list, append to it, or stop loading more. Any change to paging
 * must keep these three fields consistent with dataBeen.
 */
package cn.fennoto.jiajia.feature.life.lovedonation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.bean.LoveListBean;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.CharityOrder;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.PaySelectDialog;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.utils.Utils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoveDonationActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private RcSwipeRefreshHelper mHelper;

    private LoveDonationAdapter loveAdapter;
    /**
     * Adapter data, changed in place by getDatas, and used on tap to look up the id of the charity
     * that was tapped.
     */
    List<LoveListBean.DataBean.CharityBean> dataBeen = new ArrayList<>();
    private int page = 1;
    private int limit = 10;
    /**
     * Total item count reported by the server. It is only set from a page-1 reply and is used by
     * onLoad to decide whether another page exists.
     */
    private int TOTALCOUNT = 0;
    /**
     * Holds the id from CharityOrder's onNext until onCompleted passes it to the dialog and then
     * clears it.
     */
    private String orderId;
    private IWXAPI wxapi; //微信支付
    private FeeRecordsAction feeRecordsAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_donation);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_love_donation), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LoveDonationActivity.this, 2);
        rv.setLayoutManager(gridLayoutManager);
        // The position is used to index into dataBeen on tap, so the list and the grid must stay
        // in step.
        loveAdapter = new LoveDonationAdapter(LoveDonationActivity.this, dataBeen, new LoveDonationAdapter.OnItemClick() {
            @Override
            public void onItem(int position) {
                CharityOrder(dataBeen.get(position).getId());
            }
        });
        rv.setAdapter(loveAdapter);
        mHelper = new RcSwipeRefreshHelper(swipe, rv, gridLayoutManager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDatas();
            }

            @Override
            public void onLoad() {
                // Loads more only while fewer items are held than the server total. For example,
                // with a total of 25 and a limit of 10, pages 1 and 2 give 20 items and page 3 is
                // fetched; after it arrives 25 is not below 25, so a toast is shown instead.
                if (dataBeen.size() < TOTALCOUNT) {
                    page++;
                    getDatas();
                } else {
                    Utils.showToast(LoveDonationActivity.this, "没有更多数据了，亲");
                }
            }
        });
        getDatas();
    }

    /**
     * Depends on Rx ordering: onNext stores the id before onCompleted reads it. If the call ends
     * in onError, onCompleted is not called and no dialog opens.
     */
    private void CharityOrder(String id) {//生成订单id
        setLoading(true);
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        feeRecordsAction.CharityOrder(LoveDonationActivity.this, id, new MySubscriber<CharityOrder>(LoveDonationActivity.this) {
            @Override
            public void onCompleted() {
                setLoading(false);
                startSignInfo(orderId);
                // The id is cleared once it has been handed over, so a later order starts without
                // an old id.
                orderId = null;
            }

            @Override
            public void onNext(CharityOrder response) {
                orderId = response.getId();
            }
        });
    }

    /**
     * The order id is passed as a final parameter because the dialog callbacks run later, after
     * the orderId field has already been cleared.
     */
    private void startSignInfo(final String orderId) {//弹出框
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            @Override
            public void way(boolean isAlipay) {
                if (isAlipay) {//支付宝
                    // The success screen opens from onCompleted, and failures are shown as a toast
                    // from HttpException.handleException; onNext does nothing here.
                    feeRecordsAction.Zfbpay(LoveDonationActivity.this, orderId, new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            Intent intent = new Intent(LoveDonationActivity.this, PaySuccessActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(HttpException.handleException(e));
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    });
                } else {//微信
                    // WeChat payment is only tried when the WeChat app is installed; otherwise a
                    // toast is shown and no order request is made.
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);//微信支付
                        feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(LoveDonationActivity.this) {
                            @Override
                            public void onNext(WeiXinPay pay) {
                                // Copies the server's signed prepay fields one to one into a
                                // PayReq and hands it to the WeChat app through wxapi.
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
        // The dialog cannot be cancelled, so the user has to pick one of the payment ways.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }

    private void getDatas() {
        setLoading(true);
        RestApi.get().getLoveList(NetUtil.getToken(), page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<LoveListBean>(this) {
                    @Override
                    public void onNext(final LoveListBean loveListBean) {
                        setLoading(false);
                        swipe.setRefreshing(false);
                        // A failed reply for a page after the first rolls back the increment made
                        // in onLoad, so the same page is requested again next time.
                        if (!"200".equals(loveListBean.getReturnCode()) && page > 1) {
                            page--;
                        }
                        switch (loveListBean.getReturnCode()) {
                            case "200":
                                // Page 1 means a refresh or the first load: the list is replaced
                                // and the total is read again, while later pages only append.
                                if (page == 1) {
                                    dataBeen.clear();
                                    TOTALCOUNT = loveListBean.getData().getTotalCount();
                                    dataBeen.addAll(loveListBean.getData().getCharity());
                                } else {
                                    dataBeen.addAll(loveListBean.getData().getCharity());
                                }
                                loveAdapter.notifyDataSetChanged();
                                break;
                            case "401":
                                showToast("用户授权失败");
                                break;
                            default:
                                showToast(loveListBean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error rolls the page back the same way a failed reply does,
                        // then hands the error to MySubscriber.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }
}
