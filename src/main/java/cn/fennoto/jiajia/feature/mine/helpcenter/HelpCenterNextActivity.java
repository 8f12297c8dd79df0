/*
 * Fetches one category's topics and fills a list from them. onCreate reads the category id from
 * the intent, starts getProblem, then builds the adapter over the shared datas list. getProblem
 * appends the server's topics to that same list and refreshes the adapter, and the empty view
 * appears when the list is still empty. A tap builds a page address from the tapped topic's id and
 * passes it as the problemUrl extra.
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

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.HelpCenterAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.mine.bean.ProblemListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the help topics of the category tapped in HelpCenterActivity; tapping one opens its page
 * in ProblemDetailActivity.
 */
public class HelpCenterNextActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    HelpCenterAdapter mAdapter;
    /**
     * The category id sent to getProblemList, as HelpCenterActivity passes it.
     */
    private String id;
    /**
     * Shared with the adapter by reference, so adding to it and then calling notifyDataSetChanged
     * is how new rows appear.
     */
    private ArrayList<ProblemListBean.DataBean.HelpsBean> datas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_next);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.help_center), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        id = getIntent().getStringExtra("categoryId");
        // Called before mAdapter exists; this works because the request runs on an io thread and
        // its reply is posted to the main thread, which handles it only after onCreate has
        // returned.
        getProblem();
        mAdapter = new HelpCenterAdapter(mContext, datas);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new HelpCenterAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HelpCenterNextActivity.this, ProblemDetailActivity.class);
                // The topic id is appended after HelpContent/, so a topic with id 12 gives a path
                // ending in HelpContent/12; position indexes datas, the same list the adapter
                // draws.
                intent.putExtra("problemUrl", "http://help.example:8081/HelpContent/" + datas.get(position).getId());
                HelpCenterNextActivity.this.startActivity(intent);
            }
        });
    }

    private void getProblem() {
        Loading.show(this, R.string.loading);
        RestApi.get().getProblemList(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ProblemListBean>(this) {
                    @Override
                    public void onNext(ProblemListBean problemListBean) {
                        Loading.dismiss();
                        if ("200".equals(problemListBean.getReturnCode())) {
                            // Adds rather than replaces, so running getProblem twice would list
                            // each topic twice.
                            datas.addAll(problemListBean.getData().getHelps());
                            mAdapter.notifyDataSetChanged();
                        }
                        // Runs for every reply, so a non-200 code with no earlier rows also shows
                        // the empty view.
                        mEmptyView.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
