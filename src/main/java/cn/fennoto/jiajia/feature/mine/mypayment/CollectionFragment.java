/*
 * Lists property agent-fee records page by page, with pull-to-refresh, endless scrolling, and a
 * reload of the first page whenever a "wxPayFilter" broadcast is received. onCreateView inflates
 * the layout, registers the receiver, takes the WeChat API object from App and sets up the
 * adapter; onViewCreated then loads page 1. getAgentFeeList is the single loading path: refresh
 * loads replace feeList and reattach the scroll listener, later loads append and advance
 * pageNumber, and an empty page detaches the listener to stop paging. isMoreFinish gates the
 * scroll listener so only one page load runs at a time. startSignInfo lets the user pay an order
 * either through FeeRecordsAction.Zfbpay or, when WeChat is installed, by sending a WeChat PayReq.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.CollectionAdapter;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.feature.life.propertycosts.PaySuccessActivity;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.AgentFeeL;
import cn.fennoto.jiajia.feature.model.data.response.AgentFeeList;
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
 * 物业代缴
 */
public class CollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    private CollectionAdapter mAdapter;
    private FeeRecordsAction feeRecordsAction;
    private LinearLayoutManager manager;
    /**
     * Same list object the adapter was built with; it is only cleared and appended to, never
     * replaced.
     */
    private List<AgentFeeL> feeList;
    /**
     * Last page loaded into feeList; a refresh sets it to 1 and each appended page adds one, so
     * the next request is for pageNumber + 1.
     */
    private int pageNumber;//页数
    /**
     * True once a load completes or fails; the scroll listener requests only while it is true and
     * clears it first, so loads never overlap.
     */
    private boolean isMoreFinish;
    private String orderId;
    //微信api
    private IWXAPI wxapi;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_collection, container, false);
        ButterKnife.bind(this, view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wxPayFilter");
        // Registered here and unregistered in onDestroyView, so each view creation pairs with one
        // teardown.
        getContext().registerReceiver(receiver, intentFilter);//注册广播接收者
        // Relies on the hosting application being App.
        wxapi = ((App) getActivity().getApplication()).iwxapi;
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getAgentFeeList(true, 1, true);
    }

    /*微信支付广播接收者*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cleared so scrolling cannot start a page load while this refresh is running.
            isMoreFinish = false;
            getAgentFeeList(true, 1, true);
        }
    };

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        feeList = new ArrayList<>();
        mAdapter = new CollectionAdapter(feeList, new CollectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    // 无限加载
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adding 1 turns the 0-based position into a count: with 10 items and last visible
            // position 9, lastVisibleItem is 10, which reaches itemCount, so the end is hit.
            int lastVisibleItem = manager.findLastVisibleItemPosition() + 1;
            int itemCount = manager.getItemCount();
            if (itemCount > 0 && isMoreFinish && lastVisibleItem >= itemCount) {
                // Only downward scrolls load more, so layout passes with dy 0 do not trigger a
                // request.
                if (dy > 0) {
                    isMoreFinish = false;
                    // pageNumber itself advances only in onNext, so a failed load leaves it
                    // unchanged and the same page is asked for again.
                    int number = pageNumber + 1;
                    getAgentFeeList(true, number, false);
                }
            }
        }
    };

    private void getAgentFeeList(boolean isLoadview, int number, boolean isRefresh) {
        setLoading(isLoadview);
        // Created lazily and set back to null in onDestroyView, so a recreated view gets a new
        // action.
        if (feeRecordsAction == null) feeRecordsAction = new FeeRecordsAction();
        feeRecordsAction.AgentFeeList(getContext(), number, new MySubscriber<AgentFeeList>(this) {

            @Override
            public void onCompleted() {
                // Completion re-enables paging and hides the loading state; the error path
                // re-enables paging and falls back to MySubscriber's handling.
                isMoreFinish = true;
                setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                isMoreFinish = true;
                super.onError(e);
            }

            @Override
            public void onNext(AgentFeeList agentFeeList) {
                List<AgentFeeL> list = agentFeeList.getAgentFeeList();
                if (isRefresh) {
                    pageNumber = 1;
                    feeList.clear();
                    // Removing before adding keeps exactly one copy of the listener attached, even
                    // after repeated refreshes.
                    recyclerView.removeOnScrollListener(onScrollListener);
                    recyclerView.addOnScrollListener(onScrollListener);
                } else {
                    pageNumber++;
                }
                feeList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // An empty page ends paging: the listener stays detached until the next refresh
                // adds it back.
                if (list.isEmpty()) {
                    recyclerView.removeOnScrollListener(onScrollListener);
                    showToast("暂无更多数据");
                }
                // The empty view depends on the whole list, so an empty later page does not hide
                // rows already shown.
                mEmptyView.setVisibility(feeList.size() == 0 ? View.VISIBLE : View.GONE);

            }
        });
    }

    //支付方式
    private void startSignInfo(final String orderId) {
        PaySelectDialog dialog = new PaySelectDialog();
        dialog.setOnWay(new PaySelectDialog.OnWayListener() {
            @Override
            public void way(boolean isay) {
                // The dialog reports the chosen way; true uses Zfbpay, which opens
                // PaySuccessActivity on completion and shows a message built by
                // HttpException.handleException on error.
                if (isay) {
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
                    // The WeChat path runs only when the WeChat app is installed; otherwise only a
                    // toast is shown.
                    if (wxapi.isWXAppInstalled()) {
                        setLoading(true);
                        feeRecordsAction.wxPay(orderId, new MySubscriber<WeiXinPay>(CollectionFragment.this) {
                            @Override
                            public void onNext(WeiXinPay weiXinPay) {
                                // Copies the signed prepay fields from the server response into a
                                // PayReq and hands it to the WeChat API.
                                PayReq req = new PayReq();
                                req.appId = weiXinPay.getAppid();
                                req.partnerId = weiXinPay.getPartnerid();
                                req.prepayId = weiXinPay.getPrepayid();
                                req.nonceStr = weiXinPay.getNoncestr();
                                req.timeStamp = weiXinPay.getTimestamp();
                                req.sign = weiXinPay.getSign();
                                req.packageValue = weiXinPay.getPackageX();
                                wxapi.sendReq(req);

                            }
                        });
                    } else {
                        showToast("您还安装微信");
                    }
                }

            }
        });
        // Not cancelable, so the dialog closes only through its own controls.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onRefresh() {
        // Paging is paused and the swipe spinner stopped at once, since setLoading shows progress
        // for the reload.
        isMoreFinish = false;
        swipeRefreshLayout.setRefreshing(false);
        getAgentFeeList(true, 1, true);
    }


    @Override
    public void onDestroyView() {
        // Clears the action and drops it before the view goes away; a later view builds a new one.
        if (feeRecordsAction != null) {
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
        super.onDestroyView();
        // Matches the registration in onCreateView.
        getContext().unregisterReceiver(receiver);//注销广播
    }
}
