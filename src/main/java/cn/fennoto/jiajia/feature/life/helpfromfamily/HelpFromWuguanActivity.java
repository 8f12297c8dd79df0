/*
 * Shows a paged, vertically scrolling list of phone-book entries for the area id kept in
 * preferences, with pull-to-refresh and load-more. onCreate binds the views and the toolbar, then
 * initEvent ties the adapter to the shared list phoneBookBeen and registers the refresh helper.
 * Every fetch goes through getData, which reads the page and limit fields. Replies are handled on
 * the main thread, where the list is replaced, appended or left alone, and the page counter is
 * rolled back on failure.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpFromWuguanActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    private HelpWuguanAdapter mAdapter;
    /**
     * Backing list shared by reference with the adapter, so getData changes it in place and then
     * calls notifyDataSetChanged instead of handing over a new list.
     */
    private ArrayList<PhoneBooksBean.DataBean.PhoneBookBean> phoneBookBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_from_wuguan);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "求助物管", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initEvent();
    }

    private void initEvent() {
        mAdapter = new HelpWuguanAdapter(phoneBookBeen);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        // First fetch runs with page still 1 and an empty list, so it simply fills the list.
        getData();
        new RcSwipeRefreshHelper(mRefresh, mRecyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to the first page; the reply handler clears the old rows
                // because the layout is still refreshing at that point.
                page = 1;
                getData();
            }

            @Override
            public void onLoad() {
                // The page is raised before the request is sent; getData lowers it again if the
                // reply is not a success.
                page++;
                getData();
            }
        });
    }

    /**
     * One-based page index sent to the server, with limit rows per page.
     */
    int page = 1;
    int limit = 15;

    private void getData() {
        setLoading(true);
        // The area id is read fresh on each call, so a change saved elsewhere applies to the next
        // refresh or load.
        String thirdareaid = SPFUtil.getValue(HelpFromWuguanActivity.this, "ThirdAreaId");
        RestApi.get().getPhoneBook(NetUtil.getToken(), thirdareaid, "2", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PhoneBooksBean>(HelpFromWuguanActivity.this) {
                    @Override
                    public void onNext(PhoneBooksBean response) {
                        setLoading(false);
                        switch (response.getReturnCode()) {
                            case "200":
                                // isRefreshing() is what tells a refresh apart from a load-more:
                                // only a refresh clears the rows before adding the new page, while
                                // a load-more appends.
                                if (mRefresh.isRefreshing()) {
                                    mRefresh.setRefreshing(false);
                                    phoneBookBeen.clear();
                                }
                                phoneBookBeen.addAll(response.getData().getPhoneBook());
                                mAdapter.notifyDataSetChanged();
                                break;
                            case "401":
                                if (mRefresh.isRefreshing()) {
                                    mRefresh.setRefreshing(false);
                                }
                                // Rolls back the increment made in onLoad so the next load asks
                                // for the same page again. For example, if loading page 3 fails,
                                // page returns to 2 and the next load requests 3.
                                if (page > 1) page--;
                                showToast("用户信息失效");
                                break;
                            default:
                                if (mRefresh.isRefreshing()) {
                                    mRefresh.setRefreshing(false);
                                }
                                if (page > 1) page--;
                                showToast(response.getMsg());
                                break;
                        }
                        // Checked after every reply, including failures, so the empty view follows
                        // the list as it actually stands.
                        mEmptyView.setVisibility(phoneBookBeen.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

}
