/*
 * Runs the cart screen's logic: it loads the user's cart from RestApi, keeps the returned shop
 * list in mList, and prices, selects or deletes items by walking that same list. getCartList must
 * succeed before selectAll, orderCalculate or delectCart run, because they iterate mList without a
 * null check (isAllSelect alone tolerates null). Only items that are checked and have status 1
 * count toward the total, a deletion or an order calculation. A successful delete does not edit
 * mList; it posts a refresh event, and the list is reloaded from the server.
 */
package cn.fennoto.jiajia.feature.shop.cart;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.CartGoods;
import cn.fennoto.jiajia.net.bean.CartListModel;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.net.model.CartModel;
import cn.fennoto.jiajia.utils.DoubleUtil;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CartPresenter extends SuperPresenter<CartModel, CartContract.View>
        implements CartContract.Presenter {

    /**
     * Replaced as a whole on each successful getCartList; the selection methods below change flags
     * on its elements in place and then hand the same list back to the view.
     */
    private List<CartListModel.DataBean> mList;//购物车列表
    private int position;

    public CartPresenter(CartContract.View view, CartModel m) {
        super(view, m);
    }

    @Override
    public void getCartList() {
        mView.setLoading(true);
        RestApi.get().getCartList(NetUtil.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CartListModel>(mView) {
                    @Override
                    public void onNext(CartListModel cartGoods) {
                        // Each load discards the old list, so earlier selections are lost and are
                        // reset by the selectAll(false) below.
                        mList = cartGoods.getData();
                        mView.replaceData(mList);
                        // The size stored is the number of shops, not the number of items.
                        mModel.setSize(mList.size());
                        // Clears every shop and item tick on the fresh data and pushes the list to
                        // the view a second time.
                        selectAll(false);
                    }
                });
    }

    @Override
    public void reduce(int position) {
        mView.showToast("亲，不能再少了。");
    }

    @Override
    public void add(int position) {
        this.position = position;
    }

    @Override
    public void orderCalculate() {

        List<CartListModel.DataBean> list = new ArrayList<>();
        // For each shop, collects the ids of its checked status-1 items into selectedId; shops
        // with none get null, so ids from an earlier call don't carry over.
        for (CartListModel.DataBean dataBean : mList) {
            List<String> carIds = new ArrayList<>();
            for (CartGoods.CartsBean b : dataBean.getCarts()) {
                if (b.isChecked() && b.getStatus() == 1) {
                    carIds.add(b.getId());
                }
            }
            if (carIds.size() > 0) {
                dataBean.setSelectedId(carIds);
                list.add(dataBean);
            } else {
                dataBean.setSelectedId(null);
            }
        }

        // No shop has a usable selection, so no request is made.
        if (list.size() == 0) {
            mView.showToast("请先选择商品!");
        } else {
            // Only the first shop that has a selection is priced: with shop A empty, B holding two
            // ticked items and C one, the request carries just B's two ids.
            final CartListModel.DataBean dataBean = list.get(0);
            mView.setLoading(true);
            // The body is built as an Observable, and the calculate call is chained onto it with
            // flatMap; HttpFunc then unwraps ResponseBody<OrderCalculate> into the OrderCalculate
            // passed to onNext.
            ParamsBuilder.builder()
                    .add("CartIds", dataBean.getSelectedId())
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<ResponseBody<OrderCalculate>>>() {
                        @Override
                        public Observable<ResponseBody<OrderCalculate>> call(RequestBody requestBody) {
                            return RestApi.get().orderCalculate(NetUtil.getToken(), requestBody);
                        }
                    })
                    .map(new HttpFunc<OrderCalculate>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<OrderCalculate>(mView) {
                        @Override
                        public void onNext(OrderCalculate orderCalculate) {
                            // The view also gets the ids and the shop, so the confirm screen can
                            // recalculate with the same selection.
                            mView.toConfirmOrder(orderCalculate, dataBean.getSelectedId(), dataBean);
                        }
                    });
        }
    }

    @Override
    public void selectAll(boolean isSelect) {
        // Sets the shop flag and every item flag, whatever the item's status; status is only
        // filtered when totals are computed.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setAllSelected(isSelect);
            for (CartGoods.CartsBean b : mList.get(i).getCarts()) {
                b.setChecked(isSelect);
            }
        }
        mView.replaceData(mList);
    }

    @Override
    public boolean isAllSelect() {
        // Starts true, so it stays true when mList is null or no item has status 1.
        boolean isAll = true;
        double totalCount = 0.00;
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                for (CartGoods.CartsBean b : mList.get(i).getCarts()) {
                    // Like delectCart and orderCalculate, only status-1 items count.
                    if (b.getStatus() != 1) continue;
                    if (b.isChecked()) {
                        // Example: ticked items at 12.5 × 2 and 3 × 1 give 28.0; an unticked
                        // status-1 item only clears isAll.
                        totalCount += b.getPrice() * b.getQuantity();
                    } else {
                        isAll = false;
                    }
                }
            }
            // The price is written only when a list exists; with mList null, the old price stays.
            mModel.price.set(DoubleUtil.keepTowDecimal(totalCount));
        }
        return isAll;
    }

    @Override
    public void delectCart(int position) {
        // Builds a comma-joined id list over all shops, not just the shop at position.
        StringBuilder sb = new StringBuilder();
        for (CartListModel.DataBean dataBean : mList) {
            for (CartGoods.CartsBean b : dataBean.getCarts()) {
                if (b.isChecked() && b.getStatus() == 1) {
                    sb.append(b.getId()).append(",");
                }
            }
        }

        // Drops the trailing separator, so "a,b," becomes "a,b"; an empty builder means nothing
        // usable was ticked.
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        else {
            mView.showToast("请至少选择一件商品!");
            return;
        }

        mView.setLoading(true);
        RestApi.get().deleteCart(NetUtil.getToken(), sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(mView) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        mView.setLoading(false);
                        // The server signals success with return code "200"; any other code shows
                        // the server's message, and the cart stays as it was.
                        if ("200".equals(o.getReturnCode())) {
                            EventBus.getDefault().post(new MainEvent("cart_refresh"));
                        } else {
                            mView.showToast(o.getMsg());
                        }
                    }
                });
    }
}
