/*
 * Lets the user assign a repair worker to one request, whose id arrives as the KEY_ID intent
 * extra. On start it loads the workers for the member's ThirdAreaId into the adapter's backing
 * list. Tapping a row stores clickPosition, marks that worker selected and asks for confirmation
 * in a dialog that cannot be dismissed by accident. Confirming posts the request id, the member's
 * phone number and the worker id; a "200" reply broadcasts a "weixiuPostOk" MainEvent and closes
 * the screen. All requests are held in one CompositeSubscription, which is cleared when the
 * activity is destroyed.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WorkerListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChooseWorkerActivity extends BaseActivity {
    /**
     * Intent extra key for the id of the repair request being assigned; that id is sent as
     * MaintainId.
     */
    public static final String KEY_ID = "key_id";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private WorkListAdapter workListAdapter;
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<WorkerListBean.DataBean> list = new ArrayList<>();
    private String keyID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_worker);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        ToolbarHelper.setup(this, "维修工选择", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Read once here and used later by commitAndBackRefresh; it is null if the caller set no
        // KEY_ID extra.
        keyID = getIntent().getStringExtra(KEY_ID);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        workListAdapter = new WorkListAdapter(this, list);
        recyclerView.setAdapter(workListAdapter);

        workListAdapter.setOnItemClick(new WorkListAdapter.OnItemClick() {
            @Override
            public void onClick(int position) {
                // The position is passed through the clickPosition field because tipAndChange
                // takes no argument and reads it from there.
                clickPosition = position;
                tipAndChange();
            }
        });

        setLoading(true);
        MySubscriber<WorkerListBean> subscriber = new MySubscriber<WorkerListBean>(this) {
            @Override
            public void onNext(WorkerListBean weiXiuListBean) {
                // Loading is hidden for any reply, but only a "200" return code adds workers, so
                // any other code leaves the list empty.
                setLoading(false);
                if (weiXiuListBean.getReturnCode().equals("200")) {
                    list.addAll(weiXiuListBean.getData());
                    workListAdapter.notifyDataSetChanged();

                }
            }
        };
        subscription.add(subscriber);
        User.DataBean.MemberBean member = User.DataBean.MemberBean.getMember();
        // The request runs on the io scheduler and delivers its result on the main thread, where
        // the adapter and views are touched.
        RestApi.get().getWorkList(NetUtil.getToken(), member.getThirdAreaId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);


    }

    public int clickPosition;
    private void tipAndChange() {
        // The row is marked at once so it shows as chosen while the dialog is open.
        final WorkerListBean.DataBean dataBean = list.get(clickPosition);
        dataBean.setSelected(true);
        workListAdapter.notifyDataSetChanged();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要分配"+dataBean.getName()+"吗?");
        // Neither the back key nor an outside touch (see below) can close the dialog, so the row's
        // selected flag is only undone through the cancel button.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commitAndBackRefresh(dataBean);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing the flag returns the row to unselected, undoing the mark set before the
                // dialog opened.
                dataBean.setSelected(false);
                workListAdapter.notifyDataSetChanged();
            }
        });

        AlertDialog show = builder.show();
        show.setCanceledOnTouchOutside(false);

    }

    private void commitAndBackRefresh(WorkerListBean.DataBean dataBean) {
        setLoading(true);
        // ParamsBuilder emits the form body as an Observable, and flatMap chains the assignment
        // call onto it, so both steps run on the io scheduler set below.
        Subscription commitSub = ParamsBuilder.builder()
                .add("MaintainId", keyID)
                .add("account", User.DataBean.MemberBean.getMember().getPhoneNumber())
                .add("WorkerId", dataBean.getId())
                .create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody) {
                        return RestApi.get()
                                .Repairman(NetUtil.getToken(), requestBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        setLoading(false);
                        // On success, EventBus subscribers are told that an assignment was posted,
                        // and finish returns to the previous screen; any other code shows the
                        // server's msg and keeps this screen open.
                        if (postSuccessBean.getReturnCode().equals("200")){
                            showToast("分配成功");
                            EventBus.getDefault().post(new MainEvent("weixiuPostOk"));
                            finish();
                        } else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }
                });

        subscription.add(commitSub);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every held request, so no reply reaches the views of a destroyed
        // activity.
        subscription.clear();
    }
}
