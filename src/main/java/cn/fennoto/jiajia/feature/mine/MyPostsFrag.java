/*
 * Lists the posts the user created, in pages of ten, with pull-to-refresh and load-more. initView
 * fires the first request and builds the list and adapter. RcSwipeRefreshHelper then calls
 * onRefresh, which resets to page 1, or onLoad, which moves to the next page only while the
 * server's total exceeds the items held. requestData runs the request on an IO thread and handles
 * the reply on the main thread, where the helper's status decides between replacing and appending.
 * Tapping a row opens BBSDetailActivity for that post. A result code of 200 reloads from page one,
 * and onStop cancels pending requests.
 */
package cn.fennoto.jiajia.feature.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.feature.bbs.detail.BBSDetailActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.MyBBS;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyPostsFrag extends BaseFragment {
    /**
     * Page size, sent as a string; onLoad's comparison of totals with the list size relies on
     * pages being filled in order.
     */
    private static final String LIMIT = "10";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LinearLayoutManager manager;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private RcSwipeRefreshHelper mHelper;
    private MyPostsAdapter adapter;
    private List<MyBBS.DataBean.ForumsBean> topicsList;
    /**
     * 1-based number of the page last asked for; it is stepped back after a failed load-more so it
     * matches what is loaded.
     */
    private int page = 1;
    private CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Total reported by the last successful reply; while it is 0, onLoad shows the last-page toast
     * instead of asking again.
     */
    private int mTotalCount = 0;

    @Nullable
    @Override
    public View onCreateView( final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.frag_myposts, container, false );
        ButterKnife.bind( this, view );
        return view;
    }

    @Override
    public void onViewCreated( final View view, @Nullable final Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        initView();
    }

    private void initView( ) {
        // Starting the request before topicsList and adapter exist works because
        // observeOn(mainThread) posts the reply, so onNext runs only after initView has returned.
        requestData();
        topicsList = new ArrayList<>();
        adapter = new MyPostsAdapter( topicsList );
        recyclerview.setLayoutManager( manager = new LinearLayoutManager( getContext() ) );
        recyclerview.setAdapter( adapter );
        mHelper = new RcSwipeRefreshHelper( refresh, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onRefresh( ) {
                page = 1;
                requestData();
            }

            @Override
            public void onLoad( ) {
                // Example: a total of 25 with 20 posts held requests page 3; with all 25 held,
                // only the toast is shown.
                if ( mTotalCount > topicsList.size() ) {
                    page++;
                    requestData();
                } else {
                    showToast( "已经到最后一页了！" );
                }
            }
        } );
        adapter.setOnClickListener( new MyPostsAdapter.OnClickListener() {
            @Override
            public void onClick( final int position ) {
                Intent intent = new Intent( getActivity(), BBSDetailActivity.class );
                // Sends the post id, plate-user flag and top flag under the detail screen's extra
                // keys, then starts it with request code 200.
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_id", topicsList.get( position ).getId() );
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_is_plate", topicsList.get( position ).isIsPlateUser() );
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_is_top", topicsList.get( position ).isIsTop() );
                startActivityForResult( intent, 200 );
            }
        } );
    }

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent data ) {
        // Only a result code of 200 from the detail screen triggers a reload from page one; any
        // other result leaves the list untouched.
        if ( resultCode == 200 ) {
            page = 1;
            requestData();
        }
    }


    @Override
    public void onStop( ) {
        super.onStop();
        // clear() unsubscribes every pending request but leaves the composite usable, so requests
        // made after the fragment restarts can still be added.
        subscription.clear();
    }

    private void requestData( ) {
        setLoading( true );

        // Arguments go in the order token, stored area id, page size, page number.
        Subscription subscribe = RestApi.get().myCreate( NetUtil.getToken(), SPFUtil.getValue( getContext(), "ThirdAreaId" ), LIMIT, String.valueOf( page ) )
                                        .subscribeOn( Schedulers.io() )
                                        .observeOn( AndroidSchedulers.mainThread() )
                                        .subscribe( new MySubscriber<MyBBS>( this ) {
                                            @Override
                                            public void onNext( final MyBBS myBBS ) {
                                                if ( myBBS.getReturnCode().equals( "200" ) ) {
                                                    mTotalCount = myBBS.getData().getTotalCount();
                                                    // The list is emptied only when a refresh succeeds,
                                                    // so a refresh that fails keeps the posts already
                                                    // shown.
                                                    if ( mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH ) {
                                                        topicsList.clear();
                                                        refresh.setRefreshing( false );
                                                    }
                                                    final List<MyBBS.DataBean.ForumsBean> forums = myBBS.getData().getForums();
                                                    topicsList.addAll( forums );
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    // A rejected load-more steps page back, just as
                                                    // onError does, so the next pull asks for the same
                                                    // page again.
                                                    if ( mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH ) {
                                                        refresh.setRefreshing( false );
                                                    } else if ( page > 1 ) {
                                                        page--;
                                                    }
                                                    showToast( myBBS.getMsg() );
                                                }
                                                // The empty view appears whenever nothing is held,
                                                // including after a failed first load.
                                                mEmptyView.setVisibility( topicsList.size() == 0 ? View.VISIBLE : View.GONE );
                                            }

                                            @Override
                                            public void onError( final Throwable e ) {
                                                // A failed load-more gives back its page so the next pull asks for it again.
                                                if ( page > 1 ) {
                                                    page--;
                                                }
                                                super.onError( e );
                                            }
                                        } );
        // Registering the request lets onStop cancel it if the reply has not arrived yet.
        subscription.add( subscribe );
    }
}
