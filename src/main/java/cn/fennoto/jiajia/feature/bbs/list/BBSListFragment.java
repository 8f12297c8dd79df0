/*
 * Lists the posts of one forum plate in a pull-to-refresh RecyclerView, ten per page, and opens
 * the detail and publish screens. setArguments reads the plate id and plate flag, which every list
 * request and each detail launch reuse. A refresh resets page to 1 and replaces the list. A
 * load-more advances page only while mTotalCount exceeds the number loaded, and a failed load-more
 * rolls page back. Coming back from either launched screen with result code 200 reloads from page
 * 1, and onStop cancels pending requests.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.bbs.detail.BBSDetailActivity;
import cn.fennoto.jiajia.feature.bbs.publish.BBSPublishActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ForumList;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BBSListFragment extends BaseFragment {
    private static final String PAGE_LIMIT = "10";
    private RcSwipeRefreshHelper mHelper;
    private String plateId;
    private boolean isPlate;

    @BindView(R.id.refresh_bbs)
    SwipeRefreshLayout refreshBbs;
    @BindView(R.id.list_bbs)
    RecyclerView listBbs;
    @BindView(R.id.button_publish)
    FloatingActionButton buttonPublish;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    /**
     * 1-based page sent with PAGE_LIMIT. The server's total count decides when it stops growing.
     */
    private int page = 1;
    private BBSListAdapter bbsListAdapter;
    /**
     * Created in initList and shared with the adapter by reference, so it is cleared and filled in
     * place.
     */
    private List<ForumList.DataBean.ForumsBean> lists;

    private CompositeSubscription subscription = new CompositeSubscription();
    private LinearLayoutManager manager;
    /**
     * Total posts reported by the last successful response. It is 0 until then, so a load-more
     * before any response only shows the last-page toast.
     */
    private int mTotalCount = 0;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, since values are read from it directly.
        plateId = args.getString("cn.fennoto.jiajia.utilsbundle_bbs_list_plate_id");
        isPlate = args.getBoolean("cn.fennoto.jiajia.utilsbundle_bbs_list_is_plate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bbs_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();

        //发布论坛
        buttonPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BBSPublishActivity.class);
                intent.putExtra("cn.fennoto.jiajia.utilsto_bbs_publish_plate_id", plateId);
                // Request code 0. onActivityResult checks only the result code, so this screen and
                // the detail screen are handled the same way.
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            // Cleared before the request because this reload may not run under the helper's
            // refresh status, and only that status makes onNext clear the list.
            lists.clear();
            page = 1;
            getList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear keeps the composite usable, so requests started after onStop are still tracked.
        subscription.clear();
    }

    private void initList() {
        // Requested before lists exists. This works because the response is delivered on the main
        // thread, which runs it only after this method returns.
        getList();
        lists = new ArrayList<>();
        bbsListAdapter = new BBSListAdapter(lists, getContext());
        listBbs.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        listBbs.setAdapter(bbsListAdapter);
        listBbs.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The helper calls onRefresh on a pull-down and onLoad at the end of the list. onNext
        // reads its status to decide whether to replace or append.
        mHelper = new RcSwipeRefreshHelper(refreshBbs, listBbs, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoad() {

                // E.g. with 25 total and 20 loaded, page 3 is requested. At 20 of 20, only the
                // toast shows.
                if (mTotalCount > lists.size()) {
                    page++;
                    getList();
                } else {
                    showToast("已加载到最后一页了！");
                }

            }

        });
        bbsListAdapter.setOnBBSListListener(new BBSListAdapter.OnBBSListListener() {
            @Override
            public void click(int position) {
                Intent intent = new Intent(getContext(), BBSDetailActivity.class);
                intent.putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_id", lists.get(position).getId());
                intent.putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_plate", isPlate);
                intent.putExtra("cn.fennoto.jiajia.utilsto_bbs_detail_is_top", lists.get(position).isIsTop());
                // Request code 200 only marks the launch. The reload in onActivityResult depends
                // on the result code.
                startActivityForResult(intent, 200);
            }
        });

    }

    private void getList() {
        Subscription subscribe = RestApi.get().forumList(NetUtil.getToken(), plateId, String.valueOf(page), PAGE_LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ForumList>(this) {
                    @Override
                    public void onNext(ForumList forumList) {
                        if (forumList.getReturnCode().equals("200")) {
                            // Only a refresh replaces the list. Any other status appends the new
                            // page.
                            if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                                lists.clear();
                                refreshBbs.setRefreshing(false);
                            }
                            // Updated on every success, so load-more sees changes in the server's
                            // count.
                            mTotalCount = forumList.getData().getTotalCount();
                            lists.addAll(forumList.getData().getForums());
                            bbsListAdapter.notifyDataSetChanged();
                        } else {
                            // A failed refresh only stops the spinner. A failed load-more moves
                            // page back, e.g. from 3 to 2, so the next attempt asks for the same
                            // page.
                            if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                                refreshBbs.setRefreshing(false);
                            } else if (page > 1) {
                                page--;
                            }
                            showToast(forumList.getMsg());
                        }
                        // Shown when a refresh returned nothing, or when a request fails while the
                        // list is empty.
                        mEmptyView.setVisibility(lists.size() == 0 ? View.VISIBLE : View.GONE);


                    }
                });
        // Added so onStop's clear cancels this request.
        subscription.add(subscribe);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
