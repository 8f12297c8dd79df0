/*
 * Declares the two roles of the forum plate list screen: a presenter that loads plates and tracks
 * the selected plate id, position and plate flag, and a view that shows lists, plates and messages
 * and is given its presenter.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import cn.fennoto.jiajia.base.BaseView;
import cn.fennoto.jiajia.net.bean.ForumList;
import cn.fennoto.jiajia.net.bean.ForumPlate;

import java.util.List;

public interface BBSContract {
    interface Presenter {
        void subscribe();

        void unsubscribe();

        void applyBM();

        void getForumPlate();

        void setSelectForumPlateId(String id);

        String getPlate();

        void setPosition(int position);

        boolean isPlate();

        void setPlate(boolean plate);
    }

    interface View extends BaseView {
        void showList(List<ForumList> lists);

        void showForumPlate(List<ForumPlate.DataBean.ForumPlateBean> forumPlates);

        void showMsg(String msg);

        void setPresenter(Presenter presenter);
    }
}
