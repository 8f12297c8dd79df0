/*
 * Fragment that lists repair requests five per page from RestApi.getWeixiuList, with
 * pull-to-refresh and load-more driven by RcSwipeRefreshHelper. It deletes a request after a
 * confirmation dialog and reloads the list on a "weixiuPostOk" event. dataBeen is the one list
 * shared with the adapter, and page and TOTALCOUNT decide what the next request fetches.
 * onViewCreated must read member before initView, which needs the manager flag. initView must run
 * before subscribe, because the response handler uses mHelper and the adapter.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseFragment;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.DensityUtil;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReceivingFrag extends BaseFragment implements  View.OnClickListener, ReceivingAdapter.OnCloseListener {


    @BindView(R.id.ll_nocontent)
    LinearLayout llNocontent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView (R.id.btn_nocontent_post)
     Button btnNocontentPost;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;

    private ReceivingAdapter receivingAdapter;

    /**
     * Handed to the adapter in initView, so every change here must be followed by a notify call.
     */
    List<WeiXiuListBean.DataBean.MaintainsBean> dataBeen=new ArrayList<> ();
  private RcSwipeRefreshHelper mHelper;
  private LinearLayoutManager manager;
  /**
   * One-based page number: load-more raises it, refresh and the post event reset it, and a failed
   * load-more lowers it again.
   */
  private int page=1;
  /**
   * Holds the list subscribers so onStop can cancel any request still in flight.
   */
  private CompositeSubscription subscription=new CompositeSubscription( );
    private User.DataBean.MemberBean member;
  /**
   * Static, so it is shared by all instances; each successful list response overwrites it with the
   * server's total.
   */
  private static int TOTALCOUNT = 0;
  @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate (R.layout.frag_receiving,container,false);
        ButterKnife.bind (this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        member = User.DataBean.MemberBean.getMember();

        // Only the top post button is hidden for managers; the one in the empty view keeps its
        // listener.
        if(member.isManager()){
            btnPost.setVisibility (View.GONE);
        }


        initView ();
        setLoading(true);
        subscribe();



    }


    private void subscribe() {
           MySubscriber<WeiXiuListBean> subscriber =new MySubscriber<WeiXiuListBean> (this) {

               @Override
               public void onNext(WeiXiuListBean weiXiuListBean) {
                   setLoading (false);
                   swipe.setRefreshing (false);

                   // Any code other than "200" leaves the list and the empty view unchanged,
                   // though the loading state has already been cleared.
                   if (weiXiuListBean.getReturnCode().equals ("200")){
                       // On refresh the list is cleared so page 1 replaces it; otherwise the page
                       // is appended. Example: with a total of 12, loading pages 1, 2 and 3 gives
                       // sizes 5, 10 and 12, and the next load-more sees 12 > 12 false and only
                       // shows a toast.
                       if (mHelper.getCurrentStatus() == RcSwipeRefreshHelper.REFRESH) {
                           dataBeen.clear();
                       }
                       TOTALCOUNT = weiXiuListBean.getData().getTotalCount();
                       dataBeen.addAll(weiXiuListBean.getData().getMaintains());
                       receivingAdapter.notifyDataSetChanged();


                       if ( dataBeen.size ()==0){
                           llNocontent.setVisibility (View.VISIBLE);
                           mLlEdit.setVisibility ( View.GONE);
                       }else {
                           llNocontent.setVisibility (View.GONE);
                           mLlEdit.setVisibility ( View.VISIBLE);
                       }
                   }

               }

               @Override
               public void onError(Throwable e) {
                   // A failed load-more requests the same page again next time.
                   if (page > 1) {
                       page--;
                   }
                   super.onError(e);
               }
           };
       // Registered before the request starts so onStop's clear can cancel it.
       subscription.add(subscriber);
            String areaId;
            // Managers query their own third area id; other users use the value stored under
            // "ThirdAreaId".
            if (member.isManager()) {
                areaId = member.getThirdAreaId();
            } else {
                areaId = SPFUtil.getValue(getActivity(), "ThirdAreaId");
            }
            // The request runs on the io scheduler and is delivered on the main thread, because
            // onNext touches views.
            RestApi.get().getWeixiuList (NetUtil.getToken (), 1, 0, areaId, page, 5)
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( subscriber );
    }
    /**
     * Deletes the request with the given id on the server, then removes the entry at pos from the
     * shared list.
     */
    private void close(final int pos, String id) {
        setLoading(true);
        RestApi.get ().deleteMaintain (NetUtil.getToken (),id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (new MySubscriber<PostSuccessBean> (this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        setLoading(false);
                        if (postSuccessBean.getReturnCode ().equals ("200")) {
                            showToast("删除成功");
                            dataBeen.remove(pos);
                            receivingAdapter.notifyDataSetChanged();
                            // Only the empty case needs handling here, since the list was
                            // non-empty before the removal.
                            if ( dataBeen.size()==0){
                                llNocontent.setVisibility (View.VISIBLE);
                                mLlEdit.setVisibility ( View.GONE);
                            }
                        }else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }
                });
    }
    private void initView() {
        btnPost.setOnClickListener (this);
        btnNocontentPost.setOnClickListener (this);
        // The layout manager is kept in a field because RcSwipeRefreshHelper needs it too.
        recyclerview.setLayoutManager (manager =new LinearLayoutManager (getContext ())  );
        receivingAdapter=new ReceivingAdapter(getActivity(),dataBeen,member.isManager());
        receivingAdapter.setOnCloseListener(this);
        recyclerview.setAdapter (receivingAdapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 8dp on its left, right and top, and only the last row also gets
                // 8dp at the bottom, so gaps between rows stay 8dp and not 16dp.
                int offset = DensityUtil.dip2px(getContext(), 8);
                outRect.left = offset;
                outRect.right = offset;
                outRect.top = offset;
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = offset;
                }
            }
        });
        // 设置OnSwipeRefreshListener监听事件
        mHelper = new RcSwipeRefreshHelper(swipe, recyclerview, manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                page = 1;
                // page is reset to 1 before the request; clearing the old items happens in onNext
                // when the helper reports REFRESH.
                setLoading(true);
                subscribe();
            }

            @Override
            public void onLoad() {

                // 加载更多
                if (TOTALCOUNT > dataBeen.size()) {
                    page++;
                    setLoading(true);
                    subscribe();
                }else {
                    showToast("已经到最后一页了！");
                }
            }
        });

    }

    @Override
    public void onClick(View view) {


        // Both post buttons open the same publish screen.
        switch (view.getId()){
            case R.id.btn_post:
                startActivity (new Intent (getActivity (), PublishRequirementsActivity.class));
                break;
            case R.id.btn_nocontent_post:
                startActivity (new Intent (getActivity (), PublishRequirementsActivity.class));
                break;
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if ("weixiuPostOk".equals(event.msg)) {
            // Setting REFRESH makes onNext clear the list before adding page 1; without it the new
            // page would be appended to the old items.
            mHelper.setStatus(RcSwipeRefreshHelper.REFRESH);
            page = 1;
            subscribe();
        }
    }

    @Override
    public void onStop() {
        super.onStop ();
        // clear cancels and drops the list subscribers but leaves the composite usable for later
        // requests; the delete subscriber in close is never added to it.
        subscription.clear();
    }

    @Override
    public void onPause() {
        super.onPause ();
        // player stays null until a video is first played, so it is checked before isPlaying.
        if(receivingAdapter.player!=null&&receivingAdapter.player.isPlaying ()){
            receivingAdapter.player.stop ();
        }

    }

    @Override
    public void onClose(final int pos,final String id) {
        // Deletion happens only from the positive button; the negative button has no listener and
        // just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除该需求？");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                close(pos, id);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();

    }

}
