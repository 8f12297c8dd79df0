/*
 * Lists the current user's agent-fee orders fifteen per page, filtered by the month typed into
 * edtMonth, and lets the user pay one of them by Alipay or WeChat. initView wires the list, the
 * adapter and RcSwipeRefreshHelper, then requests the first page. Refresh resets page to 1, and
 * load-more advances it while list is shorter than totalCount. getList, its callbacks and the
 * swipe handlers all share list, page and totalCount. A tapped row's id goes to startSignInfo,
 * which opens PaySelectDialog and hands the chosen channel to FeeRecordsAction.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.DaijiaofeiAdapter;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.beans.AgentFeeOrderList;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.PaySelectDialog;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 代缴费 子Fragment
 */

public class PaymentIngFragment1 extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    private RcSwipeRefreshHelper helper;
    private LinearLayoutManager manager;
    /**
     * Backing list shared with DaijiaofeiAdapter, which is built on this same instance, so getList
     * changes it in place and then calls notifyDataSetChanged.
     */
    private List<AgentFeeOrderList.AgentFeeListBean> list;
    private DaijiaofeiAdapter adapter;
    /**
     * WeChat API object read from App in onCreateView; the WeChat branch of startSignInfo checks
     * with it that WeChat is installed and sends the PayReq through it.
     */
    private IWXAPI wxapi;
    @BindView(R.id.edt_month)
    EditText edtMonth;

    /**
     * Created in initView and used only for the payment calls; the list fetch calls RestApi
     * directly.
     */
    private FeeRecordsAction feeRecordsAction;
    /**
     * One-based page number sent to the server; onRefresh resets it to 1, onLoad increments it and
     * a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Total order count from the last response; onLoad compares list.size() against it to decide
     * whether another page exists.
     */
    private int totalCount;

    /**
     * Takes no arguments; all list state is built later in initView.
     */
    public static PaymentIngFragment1 NewInstance() {
        PaymentIngFragment1 fragment = new PaymentIngFragment1();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_ing, container, false);
        ButterKnife.bind(this, view);
        wxapi = ((App) getActivity().getApplication()).iwxapi;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the ButterKnife-bound views that initView uses are already
        // set.
        initView();

    }

    private void initView() {
        list = new ArrayList<>();
        feeRecordsAction = new FeeRecordsAction();
        recyclerView.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new DaijiaofeiAdapter(list));
        // The first page is requested before helper is assigned; the reply is delivered through
        // the main-thread scheduler after initView has returned, so onNext can read helper.
        getList();
        helper = new RcSwipeRefreshHelper(swipeRefreshLayout, recyclerView,
                manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoad() {
                // Example: with totalCount 40 and two pages loaded, list holds 30 items, so page
                // becomes 3 and up to 15 more are fetched; once all 40 are in, the toast shows
                // instead.
                if (list.size() < totalCount) {
                    page++;
                    getList();
                } else {
                    showToast("暂无更多数据");
                }
            }
        });

        adapter.setOnItemClickLitener(new DaijiaofeiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly because the adapter was built on the same list.
                startSignInfo(list.get(position).getId());
            }
        });
    }


    private void getList() {
        // 获取输入的月份号
        String monthNumber = edtMonth.getText().toString();
        // Passes true only when the pull-to-refresh spinner is not already spinning, so a swipe
        // refresh does not also turn on the fragment's loading indicator.
        setLoading(swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing());
        // Status 1 and page size 15 are fixed; the month text is sent exactly as typed, together
        // with the ThirdAreaId stored in preferences.
        RestApi.get().AgentFeeList(NetUtil.getToken(), NetUtil.getId(), 1,
                SPFUtil.getValue(getContext(), "ThirdAreaId"), monthNumber, page, 15)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody<AgentFeeOrderList>>(this) {
                    @Override
                    public void onNext(ResponseBody<AgentFeeOrderList> agentFeeOrderListResponseBody) {
                        // On a refresh the old rows are dropped and the spinner is stopped before
                        // the new page is appended; on a load-more the page is appended to the
                        // existing rows.
                        if (helper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                            list.clear();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // totalCount is updated from every response, so the load-more check
                        // follows the server's latest count.
                        totalCount = agentFeeOrderListResponseBody.getData().getTotalCount();
                        list.addAll(agentFeeOrderListResponseBody.getData().getAgentFeeList());

                        recyclerView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more gives back its page so the next pull asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }


    private void startSignInfo(String Id) {
        String orderId = Id;
        // The dialog reports the chosen channel through way(): true for Alipay, false for WeChat.
        PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            @Override
            public void way(boolean isay) {
                if (isay) { // 支付宝
                    // Zfbpay emits only when Alipay reports success and turns any other status
                    // into an error, so onCompleted serves as the success path that opens
                    // PaySuccessActivity.
                    feeRecordsAction.Zfbpay(getActivity(), orderId, new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            Intent intent = new Intent(getContext(), PaySuccessActivity.class);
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
                } else {  // 微信
                    // Checked first, so no sign request is made when WeChat is not installed.
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);
                        feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(PaymentIngFragment1.this) {
                            @Override
                            public void onNext(WeiXinPay pay) {
                                // Copies the server-signed fields one to one into the SDK request,
                                // which sendReq then passes to the WeChat app.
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
        dialog.show(getChildFragmentManager());
    }

}
