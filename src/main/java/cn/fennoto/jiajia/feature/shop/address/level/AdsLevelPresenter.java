/*
 * Loads the children of one address entry for the level screen and passes the list to its view. It
 * sets the view loading, requests the district list with the user's token, moves the response to
 * the main thread, maps it through HttpFunc, and calls the view's success with the result.
 */
package cn.fennoto.jiajia.feature.shop.address.level;

import android.text.TextUtils;

import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.AdsLevelList;
import cn.fennoto.jiajia.utils.NetUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class AdsLevelPresenter implements AdsLevelContract.Presenter{

    private AdsLevelContract.View mView;

    public AdsLevelPresenter(AdsLevelContract.View view){
        mView = view;
    }
    @Override
    public void getLevelList(String id) {
        mView.setLoading(true);
        // A null or empty parent id becomes "0", which requests the top level.
        RestApi.get().getDistrictList(NetUtil.getToken(), TextUtils.isEmpty(id)?"0":id)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<List<AdsLevelList>>())
                .subscribe(new MySubscriber<List<AdsLevelList>>(mView) {
                    @Override
                    public void onNext(List<AdsLevelList> listResponseBody) {
                        mView.success(listResponseBody);
                    }
                });
    }
}
