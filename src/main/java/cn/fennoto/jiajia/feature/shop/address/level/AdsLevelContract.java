/*
 * Contract between the address-level screen and its presenter: the presenter loads one level's
 * entries by parent id and hands the list back to the view.
 */
package cn.fennoto.jiajia.feature.shop.address.level;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.AdsLevelList;

import java.util.List;

public interface AdsLevelContract {

    interface Presenter {
        void getLevelList(String id);
    }

    interface View extends BaseView{
        void success(List<AdsLevelList> levelLists);
    }
}
