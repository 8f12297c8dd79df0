/*
 * Lists repair requests in a paged RecyclerView with pull-to-refresh and load-more. subscribe()
 * requests the current page on an IO thread and handles the reply on the main thread. A refresh
 * resets page to 1, and its reply replaces the list; a load-more increments page, and its reply is
 * appended. The total count from each reply decides whether the next load-more fetches or shows a
 * last-page toast. Managers lose the post button and query their own area id, while other users
 * use an area id from stored preferences. A MainEvent with msg weixiuPostOk forces a refresh, and
 * onStop cancels pending requests.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ServiceingFrag extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.btn_nocontent_post)
    Button btnNocontentPost;
    @BindView(R.id.ll_nocontent)
    LinearLayout llNocontent;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Shared by reference with the adapter, and changed in place so notifyDataSetChanged shows the
     * new contents.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen = new ArrayList<>();
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    private CompositeSubscription subscription = new CompositeSubscription();
    private LinearLayoutManager manager;
    private ServiceingAdapter serviceingAdapter;
    /**
     * Total from the last successful reply. Being static, it is shared by every instance and
     * outlives this fragment.
     */
    private static int TOTALCOUNT = 0;
    private RcSwipeRefreshHelper mHelper;
    private User.DataBean.MemberBean member;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_receiving, container, false);
        ButterKnife.bind(this, view);
        // member must be non-null here, because initView and subscribe both call isManager on it.
        member = User.DataBean.MemberBean.getMember();
        if (member.isManager()) {
            btnPost.setVisibility(View.GONE);
        }
        initView();
        subscribe();
        return view;
    }

    private void subscribe() {
        MySubscriber<WeiXiuListBean> subscriber = new MySubscriber<WeiXiuListBean>(this) {
            @Override
            public void onNext(WeiXiuListBean weiXiuListBean) {
                setLoading(false);
                swipe.setRefreshing(false);
                // Any other return code leaves the list and the empty-state views unchanged; only
                // the loading indicators are turned off.
                if (weiXiuListBean.getReturnCode().equals("200")) {
                    // status 0: refreshing, so the list is replaced instead of appended
                    if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                        dataBeen.clear();
                    }
                    // For example, with a total of 12 and 10 items loaded, the next load-more
                    // still fetches.
                    TOTALCOUNT = weiXiuListBean.getData().getTotalCount();
                    dataBeen.addAll(weiXiuListBean.getData().getMaintains());
                    serviceingAdapter.notifyDataSetChanged();
                    // An empty result shows the no-content panel, with its own post button,
                    // instead of the list area.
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
        // Registering the subscriber lets onStop's clear cancel a request that is still in flight.
        subscription.add(subscriber);

        setLoading(true);
        String areaId;
        // Managers query their own third-level area; other users read the stored ThirdAreaId
        // value.
        if (member.isManager()) {
            areaId = member.getThirdAreaId();
        } else {
            areaId = SPFUtil.getValue(getActivity(), "ThirdAreaId");
        }
        // page is read when the request is built, so callers set it before calling subscribe.
        RestApi.get().getWeixiuList(NetUtil.getToken(), 2, 0, areaId, page, 5)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private void initView() {
        btnNocontentPost.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        serviceingAdapter = new ServiceingAdapter(getActivity(), dataBeen, member.isManager());
        recyclerview.setAdapter(serviceingAdapter);
        mHelper = new RcSwipeRefreshHelper(swipe, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                subscribe();
            }

            @Override
            public void onLoad() {
                // For example, with a total of 7 and 5 items loaded, page becomes 2 and is
                // fetched; with 10 of 10 loaded, only the toast appears.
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
        // clear cancels the registered subscribers but keeps the composite usable, so later
        // subscribe calls can still add to it.
        subscription.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the adapter's clip playback when the fragment pauses, if it is playing.
        if (serviceingAdapter.player != null && serviceingAdapter.player.isPlaying()) {
            serviceingAdapter.player.stop();
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if ("weixiuPostOk".equals(event.msg)) {
            // The helper is set to REFRESH before subscribe, so onNext clears the list instead of
            // appending the first page to the old items.
            mHelper.setStatus(RcSwipeRefreshHelper.REFRESH);
            page = 1;
            subscribe();
        }
    }
}
