/*
 * Drives the confirm-order screen's server calls: two ways to request an order calculation, from a
 * single goods item or from cart entries, and the final order submission. Each call shows loading
 * on the view, builds a request body with ParamsBuilder, sends it with the user token through
 * RestApi, unwraps the response with HttpFunc and delivers the result to the view on the Android
 * main thread. Calculations go to toConfirmOrder and a submitted order goes to toPay. All three
 * read the current calculation from the model, so it must already hold data.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class ConfirmPresenter extends SuperPresenter<ConfirmOrderModel,ConfirmContract.View> implements ConfirmContract.Presenter{

    public ConfirmPresenter(ConfirmContract.View view, ConfirmOrderModel m) {
        super(view, m);
    }

    /**
     * Recalculates for a buy-now order: only the first item of the current goods list is sent,
     * with IsFromCart 0, so the list must not be empty.
     */
    public void orderCalculateFormDetail() {
        mView.setLoading(true);
        List<Map> goods = new ArrayList<>();

        Map<String,Object> good = new HashMap<>();
        good.put("SingleGoodsId", mModel.getData().getGoods().getList().get(0).getSingleGoodsId());
        good.put("Quantity", mModel.getData().getGoods().getList().get(0).getQuantity());
        goods.add(good);

        // With no address selected the AddressId is sent as an empty string rather than left out;
        // create() yields the built RequestBody, which flatMap then exchanges for the calculate
        // request.
        ParamsBuilder.builder()
                .add("IsFromCart", 0)
                .add("SingleGoods", goods)
                .add("AddressId", mModel.getData().getAddress()==null?"":mModel.getData().getAddress().getId())
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody<OrderCalculate>>>() {
                    @Override
                    public Observable<ResponseBody<OrderCalculate>> call(RequestBody requestBody) {
                        return RestApi.get().orderCalculate(NetUtil.getToken(),requestBody);
                    }
                })
                .map(new HttpFunc<OrderCalculate>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderCalculate>(mView) {
                    // Runs on the main thread because of the observeOn above, so the view can
                    // update the UI directly.
                    @Override
                    public void onNext(OrderCalculate orderCalculate) {
                        mView.toConfirmOrder(orderCalculate);
                    }
                });
    }

    /**
     * Recalculates for the given cart entries, choosing the address id the same way as the
     * single-item request.
     */
    public void orderCalculate(List<String> cartIds) {
        mView.setLoading(true);
        ParamsBuilder.builder()
                .add("CartIds",cartIds)
                .add("AddressId", mModel.getData().getAddress()==null?"":mModel.getData().getAddress().getId())
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody<OrderCalculate>>>() {
                    @Override
                    public Observable<ResponseBody<OrderCalculate>> call(RequestBody requestBody) {
                        return RestApi.get().orderCalculate(NetUtil.getToken(),requestBody);
                    }
                })
                .map(new HttpFunc<OrderCalculate>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderCalculate>(mView) {
                    @Override
                    public void onNext(OrderCalculate orderCalculate) {
                        mView.toConfirmOrder(orderCalculate);
                    }
                });

    }

    @Override
    public void orderSubmit() {
       // Spends the points worked out by the model only while the points switch is on; otherwise 0
       // points are sent.
       int use= mModel.useIntergral;

        if (!mModel.isUseIntegral.get()){
            use=0;
        }
        // Without an address only a toast is shown; no request is made and loading is not started.
        if (mModel.getData().getAddress() == null) {
            mView.showToast("请先选择收货地址!");
        } else {
            List<Map> goods = new ArrayList<>();
            // Copies every item of the calculated goods list, sending the goods id under the key
            // Id rather than the SingleGoodsId used by the calculation request.
            for (int i = 0; i < mModel.getData().getGoods().getList().size(); i++) {
                Map<String, Object> good = new HashMap<>();
                good.put("Id", mModel.getData().getGoods().getList().get(i).getSingleGoodsId());
                good.put("Quantity", mModel.getData().getGoods().getList().get(i).getQuantity());
                goods.add(good);
            }
            mView.setLoading(true);
            // The delivery fields are sent one by one from the selected address, not as an address
            // id.
            ParamsBuilder.builder()
                    .add("Province", mModel.getData().getAddress().getProvince())
                    .add("City", mModel.getData().getAddress().getCity())
                    .add("District", mModel.getData().getAddress().getDistrict())
                    .add("Street", mModel.getData().getAddress().getStreet())
                    .add("Address", mModel.getData().getAddress().getAddress())
                    .add("Consignee", mModel.getData().getAddress().getContacts())
                    .add("RegionName", mModel.getData().getAddress().getRegionName())
                    .add("Tel", mModel.getData().getAddress().getPhone())
                    .add("Goods", goods)
                    .add("Memo", mModel.getRemark())
                    .add("Integral", use)
                    .create()
                    .flatMap(new Func1<RequestBody, Observable<ResponseBody<OrderSubmit>>>() {
                        @Override
                        public Observable<ResponseBody<OrderSubmit>> call(RequestBody requestBody) {
                            return RestApi.get().orderSubmit(NetUtil.getToken(), requestBody);
                        }
                    })
                    .map(new HttpFunc<OrderSubmit>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<OrderSubmit>(mView) {
                        @Override
                        public void onNext(OrderSubmit orderCalculate) {
                            mView.toPay(orderCalculate);
                        }
                    });
        }

    }
}
