/*
 * Shows a paged list of fee records for one record type and, for type 0, lets the user tick rows,
 * see their summed cost and pay for them. getFeeRecord fills the list it shares with
 * MyPaymentRvAdapter, one page per request through FeeRecordsAction. A scroll listener asks for
 * the next page, while pull-to-refresh or a search from the month field reloads from page 1. The
 * pay button sends the ticked row ids as an order, and the returned order id opens a dialog that
 * pays by Alipay or WeChat.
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
import cn.fennoto.jiajia.adapter.MyPaymentRvAdapter;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecord;
import cn.fennoto.jiajia.feature.model.data.response.FeeRecordsList;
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

public class PaymentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key for the record type; NewInstance writes it and onCreate reads it back, with 0
     * used when it is absent.
     */
    private static final String TYPE = "type";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindString(R.string.total_cost)
    String strCost;
    @BindView(R.id.edt_month)
    EditText edtMonth;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private FeeRecordsAction feeRecordsAction;
    /**
     * Shown in the bottom bar only when type is 0, formatted through strCost.
     */
    private double startCoast;
    private MyPaymentRvAdapter mAdapter;
    private List<FeeRecord> list;
    private int type;
    /**
     * Counts non-empty pages added since the last refresh, so the next page asked for is
     * pageNumber + 1; after a refresh whose first page has rows it is 1, and scrolling asks for
     * page 2.
     */
    private int pageNumber;
    private LinearLayoutManager manager;
    /**
     * Gate that lets the scroll listener start at most one load at a time; cleared before a
     * request and set again in onCompleted or onError.
     */
    private boolean isMoreFinish;
    /**
     * Carries the id from onNext of the order request to its onCompleted, where the pay dialog is
     * opened.
     */
    private String orderId;
    private IWXAPI wxapi;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding 1 turns the last visible index into a count: with 20 items the last index is
            // 19, giving 20 >= 20, so the next page loads, but only while scrolling down (dy > 0).
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int totalItemCount = manager.getItemCount();
            if (totalItemCount > 0 && isMoreFinish
                    && lastVisibleItem >= totalItemCount && dy > 0) {
                // Closed before the request so further scroll events during the load don't send
                // the same page again.
                isMoreFinish = false;
                int nowNumber = pageNumber + 1;
                getFeeRecord(nowNumber, true, false);
            }
        }
    };

    public static PaymentFragment NewInstance(int type) {
        PaymentFragment fragment = new PaymentFragment();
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
        View view = inflater.inflate(R.layout.frag_my_payment, container, false);
        ButterKnife.bind(this, view);
        // Kept for the WeChat branch of the pay dialog, which checks the install and sends the pay
        // request through it.
        wxapi = ((App) getActivity().getApplication()).iwxapi;
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs as a refresh because only the refresh branch attaches the scroll
        // listener; without it paging would never start.
        getFeeRecord(1, true, true);
    }

    private void initView() {
        // Only type 0 gets the bottom bar with the total and pay button; other types hide it.
        if (type == 0) {
            ll_bottom.setVisibility(View.VISIBLE);
            startCoast = 0.00;
            // strCost is a format string filled with the running total, starting here at 0.
            String str = String.format(strCost, startCoast);
            tvTotalCost.setText(str);
        } else {
            ll_bottom.setVisibility(View.GONE);
        }
        edtMonth.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search reloads from page 1 with the month typed in, and blocks paging
                    // until that load ends.
                    isMoreFinish = false;
                    getFeeRecord(1, true, true);
                    handled = true;
                }
                return handled;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        list = new ArrayList<>();
        // The adapter holds this same list, so addAll followed by notifyDataSetChanged is enough
        // to update the rows.
        mAdapter = new MyPaymentRvAdapter(list, type, new MyPaymentRvAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onChildChangeClick(int position, boolean isChecked) {
                // startCoast is a running total changed by each check or uncheck. It stays correct
                // only while every toggle reports through this callback, and it is reset to 0
                // whenever the list is refreshed or the ticked rows are ordered.
                double cost = list.get(position).getTotalFee();
                if (isChecked) {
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

    private void getFeeRecord(int pageNum, boolean isLoading, final boolean isRefresh) {
        setLoading(isLoading);
        // The month is read on every call, so later pages use the field's current text even if it
        // was edited after the last search.
        String monthNumber = edtMonth.getText().toString();
        // Created lazily, because onDestroyView drops it and a later load must build a new one.
        if (feeRecordsAction == null)
            feeRecordsAction = new FeeRecordsAction();
        feeRecordsAction.FeeRecords(getContext(), type, pageNum, monthNumber, new MySubscriber<FeeRecordsList>(this) {
            @Override
            public void onCompleted() {
                isMoreFinish = true;
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                isMoreFinish = true;
                super.onError(e);
            }

            @Override
            public void onNext(FeeRecordsList feeRecordsList) {
                List<FeeRecord> msgList = feeRecordsList.getPropertyFees();
                // A refresh resets the page count, rows, ticks and total, and re-registers the
                // scroll listener; removing it first keeps it from being registered twice.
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
                // An empty page means no more data: the listener is detached and pageNumber stays
                // as is, so nothing more is asked for until the next refresh.
                if (msgList.isEmpty()) {//数据加载完成
                    recyclerView.removeOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                    list.addAll(msgList);
                }
                mAdapter.notifyDataSetChanged();
                // The empty view is chosen from the merged list, so it shows only when no page so
                // far has had rows.
                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void PropertyFeeOrder() {
        // Ids of the ticked rows; with none ticked the user gets a prompt and no order is sent.
        List<String> ckListId = mAdapter.getCkListId();
        if (ckListId.isEmpty())
            showToast("请选择要缴费的小区");
        else {
            setLoading(true);
            PFOrderRequest request = new PFOrderRequest();
            // Both area ids come from values saved through SPFUtil under these keys.
            request.setSecondTubeId(SPFUtil.getValue(getContext(), "SecondTubeId"));
            request.setThirdAreaId(SPFUtil.getValue(getContext(), "ThirdAreaId"));
            request.setPropertyFeeId(ckListId);
            feeRecordsAction.PropertyFeeOrder(getContext(), request, new MySubscriber<Order>(this) {
                @Override
                public void onCompleted() {
                    // Once the order completes, the ticked rows are removed and the total reset
                    // before the pay dialog opens with the id saved in onNext; orderId is cleared
                    // so a later order cannot reuse it.
                    mAdapter.delCKedPosition();
                    startCoast = 0;
                    tvTotalCost.setText(String.format(strCost, startCoast));
                    setLoading(false);
                    startSignInfo(orderId);
                    orderId = null;
                }

                @Override
                public void onError(Throwable e) {
                    setLoading(false);
                    showToast(HttpException.handleException(e));
                }

                @Override
                public void onNext(Order o) {
                    orderId = o.getId();
                }
            });
        }
    }

    private void startSignInfo(final String orderId) {
        // With no id, for example when onNext never delivered an order, no dialog is shown.
        if (!TextUtils.isEmpty(orderId)) {
            PaySelectDialog dialog = new PaySelectDialog();
            dialog.setOnWay(new PaySelectDialog.OnWayListener() {
                @Override
                public void way(boolean isAlipay) {
                    if (isAlipay) {
                        // The Alipay result string is ignored; only a completed stream opens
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
                    } else {
                        // WeChat pay is tried only when the app is installed: the server's pay
                        // fields are copied one to one into a PayReq and sent through wxapi, and
                        // this fragment opens no success screen for that path.
                        if (wxapi.isWXAppInstalled()) {
                            setLoading(true);
                            feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(PaymentFragment.this) {
                                @Override
                                public void onNext(WeiXinPay wxpay) {
                                    PayReq payReq = new PayReq();
                                    payReq.appId = wxpay.getAppid();
                                    payReq.partnerId = wxpay.getPartnerid();
                                    payReq.prepayId = wxpay.getPrepayid();
                                    payReq.nonceStr = wxpay.getNoncestr();
                                    payReq.timeStamp = wxpay.getTimestamp();
                                    payReq.sign = wxpay.getSign();
                                    payReq.packageValue = wxpay.getPackageX();
                                    wxapi.sendReq(payReq);
                                }
                            });
                        } else {
                            showToast("您还安装微信");
                        }
                    }
                }
            });
            // Back and outside touches cannot dismiss the dialog, so it closes only through its
            // own controls.
            dialog.setCancelable(false);
            dialog.show(getChildFragmentManager());
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is hidden at once; the reload reports progress through setLoading
        // instead.
        isMoreFinish = false;
        swipeRefreshLayout.setRefreshing(false);
        getFeeRecord(1, true, true);
    }

    @OnClick(R.id.btn_pay)
    public void onClick() {
        // With an empty list the tap does nothing; otherwise PropertyFeeOrder checks which rows
        // are ticked.
        if (!list.isEmpty()) {
            PropertyFeeOrder();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The action is cleared and dropped with the view, and getFeeRecord makes a new one if the
        // view is created again.
        if (feeRecordsAction != null) {
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
    }
}
