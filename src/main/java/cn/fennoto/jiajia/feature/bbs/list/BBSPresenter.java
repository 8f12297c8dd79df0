/*
 * Presenter for the forum plate list. It fetches the plates for the area id stored in preferences,
 * and it asks for moderator rights on the selected plate. It also holds the selection state that
 * the view sets through its setters. Each request's subscriber joins one CompositeSubscription, so
 * unsubscribe cancels every pending request. Results are observed on the main thread and reach the
 * view either as a plate list or as a message.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import cn.fennoto.jiajia.feature.App;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Base;
import cn.fennoto.jiajia.net.bean.ForumPlate;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class BBSPresenter implements BBSContract.Presenter {

  private CompositeSubscription mSubscription = new CompositeSubscription();
  private BBSContract.View mView;
  private boolean isPlate;
  private String selectForumPlateId;
  private int position;

  public BBSPresenter(BBSContract.View mView) {
    this.mView = mView;
    // Registers itself with the view on construction, so creating the presenter is enough to link
    // the two.
    this.mView.setPresenter(this);
  }

  @Override
  public void subscribe() {
  }

  @Override
  public void unsubscribe() {
    // clear() unsubscribes pending requests but leaves the composite usable, so later
    // getForumPlate or applyBM calls can still add to it.
    mSubscription.clear();
  }

  @Override
  public void getForumPlate() {
    MySubscriber<ForumPlate> subscriber = new MySubscriber<ForumPlate>(mView) {
      @Override
      public void onNext(ForumPlate forumPlate) {
        // Only a return code of "200" counts as success; any other code shows the server's message
        // instead.
        if (forumPlate.getReturnCode().equals("200")) {
          mView.showForumPlate(forumPlate.getData().getForumPlate());
        } else {
          mView.showMsg(forumPlate.getMsg());
        }
      }
    };
    mSubscription.add(subscriber);
    RestApi.get().forumPlate(NetUtil.getToken(), SPFUtil.getValue(App.getContext(),"ThirdAreaId"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber);
  }

  @Override
  public void applyBM() {
    // The request is sent only when the view has not marked the user as moderator of this plate.
    // It uses whatever id setSelectForumPlateId stored last.
    if (!isPlate){
      MySubscriber<Base> subscriber = new MySubscriber<Base>(mView) {
        @Override
        public void onNext(Base base) {
          if (base.getReturnCode().equals("200")) {
            mView.showMsg("申请已提交~");
          } else {
            mView.showMsg(base.getMsg());
          }
        }
      };
      mSubscription.add(subscriber);
      RestApi.get().bbsBMapply(NetUtil.getToken(),selectForumPlateId)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(subscriber);
    }else{
      mView.showMsg("您已是该模块的版主了~");
    }
  }

  @Override
  public void setPlate(boolean plate) {
    isPlate = plate;
  }

  @Override
  public boolean isPlate() {
    return isPlate;
  }

  @Override
  public String getPlate() {
    return selectForumPlateId;
  }

  @Override
  public void setSelectForumPlateId(String selectForumPlateId) {
    this.selectForumPlateId = selectForumPlateId;
  }

  @Override
  public void setPosition(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
