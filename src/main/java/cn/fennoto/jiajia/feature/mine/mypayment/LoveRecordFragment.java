/*
 * Shows the user's donation records in a list with pull-to-refresh, loading the full list when the
 * view is created and again on each refresh. MyCharityRecords fetches through a lazily created
 * FeeRecordsAction and replaces the contents of charityList in place, so the adapter keeps working
 * on the same list. onDestroyView clears and drops the action.
 */
package cn.fennoto.jiajia.feature.mine.mypayment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.LoveRecordAdapter;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.model.action.FeeRecordsAction;
import cn.fennoto.jiajia.feature.model.data.response.Charity;
import cn.fennoto.jiajia.feature.model.data.response.CharityList;
import cn.fennoto.jiajia.net.MySubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 捐赠记录
 */
public class LoveRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LoveRecordAdapter mAdapter;
    private FeeRecordsAction feeRecordsAction;
    private List<Charity> charityList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the frag_collection layout, so that layout must provide the recyclerView and
        // swipeRefreshLayout ids bound above.
        View view = inflater.inflate(R.layout.frag_collection, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyCharityRecords(true);
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The same list object is handed to the adapter and only mutated afterwards, never
        // replaced.
        charityList = new CopyOnWriteArrayList<>();
        mAdapter = new LoveRecordAdapter(charityList, new LoveRecordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void MyCharityRecords(boolean isLoadview) {
        setLoading(isLoadview);
        if (feeRecordsAction == null) feeRecordsAction = new FeeRecordsAction();
        feeRecordsAction.MyCharityRecords(getContext(), new MySubscriber<CharityList>(this) {

            @Override
            public void onNext(CharityList charityList1) {
                List<Charity> list = charityList1.getCharity();
                // Each response replaces the whole list rather than paging, so an empty response
                // empties the screen.
                charityList.clear();
                charityList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progress for the reload is shown through
        // setLoading.
        swipeRefreshLayout.setRefreshing(false);
        MyCharityRecords(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the action and drops it, so a recreated view builds a new one.
        if (feeRecordsAction != null) {
            feeRecordsAction.clear();
            feeRecordsAction = null;
        }
    }
}
