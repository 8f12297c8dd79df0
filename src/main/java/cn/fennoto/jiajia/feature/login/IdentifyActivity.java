/*
 * Fetches a user's MyAutInfo records and lists them, using the username, user id and token passed
 * in the starting Intent. onCreate sets up the toolbar, reads the extras, attaches the adapter to
 * an empty list and then calls getData, which loads the records and appends them. A non-200 return
 * code is turned into an error that carries the server message, so failed calls and bad responses
 * both end in MySubscriber.onError. The loading flag and the subscription set connect getData with
 * onStop and onRestart, so a load cut off by stopping is started again.
 */
package cn.fennoto.jiajia.feature.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.MyAutInfo;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.ccx.recycleview.CCXRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class IdentifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_identify)
    CCXRecycleView listIdentify;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;

    private String username;
    private String userid;
    private String token;
    private IdentifyAdapter adapter;
    private List<MyAutInfo.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        ButterKnife.bind(this);
        initToolbar();
        initIntent();
        initList();
        getData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a request still in flight; onRestart re-issues a load that was cancelled here.
        subscribtion.clear();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // loading is still true only when onStop cancelled a request before onNext or onError ran,
        // since both callbacks reset it.
        if (loading) {
            getData();
        }
    }

    private void initToolbar() {
        toolbar.setTitle("认证房间");
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * getStringExtra gives null for any extra the caller did not supply, and all three values feed
     * the request in getData.
     */
    private void initIntent() {
        Intent intent = getIntent();
        username = intent.getStringExtra("cn.fennoto.jiajia.utilsto_identify_username");
        userid = intent.getStringExtra("cn.fennoto.jiajia.utilsto_identify_userid");
        token = intent.getStringExtra("cn.fennoto.jiajia.utilsto_identify_token");
    }

    private void initList() {
        list = new ArrayList<>();
        adapter = new IdentifyAdapter(list);
        listIdentify.setLayoutManager(0);
        listIdentify.setAdapter(adapter);
    }

    private CompositeSubscription subscribtion = new CompositeSubscription();
    private boolean loading;
    public void getData() {
        loading = true;
        MySubscriber<List<MyAutInfo.DataBean>> sub = new MySubscriber<List<MyAutInfo.DataBean>>(this) {
            @Override
            public void onError(Throwable e) {
                loading = false;
                super.onError(e);
            }

            @Override
            public void onNext(List<MyAutInfo.DataBean> o) {
                // Each successful response is appended to the list the adapter holds, and the
                // empty view shows only while that list has no rows.
                loading = false;
                list.addAll(o);
                adapter.notifyDataSetChanged();
                mEmptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        subscribtion.add(sub);
        // observeOn comes before flatMap, so the return-code check and both subscriber callbacks
        // run on the main thread.
        RestApi.get().getMyAutInfo(NetUtil.getToken(username, token),userid,null,null)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<MyAutInfo, Observable<List<MyAutInfo.DataBean>>>() {
                    @Override
                    public Observable<List<MyAutInfo.DataBean>> call(MyAutInfo myAutInfo) {
                        return myAutInfo.getReturnCode().equals("200") ? Observable.just(myAutInfo.getData())
                                : Observable.<List<MyAutInfo.DataBean>> error(new Throwable(myAutInfo.getMsg()));
                    }
                }).subscribe(sub);
    }
}
