/*
 * Lists the user's pending fee orders page by page, filtered by the text in edtMonth, and opens a
 * payment choice dialog when a row is tapped. MyFeeOrders loads a page and is called on first
 * view, on keyboard search, on pull-to-refresh, from the scroll listener and when a "wxPayFilter"
 * broadcast arrives. isMoreFinish and pageNumber are shared between these callers to decide when
 * and which next page to request. The broadcast receiver is registered in onCreateView and
 * unregistered in onDestroyView, so it lives exactly as long as the view.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.MyPaymentIngAdapter;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.MyFeeOrders;
import cn.fennoto.jiajia.feature.model.data.response.MyFeeOrdersList;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpException;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.utils.PaySelectDialog;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的缴费/物业缴费待付款
 */
public class PaymentIngFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.edt_month)
    EditText edtMonth;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    private LinearLayoutManager manager;
    private MyPaymentIngAdapter myPaymentIngAdapter;
    /**
     * Same instance as the adapter's data, so rows can be looked up by the clicked position.
     */
    private List<MyFeeOrders> list;
    /**
     * Scroll-loading gate: cleared when a load starts, set again when any request completes or
     * fails.
     */
    private boolean isMoreFinish;
    /**
     * Set to 1 on refresh and incremented by every later reply, including empty ones; the next
     * scroll load asks for pageNumber + 1.
     */
    private int pageNumber;
    private FeeRecordsAction feeRecordsAction;

    /**
     * Takes no arguments; the fragment has no category.
     */
    public static PaymentIngFragment NewInstance() {
        PaymentIngFragment fragment = new PaymentIngFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_ing, container, false);
        ButterKnife.bind(this, view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxPayFilter");
        // Registered on each view creation and matched by the unregister in onDestroyView.
        getContext().registerReceiver(receiver, filter);
        wxapi = ((App) getActivity().getApplication()).iwxapi;
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is loaded as a refresh, so the list is cleared and the scroll listener
        // attached.
        MyFeeOrders(1, true, true);
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        edtMonth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Closing the gate before reloading stops a scroll from starting a parallel
                    // load.
                    isMoreFinish = false;
                    MyFeeOrders(1, true, true);
                    return true;
                }
                return false;
            }
        });

        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        myPaymentIngAdapter = new MyPaymentIngAdapter(list, new MyPaymentIngAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's order id goes straight to the payment dialog.
                MyFeeOrders myFeeOrders = list.get(position);
                startSignInfo(myFeeOrders.getId());
            }
        });
        recyclerView.setAdapter(myPaymentIngAdapter);
    }


    private IWXAPI wxapi;

    private void startSignInfo(String orderId) {
        final String oId = orderId;
        final PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            @Override
            public void way(boolean isay) {
                // True pays through Zfbpay and opens PaySuccessActivity on completion; false uses
                // WeChat if it is installed.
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
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);
                        feeRecordsAction.wxPay(oId, new MySubscriber<WeiXinPay>(PaymentIngFragment.this) {
                            @Override
                            public void onNext(WeiXinPay weiXinPay) {
                                // The wxPay reply fields are copied into a PayReq and handed to
                                // the WeChat app by wxapi.sendReq.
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
        // The dialog is made non-cancelable before it is shown in the child fragment manager.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager());

    }


    /**
     * 获取缴费订单列表
     */
    private void MyFeeOrders(final int pageNum, boolean isLoading, final boolean isRefresh) {
        setLoading(isLoading);
        String monthNumber = edtMonth.getText().toString();
        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        // Sends the month text and page number; each reply's callbacks update the shared list and
        // paging state.
        feeRecordsAction.megerFeedOrder(getContext(), monthNumber, pageNum, new MySubscriber<MyFeeOrdersList>(this) {
            @Override
            public void onCompleted() {
                // Both completion and failure reopen the gate; only completion hides the loading
                // state here, and failure defers to the base handling.
                isMoreFinish = true;
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                isMoreFinish = true;
                super.onError(e);
            }

            @Override
            public void onNext(MyFeeOrdersList myFeeOrdersList) {
                List<MyFeeOrders> msgL = myFeeOrdersList.getOrders();
                // On refresh, the scroll listener is removed then added so it is registered once;
                // e.g. a refresh followed by two scroll loads requests pages 2 and 3 and leaves
                // pageNumber at 3.
                if (isRefresh) {
                    pageNumber = 1;
                    list.clear();
                    recyclerView.removeOnScrollListener(onScrollListener);
                    recyclerView.addOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                }
                list.addAll(msgL);
                myPaymentIngAdapter.notifyDataSetChanged();
                // An empty reply detaches the scroll listener and shows a toast, so no more pages
                // load until the next refresh.
                if (msgL.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                    showToast("暂无更多数据");
                }
                // The empty view appears only when no rows are loaded.
                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onRefresh() {
        isMoreFinish = false;
        // The pull indicator is hidden at once; progress is shown by setLoading instead.
        swipeRefreshLayout.setRefreshing(false);
        MyFeeOrders(1, true, true);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding 1 turns the zero-based index into a count; e.g. 15 rows with last visible
            // index 14 gives 15 >= 15, so scrolling down loads the next page.
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int totalItemCount = manager.getItemCount();
            if (totalItemCount > 0 && isMoreFinish) {
                if (lastVisibleItem >= totalItemCount && dy > 0) {
                    // The gate is closed before loading so further scroll events cannot queue more
                    // requests.
                    isMoreFinish = false;
                    int nowNumber = pageNumber + 1;
                    MyFeeOrders(nowNumber, true, false);
                }
            }
        }
    };

    //微信支付后广播回调
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast reloads page 1 as a refresh, closing the gate first.
            isMoreFinish = false;
            MyFeeOrders(1, true, true);
        }
    };

    @Override
    public void onDestroyView() {
        // The action is cleared before super, and the receiver is unregistered after it on the
        // same context used for registering.
        if (feeRecordsAction != null) {
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }
}
