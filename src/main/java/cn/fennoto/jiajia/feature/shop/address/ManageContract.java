/*
 * Pairs the address screen's presenter actions with the view callbacks that the presenter reports
 * results through.
 */
package cn.fennoto.jiajia.feature.shop.address;

import cn.fennoto.jiajia.base.BaseView;

public interface ManageContract {
    interface Presenter {
        void toAdsEdit();
        void deletAds(String id);
        void getAdsList();
        void setDefault(String id);
    }
    interface View extends BaseView {
        void onFailure();
        void deleteAds();
        void success(Object object);
        void toAdsEdit();
    }
}
