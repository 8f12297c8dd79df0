/*
 * Lists the user's comments in pages of ten, using the same pull-to-refresh and load-more helper
 * as the posts list. Views and the backing list are built in onCreateView. Each onStart resets to
 * page 1 and requests that page, while onStop empties the list and cancels requests, so the user
 * sees a fresh first page on every return. requestData registers its subscriber in the composite
 * before subscribing. On each reply it replaces or appends according to the helper's status.
 * Tapping a row opens BBSDetailActivity for the post the comment belongs to.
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
import cn.fennoto.jiajia.net.bean.MyComment;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MyReplyFrag extends BaseFragment {
    private static final String LIMIT = "10";
    @BindView( R.id.recyclerview )
    RecyclerView recyclerview;
    @BindView( R.id.empty_view )
    LinearLayout mEmptyView;
    @BindView( R.id.refresh )
    SwipeRefreshLayout refresh;
    private MyReplyAdapter myReplyAdapter;
    private LinearLayoutManager manager;
    private List<MyComment.DataBean.ForumsBean> myCommentList;
    private RcSwipeRefreshHelper mHelper;
    /**
     * Starts at 0, but onStart sets it to 1 before any request is made.
     */
    private int page;
    /**
     * Total reported by the last reply; onLoad compares it with the list size.
     */
    private int TOTALCOUNT = 0;

    private CompositeSubscription subscription = new CompositeSubscription();

    @Nullable
    @Override
    public View onCreateView( final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState ) {
        View view = inflater.inflate( R.layout.frag_myposts, container, false );
        ButterKnife.bind( this, view );
        // initView runs here, after binding, so the recycler view and refresh layout already exist
        // when the helper is built.
        initView();

        return view;
    }


    @Override
    public void onStart( ) {
        super.onStart();
        // Runs on every start, including a return from the detail screen, so the first page is
        // always loaded again.
        page = 1;
        requestData();
    }

    @Override
    public void onStop( ) {
        super.onStop();
        // Clearing and notifying together keeps the adapter's count in step with the now empty
        // list while the fragment is stopped.
        myCommentList.clear();
        myReplyAdapter.notifyDataSetChanged();
        subscription.clear();
    }

    private void requestData( ) {
        // The subscriber is built first so it can join the composite before the request starts,
        // which lets onStop cancel it.
        final MySubscriber<MyComment> subscriber = new MySubscriber<MyComment>( this ) {
            @Override
            public void onNext( final MyComment myComment ) {
                // The total is taken from every reply before the return code is checked.
                TOTALCOUNT = myComment.getData().getTotalCount();

                // In refresh mode the list is cleared before the return code is looked at, so a
                // rejected refresh leaves the list empty.
                if ( mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH ) {
                    myCommentList.clear();
                    myReplyAdapter.notifyDataSetChanged();
                    refresh.setRefreshing( false );
                }

                // Items are added only for a "200" reply whose page is not empty; an empty page
                // leaves the list as it is.
                if ( myComment.getReturnCode().equals( "200" ) && !myComment.getData().getForums().isEmpty() ) {
                    myCommentList.addAll( myComment.getData().getForums() );
                    myReplyAdapter.notifyDataSetChanged();
                }
                mEmptyView.setVisibility( myCommentList.size() == 0 ? View.VISIBLE : View.GONE );
            }

            @Override
            public void onError( final Throwable e ) {
                // A failed load-more gives back its page so the next pull asks for it again.
                if ( page > 1 ) {
                    page--;
                }
                super.onError( e );
            }
        };

        subscription.add( subscriber );
        // Arguments go in the order token, page, page size, area id, which is not the order used
        // for the posts request.
        RestApi.get().myComment( NetUtil.getToken(), String.valueOf( page ), LIMIT, SPFUtil.getValue( getContext(), "ThirdAreaId" ) )
               .observeOn( AndroidSchedulers.mainThread() )
               .subscribe( subscriber );
    }


    private void initView( ) {
        myCommentList = new ArrayList<>();

        myReplyAdapter = new MyReplyAdapter( myCommentList );
        recyclerview.setLayoutManager( manager = new LinearLayoutManager( getActivity() ) );
        recyclerview.setAdapter( myReplyAdapter );
        mHelper = new RcSwipeRefreshHelper( refresh, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {

            @Override
            public void onRefresh( ) {
                page = 1;
                requestData();
            }

            @Override
            public void onLoad( ) {
                // Example: with a total of 12 and 10 comments held, page 2 is requested; with 12
                // held, only the toast is shown.
                if ( TOTALCOUNT > myCommentList.size() ) {
                    page++;
                    requestData();
                } else {
                    showToast( "已经到最后一页了！" );
                }
            }
        } );
        myReplyAdapter.setOnClickListener( new MyReplyAdapter.OnClickListener() {
            @Override
            public void onClick( final int position ) {
                final Intent intent = new Intent( getContext(), BBSDetailActivity.class );
                // The comment's forum id is passed, so the detail screen opens the post the
                // comment was made on; no result is awaited, and onStart reloads instead.
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_id", myCommentList.get( position ).getForumId() );
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_is_plate", myCommentList.get( position ).isIsPlateUser() );
                intent.putExtra( "cn.fennoto.jiajia.utilsto_bbs_detail_is_top", myCommentList.get( position ).isIsTop() );
                startActivity( intent );
            }
        } );
    }

    @Override
    public void onViewCreated( final View view, @Nullable final Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
    }

    @Override
    public void onDestroyView( ) {
        super.onDestroyView();
    }
}
