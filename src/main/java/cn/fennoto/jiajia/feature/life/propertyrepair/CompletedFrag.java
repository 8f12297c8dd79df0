/*
 * Shows repair records from getWeixiuList in a pull-to-refresh list, one page at a time, and opens
 * the posting screen from either of two buttons. subscribe fetches the page held in the page
 * field. RcSwipeRefreshHelper drives refresh (page reset to 1) and load-more (page advanced while
 * TOTALCOUNT exceeds the loaded count), and onNext clears dataBeen only when the helper's status
 * is REFRESH. Managers query their own ThirdAreaId and have the bottom post button hidden.
 * EventBus messages can force a reload or mark one record as evaluated.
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

public class CompletedFrag extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.btn_nocontent_post)
    Button btnNocontentPost;
    @BindView(R.id.ll_nocontent)
    LinearLayout llNocontent;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    private CompletedAdapter completedAdapter;
    private User.DataBean.MemberBean member;
    /**
     * Backing list shared with CompletedAdapter by reference; each page is appended to it, and it
     * is cleared only on a refresh.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen = new ArrayList<>();
    private RcSwipeRefreshHelper mHelper;
    private LinearLayoutManager manager;
    private int page = 1;
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Total count from the last successful reply, compared with dataBeen's size to decide whether
     * more pages exist; for example, a total of 12 with 10 loaded allows one more load.
     */
    private int TOTALCOUNT = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_receiving, container, false);
        ButterKnife.bind(this, view);
        // member must be set here, because initView and subscribe, which onViewCreated runs after
        // this method, call isManager on it.
        member = User.DataBean.MemberBean.getMember();
        if (member.isManager()){
            btnPost.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        subscribe();
    }

    private void subscribe() {
        MySubscriber<WeiXiuListBean> subscriber = new MySubscriber<WeiXiuListBean>(this) {
            @Override
            public void onNext(WeiXiuListBean weiXiuListBean) {
                setLoading(false);
                // Both the loading view and the swipe spinner stop for any reply, including a
                // non-"200" code, which leaves the list unchanged.
                swipe.setRefreshing(false);
                if (weiXiuListBean.getReturnCode().equals("200")) {
                    // status 0: the list is being refreshed
                    if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                        dataBeen.clear();
                    }
                    TOTALCOUNT = weiXiuListBean.getData().getTotalCount();
                    dataBeen.addAll(weiXiuListBean.getData().getMaintains());
                    completedAdapter.notifyDataSetChanged();
                    // An empty result shows the no-content panel with its own post button and
                    // hides the edit bar; a non-empty result does the reverse.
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
        setLoading(true);
        subscription.add(subscriber);
        String areaId;

        // Managers use the area on their own member record; other users use the ThirdAreaId value
        // saved in shared preferences.
        if (member.isManager()){
            areaId = member.getThirdAreaId();
        }else {
            areaId = SPFUtil.getValue(getActivity(), "ThirdAreaId");
        }

        RestApi.get()
                .getWeixiuList(NetUtil.getToken(), 3, 0, areaId, page, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void initView() {

        btnNocontentPost.setOnClickListener(this);
        btnPost.setOnClickListener(this);

        recyclerview.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        completedAdapter = new CompletedAdapter(getActivity(), dataBeen,member.isManager());
        recyclerview.setAdapter(completedAdapter);
        // The helper reports a pull-down as onRefresh and reaching the end as onLoad, and its
        // current status tells onNext whether to clear the list first.
        mHelper = new RcSwipeRefreshHelper(swipe, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                subscribe();
            }

            @Override
            public void onLoad() {
                // For example, with a total of 5 and 5 loaded, the toast is shown and no request
                // is made.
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
    public void onClick(View v) {
        // The edit-bar button and the empty-state button open the same posting screen.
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
    public void onPause() {
        super.onPause();
        // The adapter's player is stopped when the fragment leaves the foreground, so playback
        // does not go on off screen.
        if (completedAdapter.player != null && completedAdapter.player.isPlaying()) {
            completedAdapter.player.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any request still running is cancelled when the fragment stops; clear leaves the
        // composite usable for later subscribe calls.
        subscription.clear();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if ("confirmationIsComplete".equals(event.msg)) {
            // The status is forced to REFRESH so that onNext clears the old rows before adding
            // page 1; otherwise the new page would be appended to the stale data.
            mHelper.setStatus(RcSwipeRefreshHelper.REFRESH);
            page = 1;
            subscribe();
        } else if ("weixiuEvaluation".equals(event.msg)) {
            // Only the first record whose id matches the event's bean is marked evaluated, and
            // then the whole list is redrawn.
            for (int i = 0; i < dataBeen.size(); i++) {
                if (event.bean.getId().equals(dataBeen.get(i).getId())) {
                    dataBeen.get(i).setEvaluationStatus(true);
                    break;
                }
            }
            completedAdapter.notifyDataSetChanged();

        }
    }
}
