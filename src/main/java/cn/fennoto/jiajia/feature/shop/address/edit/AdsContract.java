/*
 * Declares the calls between the address edit screen and its presenter, for saving, contacts, area
 * picking and success.
 */
package cn.fennoto.jiajia.feature.shop.address.edit;

import cn.fennoto.jiajia.base.BaseView;

public interface AdsContract {
    interface View extends BaseView {
        void onSuccess();

        void readContacts();

        void toGetArea();

        void save();
    }

    interface Presenter {
        void addAddress();

        void editAddress();

        void getHouse();
    }
}
