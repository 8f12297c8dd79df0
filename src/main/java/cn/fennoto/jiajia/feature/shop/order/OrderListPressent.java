/*
 * Loads the user's orders page by page for one order type and keyword, keeps every fetched row in
 * mData, and hands the whole list to the view after each reply. refresh goes back to page 1 and
 * loadMore moves to the next page. Both reuse the type and keyword stored by the last getOrderList
 * call, so getOrderList must run before either of them. The order actions find the order id by its
 * list position in mData. Cancel, confirm receipt and delete post a "refresh" MainEvent on
 * success; remind only shows a toast.
 */
package cn.fennoto.jiajia.feature.shop.order;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.OrderListBean;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListPressent extends SuperPresenter<OrderListModel, OrderListContract.View> implements OrderListContract.Presenter {

    /**
     * Page to request next, counted from 1, because onNext treats page 1 as a fresh list.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int limit = 10;
    /**
     * Rows from every page fetched since the last page-1 reply. The positions passed to the action
     * methods index into this list, so they must match what the view last received through
     * setDataAda.
     */
    private List<OrderListBean.OrdersBean> mData = new ArrayList<>();
    /**
     * Filter from the last getOrderList call, reused by refresh and loadMore.
     */
    private int orderType;
    private String keyWord;

    public OrderListPressent(OrderListContract.View view, OrderListModel m) {
        super(view, m);
    }

    @Override
    public void refresh() {
        // Back to page 1 so the reply clears mData and decides the empty state again.
        page = 1;
        getOrderList(orderType, keyWord);
    }

    @Override
    public void getOrderList(int orderType,String keyWord) {
        this.orderType = orderType;
        this.keyWord = keyWord;
        String token = NetUtil.getToken();
        // Captured now because page can change, for example through another loadMore, before this
        // reply arrives. onNext must judge by the page this request asked for.
        final int requestPage = page;
        // The request runs on the io scheduler and the result is handled on the main thread. The
        // HttpFunc map step yields the OrderListBean handed to onNext.
        RestApi.get().getOrderList(token, orderType, page, limit,keyWord).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new HttpFunc<OrderListBean>())
                .subscribe(new MySubscriber<OrderListBean>(mView) {
                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        // Only a page-1 reply clears the list and decides whether the empty view
                        // shows; later pages only append. Example: page 1 with totalCount 0 shows
                        // the empty view, and page 2 with 10 orders grows mData from 10 to 20
                        // rows.
                        if (requestPage == 1) {
                            mData.clear();
                            if(orderListBean==null||orderListBean.getTotalCount()==0){
                                mView.showEmpty(true);
                            }else{
                                mView.showEmpty(false);
                            }
                        }
                        // A null body still leads to setDataAda and cancelRefresh, so the spinner
                        // stops with the current rows.
                        if (orderListBean != null) {
                            mData.addAll(orderListBean.getOrders());
                        }
                        mView.setDataAda(mData);
                        mView.cancelRefresh();
                    }
                });
    }

    @Override
    public void loadMore() {
        // Incremented before the request, so the reply sees requestPage above 1 and appends.
        page++;
        mView.setLoading(true);
        getOrderList(orderType, keyWord);
    }

    @Override
    public void cancelOrder(final int position) {
        mView.setLoading(true);
        mView.setLoading(true);
        // position must be a valid index into mData, otherwise get throws before any request is
        // sent.
        RestApi.get().cancelOrder(NetUtil.getToken(), mData.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean bean) {
                        // Success is only the string return code "200". The list is not edited
                        // here; the posted "refresh" event makes subscribers that handle it reload
                        // page 1.
                        if(bean.getReturnCode().equals("200")){
                            mView.showToast("订单已被取消！");
                            EventBus.getDefault().post(new MainEvent("refresh"));
                        }else {
                            mView.showToast(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void remind(int position) {
        mView.setLoading(true);
        RestApi.get().notifyFahuo(NetUtil.getToken(), mData.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean bean) {
                        // Any code other than "200" shows the server's message instead.
                        if(bean.getReturnCode().equals("200")){
                            mView.showToast("提醒发货成功！");
                        }else {
                            mView.showToast(bean.getMsg());
                        }
                    }
                });
    }

    public void complete(int position) {
        mView.setLoading(true);
    }

    @Override
    public void confirmReceipt(int position) {
        mView.setLoading(true);
        RestApi.get().confirmReceipt(NetUtil.getToken(),mData.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean bean) {
                        // Loading is cleared before the result is checked, so it ends on both
                        // success and failure replies.
                        mView.setLoading(false);
                        if(bean.getReturnCode().equals("200")){
                            mView.showToast("确认收货成功！");
                            EventBus.getDefault().post(new MainEvent("refresh"));
                        }else {
                            mView.showToast(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void orderDelete(final int position) {
        mView.setLoading(true);
        // The id is read by position at call time, before the server removes the order.
        RestApi.get().deleteOrder(NetUtil.getToken(),mData.get(position).getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean bean) {
                        mView.setLoading(false);
                        if(bean.getReturnCode().equals("200")){
                            mView.showToast("订单已被删除！");
                            EventBus.getDefault().post(new MainEvent("refresh"));
                        }else {
                            mView.showToast(bean.getMsg());
                        }
                    }
                });
    }
}
