/*
 * Shows the user's community points total and a paged list of point records, filtered by the
 * stored "ThirdAreaId". Creating the view binds the widgets, attaches the adapter to the shared
 * notes list, then requests the total and page 1 together. Scrolling to the last row at rest
 * requests the next page, and each page's records are appended to notes. PAGE, TOTALCOUNT and
 * isLoadingPage are shared between the scroll listener and the request callbacks so that only one
 * page request runs at a time.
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
import cn.fennoto.jiajia.feature.mine.bean.MyPointBean;
import cn.fennoto.jiajia.feature.mine.bean.MyPointNoteBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityIntegralFrag extends BaseFragment{

    private static final String TAG = "CommunityIntegralFrag";
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private MyIntegralAdapter mAdapter;
    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged is
     * enough to show new rows; the list is never cleared.
     */
    private ArrayList<MyPointNoteBean.DataBean.IntegralRecordBean> notes = new ArrayList<>();
    /**
     * Starts at 1, is raised by the scroll listener before a request and lowered again if that
     * request fails.
     */
    private int PAGE = 1; //当前第几页
    private int LIMIT = 10; //每页显示几条数据
    /**
     * Stays 0 until a page succeeds, so a scroll to the end before then finds notes.size() < 0
     * false and shows the "all loaded" toast instead of paging.
     */
    private int TOTALCOUNT = 0;
    /**
     * Set before each list request and cleared in both callbacks, so fast repeated scrolls cannot
     * raise PAGE twice or fetch the same page twice.
     */
    private boolean isLoadingPage = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_my_intergral, container, false);
        ButterKnife.bind(this, view);
        initEvent();
        return view;
    }

    /**
     * The adapter and layout manager are attached before the first requests, so the first page's
     * notifyDataSetChanged has a bound list to refresh.
     */
    private void initEvent(){
        mAdapter = new MyIntegralAdapter(getActivity(),notes);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        getMyPoint();
        getList();
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 10 rows loaded, the last index is 9, so paging is checked only when the
                // scroll stops with row 9 visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastVisibleItemPosition() == (manager.getItemCount()-1)){
                    // For example, 10 rows loaded with a total of 25 requests page 2; at 25 of 25
                    // the toast is shown instead.
                    if(notes.size() < TOTALCOUNT){
                        if(!isLoadingPage){
                            PAGE++;
                            Log.i(TAG, "onScrollStateChanged: "+PAGE);
                            getList();
                        }
                    }else{
                        showToast("数据加载完了！");
                    }
                }
            }
        });
    }

    private void getMyPoint() {

        RestApi.get().getMyPoint(NetUtil.getToken(),SPFUtil.getValue(getActivity(), "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyPointBean>(this) {
                    @Override
                    public void onNext(MyPointBean myPointBean) {
                        // Only return code "200" changes the text; null data shows 0 instead of
                        // failing on getTotalIntegral.
                        if ("200".equals(myPointBean.getReturnCode())) {
                            if(myPointBean.getData() == null){
                                tvPoint.setText("0");
                            }else {
                                tvPoint.setText(String.valueOf(myPointBean.getData().getTotalIntegral()));
                            }
                        }
                    }
                });
    }

    private void getList(){
        setLoading(true);
        isLoadingPage = true;
        RestApi.get().getMyPointNote(NetUtil.getToken(),PAGE,LIMIT,SPFUtil.getValue(getActivity(), "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyPointNoteBean>(this) {
                    @Override
                    public void onNext(MyPointNoteBean myPointNoteBean) {
                        // The flags are cleared before the return code is checked, so a non-"200"
                        // reply still lets the next scroll retry.
                        setLoading(false);
                        isLoadingPage = false;
                        if ("200".equals(myPointNoteBean.getReturnCode())) {
                            TOTALCOUNT = myPointNoteBean.getData().getTotalCount();
                            notes.addAll(myPointNoteBean.getData().getIntegralRecord());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoadingPage = false;
                        // Undoing the increment means the next scroll asks for the same page
                        // again; page 1 is never lowered below 1.
                        if(PAGE > 1){
                            PAGE--;
                        }
                        super.onError(e);
                    }
                });
    }
}
