/*
 * Checks the AddressEditModel and sends it to the server as a new or updated address. Both
 * addAddress and editAddress require four fields, showing a toast and stopping if any is empty;
 * otherwise they turn on loading, build a request body with ParamsBuilder, and flatMap it into the
 * matching RestApi call. The response is observed on the main thread, and onNext calls the view's
 * onSuccess, which closes the screen.
 */
package cn.fennoto.jiajia.feature.shop.address.edit;

import android.text.TextUtils;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AdsPresenter extends SuperPresenter<AddressEditModel, AdsContract.View> implements AdsContract.Presenter {

    public AdsPresenter(AdsContract.View view, AddressEditModel m) {
        super(view, m);
    }

    @Override
    public void getHouse() {

    }

    @Override
    public void addAddress() {
        // Postal code and house id are not required here. The region ids are read by position and
        // need at least three entries, which setData, setHouse and the area result each provide.
        if (TextUtils.isEmpty(mModel.getAdsDesciption()) || TextUtils.isEmpty(mModel.getName()) ||
                TextUtils.isEmpty(mModel.getPhone()) || TextUtils.isEmpty(mModel.getArea()) ) {
            mView.showToast("请信息填写完整后再提交!");
            return;
        }
        mView.setLoading(true);
        ParamsBuilder.builder()
                .add("Address", mModel.getAdsDesciption())
                .add("Contacts", mModel.getName())
                .add("Phone", mModel.getPhone())
                .add("Province", mModel.getIds().get(0))
                .add("City", mModel.getIds().get(1))
                .add("District", mModel.getIds().get(2))
                .add("Street", mModel.getIds().size() > 3 ? mModel.getIds().get(3) : null)
                .add("RegionName", mModel.getArea())
                .add("IsDefault", Boolean.valueOf(mModel.isDefaults()))
                .add("ThirdAreaId", mModel.getThirdAreaId())
                .add("HouseId", mModel.getHouseId())
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(RequestBody requestBody) {
                        return RestApi.get().addAddress(NetUtil.getToken(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody>(mView) {

                    @Override
                    public void onNext(ResponseBody response) {
                        // Any delivered response is taken as success; error handling is left to
                        // MySubscriber.
                        AdsPresenter.this.mView.onSuccess();
                    }
                });
    }

    @Override
    public void editAddress() {
        if (TextUtils.isEmpty(mModel.getAdsDesciption()) || TextUtils.isEmpty(mModel.getName()) ||
                TextUtils.isEmpty(mModel.getPhone()) || TextUtils.isEmpty(mModel.getArea())) {
            mView.showToast("请信息填写完整后再提交!");
            return;
        }
        mView.setLoading(true);
        // Editing identifies the record by AddressId from setData and sends only contact and
        // region fields; the default flag, postal code, ThirdAreaId and HouseId are not included.
        ParamsBuilder.builder()
                .add("AddressId", mModel.getAddressId())
                .add("Address", mModel.getAdsDesciption())
                .add("Contacts", mModel.getName())
                .add("Phone", mModel.getPhone())
                .add("Province", mModel.getIds().get(0))
                .add("City", mModel.getIds().get(1))
                .add("District", mModel.getIds().get(2))
                .add("Street", mModel.getIds().size() > 3 ? mModel.getIds().get(3) : null)
                .add("RegionName", mModel.getArea())
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(RequestBody requestBody) {
                        return RestApi.get().editAds(NetUtil.getToken(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody>(mView) {

                    @Override
                    public void onNext(ResponseBody response) {
                        AdsPresenter.this.mView.onSuccess();
                    }
                });

    }
}
