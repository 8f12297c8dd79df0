/*
 * Shows the signed-in user's mall point balance and a paged list of point bill records for the
 * area id kept in shared preferences. Building the view wires up the list and fires the first page
 * request. A scroll listener then asks for the next page whenever the list settles on its last row
 * and fewer records are held than the server's reported total. PAGE, TOTALCOUNT, isLoadingPage and
 * notes are shared between the listener and the request callbacks, which both run on the main
 * thread. Each response appends to notes rather than replacing it.
 */
package cn.fennoto.jiajia.feature.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.mine.bean.MyMallPointBean;
import cn.fennoto.jiajia.feature.mine.bean.MyPointBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description :  商城积分记录
 */
public class MallIntegralFrag extends BaseFragment {

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    private MyMallIntegralAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference, so appending here and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<MyMallPointBean.DataBean.BillsBean> notes = new ArrayList();

    /**
     * One-based page index sent with each request; it is advanced before a page load and rolled
     * back if that load fails.
     */
    private int PAGE = 1;
    private int LIMIT = 10;
    /**
     * Total record count last reported by the server; it stays 0 until the first successful
     * response that carries data.
     */
    private int TOTALCOUNT = 0;
    /**
     * Set while a request is in flight, so repeated idle events at the bottom do not fire
     * duplicate page loads.
     */
    private boolean isLoadingPage = false;

    private static final String TAG = "CommunityIntegralFrag";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_my_intergral, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }


    private void initEvent() {

        mAdapter = new MyMallIntegralAdapter(getActivity(), notes);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);

        // The first page is requested before the scroll listener exists; with TOTALCOUNT still 0,
        // reaching the bottom before it answers shows the finished message.
        getList();

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() == (manager.getItemCount() - 1)) {
                    // Example with LIMIT 10 and TOTALCOUNT 25: after pages 1 and 2, notes holds 20
                    // and 20 < 25, so page 3 is requested; after it notes holds 25 and the next
                    // idle at the bottom only shows the toast.
                    if (notes.size() < TOTALCOUNT) {
                        if (!isLoadingPage) {
                            PAGE++;
                            Log.i(TAG, "onScrollStateChanged: " + PAGE);
                            getList();
                        }
                    } else {
                        showToast("数据加载完了！");
                    }
                }
            }
        });

    }

    /**
     * Requests the point summary for the stored area id on an io thread and delivers it on the
     * main thread.
     */
    private void getMyPoint() {
        RestApi.get().getMyPoint(NetUtil.getToken(), SPFUtil.getValue(getActivity(), "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyPointBean>(this) {

                    @Override
                    public void onNext(MyPointBean myPointBean) {
                        if ("200".equals(myPointBean.getReturnCode())) {
                        }
                    }
                });
    }

    private void getList() {
        setLoading(true);
        isLoadingPage = true;
        RestApi.get().getWalletBill(NetUtil.getToken(),
                PAGE, LIMIT, SPFUtil.getValue(getActivity(), "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyMallPointBean>(this) {
                    @Override
                    public void onNext(MyMallPointBean myPointNoteBean) {
                        setLoading(false);
                        isLoadingPage = false;
                        if ("200".equals(myPointNoteBean.getReturnCode())) {
                            // A successful response without data shows a balance of 0 and leaves
                            // TOTALCOUNT and the list unchanged.
                            if (myPointNoteBean.getData() == null) {
                                tvPoint.setText("0");
                            } else {
                                tvPoint.setText(String.valueOf(myPointNoteBean.getData().getIntegralAvailable()));
                                TOTALCOUNT = myPointNoteBean.getData().getTotalCount();

                                notes.addAll(myPointNoteBean.getData().getBills());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Rolls PAGE back so the next scroll to the bottom retries the same page; page
                    // 1 is never decremented, which keeps the index at least 1.
                    @Override
                    public void onError(Throwable e) {
                        isLoadingPage = false;
                        if (PAGE > 1) {
                            PAGE--;
                        }
                        super.onError(e);
                    }
                });
    }


}
