/*
 * Shows a paged list of maintenance records fetched with RestApi.getWeixiuList, with
 * pull-to-refresh and load-more. onCreate and both gestures call subscribe(), which reads the
 * shared page counter. onNext replaces the list when page is 1, appends to it otherwise, and then
 * shows or hides the empty view. The list object dataBeen is shared with CompletedServiceAdapter,
 * so changes appear by notifying the adapter rather than by swapping in new data. An EventBus
 * MainEvent with the message "wuguanEvaluation" makes the adapter refresh through notifyData().
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.ccx.recycleview.CCXRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @explain : 已完成的服务页面
 * @package name :cn.fennoto.jiajia.feature.life.propertyManagementAgency
 */


public class CompletedServicesActivity extends BaseActivity {


    @BindView(R.id.rv)
    CCXRecycleView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;


    /**
     * The adapter receives this list by reference, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter keeps showing the old list.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen = new ArrayList<>();
    private CompletedServiceAdapter completedServiceAdapter;
    /**
     * Page number sent with each request, starting at 1: refresh resets it to 1, load-more
     * increments it before calling subscribe(), and onError takes a failed increment back.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_service);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_management), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        rv.setLayoutManager(0);
        completedServiceAdapter = new CompletedServiceAdapter(this, dataBeen);
        rv.setAdapter(completedServiceAdapter);


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes onNext clear the old rows before adding, so refreshing
                // after pages 1 to 3 were loaded leaves only the fresh first page.
                page = 1;
                subscribe();
            }
        });


        // 上拉加载更多
        rv.setLoadMoreEnable(true);
        rv.addLoadMoreListener(new CCXRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                page++;
                subscribe();
            }
        });


        subscribe();
    }


    private void subscribe() {
        MySubscriber<WeiXiuListBean> subscriber = new MySubscriber<WeiXiuListBean>(this) {
            @Override
            public void onNext(WeiXiuListBean weiXiuListBean) {
                Loading.dismiss();
                swipe.setRefreshing(false);

                if (weiXiuListBean.getReturnCode().equals("200")) {
                    if (page == 1) {
                        dataBeen.clear();
                    }
                    dataBeen.addAll(weiXiuListBean.getData().getMaintains());
                    completedServiceAdapter.notifyDataSetChanged();

                }

                // This runs even when the return code is not "200", so a failed first load with
                // nothing in the list still shows the empty view.
                mEmptyView.setVisibility(dataBeen.size() != 0 ? View.GONE : View.VISIBLE);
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
        // Registered with the inherited subscription holder, so the clear() in onStop also reaches
        // this request.
        subscription.add(subscriber);
        Loading.show(this, R.string.loading);
        RestApi.get().getWeixiuList(NetUtil.getToken(), 3, 1, SPFUtil.getValue(this, "ThirdAreaId"), page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        subscription.clear();
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if ("wuguanEvaluation".equals(event.msg)) {
            completedServiceAdapter.notifyData();
        }

    }
}
