/*
 * Shows a paged list of fee orders for the category passed in as type, filtered by the text in
 * edtMonth, and lets the user place and pay one order for the ticked rows. getFeeRecord loads each
 * page and is called on first view, on keyboard search, on pull-to-refresh and from the scroll
 * listener. feeRequestSeq makes sure only the newest request's callbacks touch list, pageNumber
 * and isMoreFinish. When type is 0, a bottom bar keeps a running total of ticked fees. The next
 * button runs PropertyFeeOrder, whose reply id is kept in orderId and then handed to
 * startSignInfo, which offers two payment routes in a PaySelectDialog.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.MyPaymentRvAdapter1;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.beans.AgentFeeOrderList;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest1;
import cn.fennoto.jiajia.feature.model.data.response.Order;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.utils.PaySelectDialog;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的缴费/工程/物业
 */
public class PaymentFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which NewInstance stores the category that onCreate reads back.
     */
    private static final String TYPE = "type";

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.edt_month)
    EditText edtMonth;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindString(R.string.total_cost)
    String strCost;


    /**
     * The same instance is handed to the adapter, and the callbacks index into it by adapter
     * position, so it must not be replaced after initView.
     */
    private List<AgentFeeOrderList.AgentFeeListBean> list;
    private MyPaymentRvAdapter1 mAdapter;
    private LinearLayoutManager manager;
    /**
     * Category from the arguments, 0 when absent; it decides whether the bottom bar shows and is
     * passed to both the adapter and the fee request.
     */
    private int type;
    /**
     * Number of non-empty pages loaded since the last refresh; a scroll load asks for pageNumber +
     * 1.
     */
    private int pageNumber;
    /**
     * Gate for scroll loading: cleared when a load starts, set again when the newest request
     * completes or fails, and the scroll listener only loads while it is true.
     */
    private boolean isMoreFinish;
    private FeeRecordsAction feeRecordsAction;
    /**
     * Running total of the ticked rows' fees, shown through the strCost format; reset to 0 on
     * refresh and after an order is placed.
     */
    private double startCoast;
    /**
     * Id from the latest order reply, set in onNext and consumed then cleared in onCompleted of
     * PropertyFeeOrder.
     */
    private String orderId;
    /**
     * Incremented by every getFeeRecord call; each request's callbacks compare their captured
     * value with it to detect that a newer request has started.
     */
    private int feeRequestSeq;


    public static PaymentFragment1 NewInstance(int type) {
        PaymentFragment1 fragment = new PaymentFragment1();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_my_payment1, container, false);
        ButterKnife.bind(this, view);
        // WeChat API instance held by the application object, used later for the install check and
        // for sending the pay request.
        wxapi = ((App) getActivity().getApplication()).iwxapi;
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as a refresh, so the list is reset and the scroll listener
        // attached once data arrives.
        getFeeRecord(1, true, true);
    }

    private void initView() {
        if (type == 0) {
            ll_bottom.setVisibility(View.VISIBLE);
            startCoast = 0;
            // Shows the total as zero before anything is ticked.
            String str = String.format(strCost, startCoast);
            tvTotalCost.setText(str);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        //监听输入法搜索
        edtMonth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The gate is closed first so a scroll cannot start a second load while the
                    // search reload runs.
                    isMoreFinish = false;
                    getFeeRecord(1, true, true);
                    return true;
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);

        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        mAdapter = new MyPaymentRvAdapter1(list, type, new MyPaymentRvAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onChildChangeClick(int position, boolean isCheck) {
                //总计费用计算  选中增加  取消减少
                double cost = list.get(position).getTotalFee();
                if (isCheck) {
                    startCoast = startCoast + cost;
                } else {
                    startCoast = startCoast - cost;
                }
                String str = String.format(strCost, startCoast);
                tvTotalCost.setText(str);
            }
        });

        recyclerView.setAdapter(mAdapter);
    }


    /**
     * 获取缴费记录
     */
    private void getFeeRecord(final int pageNum, boolean isLoading, final boolean isRefresh) {
        setLoading(isLoading);
        // Only the most recent request may change the list or the paging state.
        final int seq = ++feeRequestSeq;
        // The month text is sent as the filter exactly as typed, including when it is empty.
        String monthNumber = edtMonth.getText().toString();
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        feeRecordsAction.AgentFeeOrder2(getContext(), type, pageNum, monthNumber, new MySubscriber<AgentFeeOrderList>(this) {
            @Override
            public void onCompleted() {
                // A stale completion returns early, so it cannot reopen the gate or hide the
                // loading state that belongs to a newer request.
                if (seq != feeRequestSeq) return;
                isMoreFinish = true;
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // Only the newest request reopens the gate on failure, but the base error handling
                // runs for every request.
                if (seq == feeRequestSeq) isMoreFinish = true;
                super.onError(e);
            }

            @Override
            public void onNext(AgentFeeOrderList agentFeeOrderList) {
                if (seq != feeRequestSeq) return;
                List<AgentFeeOrderList.AgentFeeListBean> msgL = agentFeeOrderList.getAgentFeeList();
                // On refresh, pageNumber goes to 0, the adapter's ticks and the total are cleared,
                // and the scroll listener is removed before being added so it is registered just
                // once.
                if (isRefresh) {
                    pageNumber = 0;
                    list.clear();
                    mAdapter.cleanCk();
                    startCoast = 0;
                    String str = String.format(strCost, startCoast);
                    tvTotalCost.setText(str);
                    recyclerView.removeOnScrollListener(onScrollListener);
                    recyclerView.addOnScrollListener(onScrollListener);
                }
                // An empty page detaches the scroll listener so no more pages are asked for until
                // the next refresh, and pageNumber is not advanced; e.g. a refresh returning 10
                // rows leaves pageNumber at 1, so the next scroll asks for page 2.
                if (msgL.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                    list.addAll(msgL);
                }

                mAdapter.notifyDataSetChanged();
                // The empty view appears only when no rows are loaded at all.
                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

            }
        });

    }


    /**
     * 从物业 小区账单中发起账单
     */
    private void PropertyFeeOrder() {

        // Ids of the ticked rows from the adapter; with none ticked, a toast is shown and no
        // request is sent.
        List<String> idList = mAdapter.getCkListId();
        if (idList.isEmpty()) {
            showToast("请选择要缴费的小区");
            return;
        }
        setLoading(true);
        PFOrderRequest1 request = new PFOrderRequest1();
        // Both area ids are read from values stored through SPFUtil.
        request.setSecondTubeId(SPFUtil.getValue(getContext(), "SecondTubeId"));
        request.setThirdAreaId(SPFUtil.getValue(getContext(), "ThirdAreaId"));
        // Ids joined by commas, e.g. ["12","34"] become "12,34".
        request.setIds(TextUtils.join(",", idList));

        // onNext only stores the order id; the ticked rows are removed, the total reset and the
        // payment dialog opened in onCompleted.
        feeRecordsAction.AgentFeeOrder(getContext(), request, new MySubscriber<Order>(this) {
            @Override
            public void onCompleted() {
                mAdapter.delCKedPosition();
                startCoast = 0;
                tvTotalCost.setText(String.format(strCost, startCoast));
                setLoading(false);
                // If no reply arrived, orderId is still null and startSignInfo returns without
                // showing a dialog.
                startSignInfo(orderId);
                orderId = null;
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                showToast(HttpException.handleException(e));
            }

            @Override
            public void onNext(Order order) {
                orderId = order.getId();
            }
        });
    }


    private IWXAPI wxapi;

    private void startSignInfo(String orderId) {
        final String oId = orderId;
        // An empty or null id opens no dialog.
        if (TextUtils.isEmpty(oId)) return;
        final PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            @Override
            public void way(boolean isay) {
                // A true choice pays through Zfbpay and opens PaySuccessActivity when that
                // completes; false takes the WeChat path.
                if (isay) {
                    feeRecordsAction.Zfbpay(getActivity(), oId, new Subscriber<String>() {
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
                } else {
                    // The WeChat path runs only when the WeChat app is installed; otherwise a
                    // toast is shown.
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);
                        //执行网络请求
                        feeRecordsAction.wxPay(oId, new MySubscriber<WeiXinPay>(PaymentFragment1.this) {
                            @Override
                            public void onNext(WeiXinPay weiXinPay) {
                                // Each field of the wxPay reply is copied into a PayReq, which
                                // wxapi.sendReq hands to the WeChat app.
                                PayReq payReq = new PayReq();
                                payReq.appId = weiXinPay.getAppid();
                                payReq.partnerId = weiXinPay.getPartnerid();
                                payReq.prepayId = weiXinPay.getPrepayid();
                                payReq.nonceStr = weiXinPay.getNoncestr();
                                payReq.timeStamp = weiXinPay.getTimestamp();
                                payReq.sign = weiXinPay.getSign();
                                payReq.packageValue = weiXinPay.getPackageX();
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

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isMoreFinish = false;
        // The pull indicator is hidden at once; getFeeRecord shows progress through setLoading
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        getFeeRecord(1, true, true);
    }

    //下一步
    @OnClick(R.id.btn_next)
    public void onClick() {
        // With no rows loaded, the next button does nothing.
        if (list.isEmpty()) return;
        PropertyFeeOrder();
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding 1 turns the zero-based index into a count; e.g. with 20 rows and last visible
            // index 19, 20 >= 20 triggers a load when scrolling down (dy > 0).
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int totalItemCount = manager.getItemCount();
            if (totalItemCount > 0 && isMoreFinish) {
                if (lastVisibleItem >= totalItemCount && dy > 0) {
                    // The gate is closed before the request so further scroll events cannot queue
                    // more loads.
                    isMoreFinish = false;
                    int nowNumber = pageNumber + 1;
                    getFeeRecord(nowNumber, true, false);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feeRecordsAction != null) {
            // The action is dropped with the view and recreated lazily by the next getFeeRecord
            // call.
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
    }
}
