/*
 * Lists agent-fee bills page by page, lets the user tick bills while a running total is kept, and
 * turns the ticked bills into one order to pay. getFeeRecord fetches a page through
 * FeeRecordsAction. A refresh clears the list and total, while the scroll listener asks for the
 * next page when the last row shows. Ticks update startCoast through the adapter callback, and
 * commit sends the ticked ids to PropertyFeeOrder. That request's order id is carried from onNext
 * to onCompleted and then into startSignInfo for the payment-method dialog.
 */
package cn.fennoto.jiajia.feature.life.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import cn.fennoto.jiajia.base.BaseActivity;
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

/** 代缴费账单 */
public class CreatePayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view) LinearLayout emptyView;
    @BindView(R.id.commit) TextView commit;
    @BindView(R.id.tv_total_cost) TextView tvTotalCost;
    @BindView(R.id.edt_month) EditText edtMonth;
    /**
     * Format string for the total; every update passes startCoast into String.format with it.
     */
    @BindString(R.string.total_cost) String strCost;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;

    private LinearLayoutManager manager;
    /**
     * False while a page request is running and set true on completion or error, so the scroll
     * listener may load again. Its default of false also blocks paging until the first load ends.
     */
    private boolean isMoreFinish;
    /**
     * Number of pages loaded since the last refresh; the next scroll load asks for pageNumber + 1.
     */
    private int pageNumber;
    /**
     * The adapter reads this same list, so changes here show after notifyDataSetChanged.
     */
    private List<AgentFeeOrderList.AgentFeeListBean> list;
    private MyPaymentRvAdapter1 mAdapter;
    /**
     * Sum of the totals of the ticked bills; reset to 0 on refresh and after an order is made.
     */
    private double startCoast; //起始费用
    /**
     * Taken from the App instance rather than created here.
     */
    private IWXAPI wxapi;
    private FeeRecordsAction feeRecordsAction;
    /**
     * Carries the id from onNext to onCompleted of the order request, then is cleared so it is not
     * reused.
     */
    private String orderId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pay);

        ButterKnife.bind(this);

        initToolBar();

        wxapi = ((App) getApplication()).iwxapi;
        initView();
    }

    private void initToolBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("代缴费支付");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        // Loads the first page as a refresh, which also installs the scroll listener.
        getFeeRecord(1, true, true);
        llBottom.setVisibility(View.VISIBLE);
        startCoast = 0;
        String totalText = String.format(strCost, startCoast);
        tvTotalCost.setText(totalText);
        edtMonth.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action reloads, from page 1 with the current month
                // text; returning true consumes it, and other actions return false so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isMoreFinish = false;
                    getFeeRecord(1, true, true);
                    return true;
                }
                return false;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        manager = new LinearLayoutManager(App.getContext());
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);
        list = new ArrayList<>();
        mAdapter = new MyPaymentRvAdapter1(list, 0, new MyPaymentRvAdapter1.OnItemClickLitener() {
            @Override public void onItemClick(int position) {

            }

            // Adds or subtracts the row's total when its tick changes, e.g. ticking 12.5 and 30
            // gives 42.5, then unticking 12.5 leaves 30.
            @Override public void onChildChangeClick(int position, boolean selected) {
                AgentFeeOrderList.AgentFeeListBean bean = list.get(position);
                double cost = bean.getTotalFee();
                if (selected) {
                    startCoast += cost;
                } else {
                    startCoast -= cost;
                }
                String totalText = String.format(strCost, startCoast);
                tvTotalCost.setText(totalText);
            }
        });
        rv.setAdapter(mAdapter);
    }

    private void getFeeRecord(int pageNum, boolean isLoading, final boolean isRefresh) {
        setLoading(isLoading);
        // Read fresh on every call, scroll loads included, so each page uses whatever the field
        // holds at that moment.
        String monthNumber = edtMonth.getText().toString();

        if (feeRecordsAction == null) {
            feeRecordsAction = new FeeRecordsAction();
        }
        // onNext delivers the page; onCompleted or onError then sets isMoreFinish so scrolling may
        // request again.
        feeRecordsAction.AgentFeeOrder2(App.getContext(), 0, pageNum, monthNumber, new MySubscriber<AgentFeeOrderList>(this) {
            @Override public void onCompleted() {
                isMoreFinish = true;
                setLoading(false);
            }

            @Override public void onError(Throwable e) {
                isMoreFinish = true;
                super.onError(e);
            }

            @Override public void onNext(AgentFeeOrderList agentFeeOrderList) {
                List<AgentFeeOrderList.AgentFeeListBean> agentFeeList = agentFeeOrderList.getAgentFeeList();

                // A refresh wipes the rows, the adapter's ticks and the total before adding the
                // new page, so the total never counts bills that are no longer listed.
                if (isRefresh) {
                    pageNumber = 0;
                    list.clear();
                    mAdapter.cleanCk();
                    startCoast = 0;
                    String totalText = String.format(strCost, startCoast);
                    tvTotalCost.setText(totalText);

                    // Removing before adding keeps exactly one registration of the listener across
                    // repeated refreshes.
                    rv.removeOnScrollListener(onScrollListener);
                    rv.addOnScrollListener(onScrollListener);
                }

                // An empty page ends paging: the listener is removed until the next refresh adds
                // it back. A non-empty page advances pageNumber, e.g. a refresh sets 0, page 1
                // makes it 1, and the next scroll requests 2.
                if (agentFeeList.isEmpty()) {
                    rv.removeOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                    list.addAll(agentFeeList);
                }

                mAdapter.notifyDataSetChanged();
                // The empty view shows only when no rows remain after this page.
                emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The last visible index becomes a count by adding 1, e.g. index 19 of 20 rows gives
            // 20, which meets the total and allows a load.
            int lastVisibleItem = manager.findLastVisibleItemPosition();

            //item的总数
            int totalItemCount = manager.getItemCount();
            lastVisibleItem = lastVisibleItem + 1;

            //item总数大于0 并且上次加载已完成 并且最后显示的item已到末尾 并且向下滑动时加载下一页
            if (totalItemCount > 0 && isMoreFinish && (lastVisibleItem >= totalItemCount)) {
                // Only downward scrolls load more; isMoreFinish is cleared first so further scroll
                // events do not request the same page again.
                if (dy > 0) {
                    isMoreFinish = false;
                    int nowNumber = pageNumber + 1;
                    getFeeRecord(nowNumber, true, false);
                }
            }
        }
    };

    /**
     * The swipe spinner is hidden at once, and progress shows through setLoading instead.
     */
    @Override public void onRefresh() {
        isMoreFinish = false;
        swipeRefreshLayout.setRefreshing(false);
        getFeeRecord(1, true, true);
    }

    /**
     * Does nothing when the list is empty; PropertyFeeOrder then also needs at least one ticked
     * row.
     */
    @OnClick(R.id.commit) public void onClick() {
        if (!list.isEmpty()) {
            PropertyFeeOrder();
        }
    }

    // 生产代缴费订单
    private void PropertyFeeOrder() {
        // Ids of the ticked rows, joined with commas for the request, e.g. 7 and 9 become "7,9".
        List<String> ckListId = mAdapter.getCkListId();
        if (ckListId.isEmpty()) {
            showToast("请选择要缴费的小区");
        } else {
            setLoading(true);
            //调用生产代缴费订单的接口传值
            PFOrderRequest1 request = new PFOrderRequest1();
            // Both area ids come from stored preferences under these keys.
            request.setSecondTubeId(SPFUtil.getValue(App.getContext(), "SecondTubeId"));
            request.setThirdAreaId(SPFUtil.getValue(App.getContext(), "ThirdAreaId"));
            request.setIds(TextUtils.join(",", ckListId));

            // feeRecordsAction is already set here because getFeeRecord runs from initView before
            // any commit.
            feeRecordsAction.AgentFeeOrder(App.getContext(), request, new MySubscriber<Order>(this) {
                @Override public void onCompleted() {
                    // On success the ticked rows are removed through the adapter and the total is
                    // reset before the pay dialog opens.
                    mAdapter.delCKedPosition();
                    startCoast = 0;
                    tvTotalCost.setText(String.format(strCost, startCoast));
                    setLoading(false);
                    startSignInfo(orderId);
                    orderId = null;
                }

                // An error only hides loading and shows the message; ticks and total stay so the
                // user can try again.
                @Override public void onError(Throwable e) {
                    setLoading(false);
                    showToast(HttpException.handleException(e));
                }

                @Override public void onNext(Order o) {
                    orderId = o.getId();
                }
            });
        }
    }

    private void startSignInfo(final String orderId) {
        // No dialog is shown when no id arrived from onNext.
        if (!TextUtils.isEmpty(orderId)) {
            PaySelectDialog dialog = new PaySelectDialog();
            dialog.setOnWay(new PaySelectDialog.OnWayListener() {
                @Override public void way(boolean isay) {
                    // isay true pays through Zfbpay, false through WeChat.
                    if (isay) {
                        // 支付宝支付请求
                        feeRecordsAction.Zfbpay(CreatePayActivity.this, orderId, new Subscriber<String>() {
                            // The success screen opens only when the Zfbpay stream completes;
                            // onError shows the handled message as a toast.
                            @Override public void onCompleted() {
                                Intent intent = new Intent(App.getContext(), PaySuccessActivity.class);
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
                            feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(CreatePayActivity.this) {
                                @Override public void onNext(WeiXinPay pay) {
                                    // PayReq is filled field by field from the server's WeiXinPay
                                    // reply and handed to WeChat by sendReq.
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

    @Override protected void onDestroy() {
        super.onDestroy();
        // clear() runs only if an action was ever made, and dropping the reference means this
        // activity no longer holds it after destroy.
        if (feeRecordsAction != null) {
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
    }
}
