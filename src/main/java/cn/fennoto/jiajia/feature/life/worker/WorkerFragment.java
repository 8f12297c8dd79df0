/*
 * Shows one status tab of repair orders, chosen by the type passed to newInstance, as a paged list
 * with pull-to-refresh and load-more. Every load goes through subscribe(), which fetches the
 * current page on an IO thread. On the main thread it then either replaces or extends dataBeen,
 * depending on the refresh helper's status. The page counter, the helper status and TOTALCOUNT are
 * shared by the refresh, load-more, resume and event paths, so each of them sets page, and where
 * needed the status, before calling subscribe(). Requests are collected in one
 * CompositeSubscription, which is cleared when the fragment stops.
 */
package cn.fennoto.jiajia.feature.life.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.PublishRequirementsActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WorkerFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Total reported by the server for this tab's status; load-more stops once the list reaches it.
     */
    private int TOTALCOUNT;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ll_nocontent)
    LinearLayout llNocontent;
    @BindView(R.id.btn_nocontent_post)
    Button btnNocontentPost;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.tv_status)
    TextView tv_status;

    /**
     * Backing list shared by reference with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen = new ArrayList<>();

    private LinearLayoutManager manager;
    private WorkerAdapter serviceingAdapter;
    private RcSwipeRefreshHelper mHelper;
    private int page = 1;
    private CompositeSubscription subscription = new CompositeSubscription();
    private int mType;    // 2维修中  3已完成
    private User.DataBean.MemberBean member;

    /**
     * Stores the type under key_type, and onCreateView reads it back through getArguments(), so
     * the fragment needs to be built with this method.
     */
    public static Fragment newInstance(int type) {
        WorkerFragment workerFragment = new WorkerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        workerFragment.setArguments(bundle);
        return workerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_receiving, container, false);
        ButterKnife.bind(this, view);

        member = User.DataBean.MemberBean.getMember();
        btnPost.setVisibility(View.GONE);
        btnNocontentPost.setVisibility(View.GONE);
        tv_status.setText("暂无数据");
        // mType has to be set before initView, because the adapter is created with the flag mType
        // == 3, and before subscribe, which sends it with the request.
        mType = getArguments().getInt("key_type");
        initView();
        subscribe();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the helper back to status 0 and page to 1, so the reload on each resume starts
        // again from the first page.
        mHelper.setStatus(0);
        page = 1;
        subscribe();
    }

    private void subscribe() {
        MySubscriber<WeiXiuListBean> subscriber = new MySubscriber<WeiXiuListBean>(this) {
            @Override
            public void onNext(WeiXiuListBean weiXiuListBean) {
                // The loading indicator and the refresh spinner are cleared before the return code
                // is checked, so a non-200 response stops the spinner but leaves the list and
                // views as they were.
                setLoading(false);
                swipe.setRefreshing(false);
                if (weiXiuListBean.getReturnCode().equals("200")) {
                    // Status 0 is a refresh: drop the old rows. Any other status appends the page.
                    if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                        dataBeen.clear();
                    }
                    TOTALCOUNT = weiXiuListBean.getData().getTotalCount();
                    dataBeen.addAll(weiXiuListBean.getData().getMaintains());
                    serviceingAdapter.notifyDataSetChanged();
                    // The empty panel and the edit area are switched on the combined list size, so
                    // an empty later page does not hide rows already shown.
                    if (dataBeen.size() == 0) {
                        llNocontent.setVisibility(View.VISIBLE);
                        mLlEdit.setVisibility(View.GONE);
                    } else {
                        llNocontent.setVisibility(View.GONE);
                        mLlEdit.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more requests the same page again next time.
                if (page > 1) {
                    page--;
                }
                super.onError(e);
            }
        };
        // Added to the composite so onStop can unsubscribe it; clear() there leaves the composite
        // usable for later loads.
        subscription.add(subscriber);
        setLoading(true);
        // The call runs on the IO scheduler and results arrive on the main thread because onNext
        // touches views; mType and page are sent along with the fixed value 5.
        RestApi.get().getWorkerPrepore(NetUtil.getToken(), mType, page, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void initView() {
        btnNocontentPost.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(serviceingAdapter = new WorkerAdapter(getActivity(), dataBeen, mType == 3));
        mHelper = new RcSwipeRefreshHelper(swipe, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                subscribe();
            }

            @Override
            public void onLoad() {
                // Example: with TOTALCOUNT 12 and 10 rows loaded, page goes from 2 to 3 and the
                // next page is fetched; at 12 rows only the toast is shown.
                if (TOTALCOUNT > dataBeen.size()) {
                    page++;
                    subscribe();
                } else {
                    showToast("已经到最后一页了！");
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons open the same publish screen, though onCreateView hides both of them.
            case R.id.btn_post:
                startActivity(new Intent(getActivity(), PublishRequirementsActivity.class));
                break;
            case R.id.btn_nocontent_post:
                startActivity(new Intent(getActivity(), PublishRequirementsActivity.class));
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's player only when it exists and is playing, so leaving the page does
        // not keep playback running.
        if (serviceingAdapter.player != null && serviceingAdapter.player.isPlaying()) {
            serviceingAdapter.player.stop();
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if ("weixiuPostOk".equals(event.msg)) {
            // A weixiuPostOk event forces a refresh from page 1, so the list is replaced rather
            // than appended to.
            mHelper.setStatus(RcSwipeRefreshHelper.REFRESH);
            page = 1;
            subscribe();
        }
    }
}
