/*
 * Shows the help center list. onCreate binds the views, sets up the toolbar and list, then
 * getCategory loads the topics once from the server. The adapter and the request share the datas
 * list by reference, so rows appear only when datas grows and notifyDataSetChanged runs. A tapped
 * row opens HelpCenterNextActivity with that row's Id as categoryId, and the feedback link opens
 * FeedBackActivity. Requests are kept in the base class subscription and cleared in onDestroy.
 */
package cn.fennoto.jiajia.feature.mine.helpcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.HelpCenterAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.mine.bean.HelpCenterBean;
import cn.fennoto.jiajia.feature.mine.bean.ProblemListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 帮助中心（从"我的"进入）：列出帮助分类，点击分类进入问题列表；底部进入意见反馈。
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    private HelpCenterAdapter mAdapter;
    /**
     * Filled only by getCategory and never cleared here, so it holds one load's items; the click
     * handler indexes into it by position.
     */
    private ArrayList<ProblemListBean.DataBean.HelpsBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.help_center), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter = new HelpCenterAdapter(mContext, datas);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new HelpCenterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(HelpCenterActivity.this, HelpCenterNextActivity.class)
                        .putExtra("categoryId", datas.get(position).getId()));
            }
        });
        getCategory();
    }

    private void getCategory() {
        setLoading(true);
        subscription.add(RestApi.get().getHelpCenterList(NetUtil.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HelpCenterBean>(this) {
                    @Override
                    public void onNext(HelpCenterBean helpCenterBean) {
                        // The return code is compared as a string, so only "200" counts as
                        // success; any other code shows the server's message as a toast.
                        if ("200".equals(helpCenterBean.getReturnCode())) {
                            datas.addAll(helpCenterBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(helpCenterBean.getMsg());
                        }
                        // Runs on both branches, so a failed first load with nothing listed shows
                        // the empty view.
                        mEmptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    @OnClick(R.id.tv_feedback)
    public void onClick() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so a response arriving later no longer reaches onNext.
        subscription.clear();
        super.onDestroy();
    }
}
