/*
 * Shows a paged list of phone-book entries for the user's area, fetched with type "3", and grows
 * or replaces that list through pull-to-refresh and load-more. initEvent attaches the adapter to
 * the shared phoneBookBeen list, loads the first page, then registers RcSwipeRefreshHelper, whose
 * callbacks change page and call getData. getData's reply appends rows, replaces them after a
 * refresh, or rolls page back on failure.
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

public class HelpFromPoliceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    private HelpPoliceAdapter mAdapter;
    /**
     * Owned here and shared with the adapter; getData changes it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<PhoneBooksBean.DataBean.PhoneBookBean> phoneBookBeen = new ArrayList<>();
    /**
     * One-based page to request next, with limit rows per page.
     */
    int page = 1;
    int limit = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_from_police);
        ButterKnife.bind(this);
        ToolbarHelper.setup(HelpFromPoliceActivity.this, "求助片警", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initEvent();
    }

    private void initEvent() {
        mAdapter = new HelpPoliceAdapter(phoneBookBeen);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        getData();
        new RcSwipeRefreshHelper(mRefresh, mRecyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset here; the old rows stay on screen until the reply clears
                // them.
                page = 1;
                getData();
            }

            @Override
            public void onLoad() {
                // The page is raised before the request; getData lowers it again on failure, so
                // the next load asks for the same page.
                page++;
                getData();
            }
        });
    }

    private void getData() {
        setLoading(true);

        String thirdareaid = SPFUtil.getValue(this, "ThirdAreaId");
        RestApi.get().getPhoneBook(NetUtil.getToken(), thirdareaid, "3", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PhoneBooksBean>(HelpFromPoliceActivity.this) {
                    @Override
                    public void onNext(PhoneBooksBean o) {
                        setLoading(false);
                        switch (o.getReturnCode()) {
                            case "200":
                                // Clearing only while the refresh indicator is showing makes
                                // pull-to-refresh replace the list and load-more append to it. The
                                // first load in initEvent simply appends to the empty list.
                                if (mRefresh.isRefreshing()) {
                                    mRefresh.setRefreshing(false);
                                    phoneBookBeen.clear();
                                }
                                phoneBookBeen.addAll(o.getData().getPhoneBook());
                                mAdapter.notifyDataSetChanged();
                                break;
                            case "401":
                                mRefresh.setRefreshing(false);
                                // For example, if loading page 3 fails, page drops back to 2 so
                                // the next onLoad asks for 3 again; page never falls below 1.
                                if (page > 1) page--;
                                showToast("用户信息失效");
                                break;
                            default:
                                mRefresh.setRefreshing(false);
                                if (page > 1) page--;
                                showToast(o.getMsg());
                        }
                        // Checked after every reply, failed ones included, so the empty view shows
                        // whenever the list has no rows.
                        mEmptyView.setVisibility(phoneBookBeen.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

}
