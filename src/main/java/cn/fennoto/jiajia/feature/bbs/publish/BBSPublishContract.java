/*
 * Contract between the publish screen and its presenter. The presenter sends a post's plate id,
 * title, content and image paths and holds the chosen plate id. The view shows messages and closes
 * the screen.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import cn.fennoto.jiajia.base.BaseView;

import java.util.List;

public interface BBSPublishContract {
  interface View extends BaseView {
    void showMsg(String msg);

    void finishActivity();

    void setPresenter(Presenter presenter);
  }

  interface Presenter {
    void send(String forumId ,String title, String content, List<String> imagePaths);

    String getForumPlateId();

    void setForumPlateId(String forumPlateId);

    void subscribe();

    void unsubscribe();
  }
}
