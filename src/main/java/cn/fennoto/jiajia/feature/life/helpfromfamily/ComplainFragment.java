/*
 * Paged list of complaints for one type, with pull-to-refresh and load-more. newInstance stores
 * the type in the fragment arguments, and onActivityCreated reads it back, builds the list, wires
 * the refresh helper and fetches page 1. subscribe fetches ten items for the current page and
 * either replaces or extends dataBeen, which is the same list the adapter displays. page,
 * TOTALCOUNT and the helper's status are shared by the refresh, load-more and public refresh
 * paths, so each path sets page before calling subscribe.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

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
import butterknife.Unbinder;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.life.bean.ComplainBean;
import cn.fennoto.jiajia.feature.life.bean.ComplainOutBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComplainFragment extends BaseFragment{
    private static final String KEY_TYPE = "key_type";
    private Unbinder bind;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private int type;
    private RcSwipeRefreshHelper mHelper;
    private LinearLayoutManager manager;
    private int page =1;
    /**
     * Total reported by the server for this tab's type. Load-more fetches another page only while
     * fewer items than this are held.
     */
    private long TOTALCOUNT =0;
    /**
     * This exact list is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private ArrayList<ComplainBean> dataBeen =new ArrayList<>();
    private ComplainAdapter adapter;
    /**
     * Gathers every request subscriber so that onDestroy can cancel any still running.
     */
    private CompositeSubscription subscription=new CompositeSubscription();

    public static ComplainFragment newInstance(int type) {
        ComplainFragment complainFragment =new ComplainFragment();
        Bundle bundle=new Bundle();
        bundle.putInt(KEY_TYPE, type);
        complainFragment.setArguments(bundle);
        return complainFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_complain, container, false);
        bind = ButterKnife.bind(this, inflate);
        return inflate;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no type argument was stored, 2 is used.
        type = getArguments().getInt(KEY_TYPE, 2);
        // The order matters: initView creates the manager and adapter that initEvent and subscribe
        // rely on.
        initView();
        initEvent();
        subscribe();
    }

    private void initEvent() {
        // manager must already exist here, which is why initView runs first.
        mHelper = new RcSwipeRefreshHelper(swipe, recyclerView, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                setLoading(true);
                subscribe();
            }

            @Override
            public void onLoad() {
                // Once the count held reaches the server total, or the total is 0, no request is
                // made and a toast is shown instead.
                if (TOTALCOUNT>dataBeen.size()){
                    // With a page size of 10, holding 20 items gives 20 / 10 + 1 = 3, so the third
                    // page is requested next.
                    page = dataBeen.size() / 10 + 1;
                    setLoading(true);
                    subscribe();
                }else {
                    showToast("已经到最后一页了！");
                }
            }
        });

    }
    /**
     * Fetches the current page for the stored ThirdAreaId and type. Set page before calling: the
     * refresh paths reset it to 1, and load-more sets it to the page after the items held.
     */
    private void subscribe() {
        MySubscriber<ComplainOutBean> subscriber = new MySubscriber<ComplainOutBean>(this) {
            @Override
            public void onNext(ComplainOutBean weiXiuListBean) {
                setLoading(false);
                // The refresh spinner is stopped only when a refresh started this request.
                if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                    swipe.setRefreshing(false);
                }
                // Any code other than "200" leaves the list and the empty view as they were.
                if (weiXiuListBean.getReturnCode().equals("200")) {
                    // Clearing happens only on refresh, so load-more appends to what is already
                    // held.
                    if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                        dataBeen.clear();
                    }
                    // The total is updated from every page, so the next load-more check uses the
                    // latest value from the server.
                    TOTALCOUNT = weiXiuListBean.getData().getTotalCount();
                    dataBeen.addAll(weiXiuListBean.getData().getData());
                    adapter.notifyDataSetChanged();
                    // The empty view follows the adapter's count, which reads dataBeen after the
                    // append.
                    if (adapter.getItemCount()==0){
                        ll_no_data.setVisibility(View.VISIBLE);
                    }else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
            }
        };
        subscription.add(subscriber);
        RestApi.get()
                .getComplainList(NetUtil.getToken(), SPFUtil.getValue(getActivity(), "ThirdAreaId"), type, page, 10, true, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    adapter.notifyDataSetChanged();
}


    private void initView() {
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The adapter gets dataBeen itself, so the additions in onNext appear after
        // notifyDataSetChanged.
        adapter = new ComplainAdapter(getContext(),dataBeen);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
        if (subscription!=null){
            // clear unsubscribes every added subscriber, so no onNext reaches views that have
            // already been unbound.
            subscription.clear();
        }
    }


    /**
     * Reloads from page 1 without showing loading, as a refresh: the old items are replaced.
     */
    public void refresh() {
        page = 1;
        // Setting REFRESH makes onNext clear the old items and stop the spinner.
        mHelper.setStatus(RcSwipeRefreshHelper.REFRESH);
        subscribe();
    }

}
