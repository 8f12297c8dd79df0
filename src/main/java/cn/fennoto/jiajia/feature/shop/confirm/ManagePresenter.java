/*
 * Manages the user's delivery address list: fetching it for the area id stored in shared
 * preferences under ThirdAreaId, marking an address as default, deleting one, and asking the view
 * to open the editor. Each request puts the view into loading and reports back through the view's
 * callbacks on the Android main thread.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import android.content.Context;

import cn.fennoto.jiajia.base.SuperPresenter;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.feature.shop.address.AddressListModel;
import cn.fennoto.jiajia.feature.shop.address.ManageContract;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.AddressList;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import rx.android.schedulers.AndroidSchedulers;

public class ManagePresenter extends SuperPresenter<AddressListModel,ManageContract.View> implements ManageContract.Presenter{

    private Context context;

    public ManagePresenter(Context context, ManageContract.View view, AddressListModel m) {
        super(view, m);
        this.context=context;
    }

    @Override
    public void getAdsList() {

        mView.setLoading(true);

        // observeOn comes before map here, so HttpFunc unwraps the list on the main thread as
        // well.
        RestApi.get().getAdsList(NetUtil.getToken(), SPFUtil.getValue(context,"ThirdAreaId"))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<AddressList>())
                .subscribe(new MySubscriber<AddressList>(mView) {
                    @Override
                    public void onNext(AddressList addressList) {
                        mView.success(addressList);
                    }
                });
    }

    @Override
    public void toAdsEdit() {
        mView.toAdsEdit();
    }

    @Override
    public void setDefault(String id) {
        mView.setLoading(true);
        // The response body is not read; the string "default" is passed to the same success method
        // that receives the address list.
        RestApi.get().setDefaultAds(NetUtil.getToken(),id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.success("default");
                    }
                });
    }

    @Override
    public void deletAds(String id) {
        mView.setLoading(true);
        RestApi.get().deletAds(NetUtil.getToken(),id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mView) {
                    // The subscriber is raw, so onNext receives a plain Object, which is ignored;
                    // deleteAds is called on any emitted response.
                    @Override
                    public void onNext(Object o) {
                        mView.deleteAds();
                    }
                });
    }


}
