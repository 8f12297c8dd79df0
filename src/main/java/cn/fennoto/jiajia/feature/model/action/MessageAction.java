package cn.fennoto.jiajia.feature.model.action;

import android.content.Context;

import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.Api;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class MessageAction extends BaseAction {

    private Api api = RestApi.get();

    // 消息中心的不同分类
    public Subscription messageCategory(Context context, int category, int pageno, Subscriber subscriber) {
        // 判断是否是管理员
        String third, tube;
        User.DataBean.MemberBean userData = User.DataBean.MemberBean.getMember().getUserData();
        if (userData.isManager() || userData.isMaster()) {
            third = userData.getThirdAreaId();
            tube = userData.getSecondTubeId();
        } else {
            third = SPFUtil.getValue(context, "ThirdAreaId");
            tube = SPFUtil.getValue(context, "SecondTubeId");
        }

        Subscription rxSubscription1 = api
                .messageCategory(NetUtil.getToken(), category, third, tube, pageno, 15)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
        add(rxSubscription1);
        return rxSubscription1;
    }


    /**
     * Managers and masters use the account's ids, as messageCategory and HomeAction.UnReadMsg do;
     * other members the ids in preferences.
     */
    public Subscription UnReadMsg(Context context, int pager, Subscriber subscriber) {
        User.DataBean.MemberBean userData = User.DataBean.MemberBean.getMember().getUserData();
        boolean staff = userData.isManager() || userData.isMaster();
        Subscription rxSubscription1 = api
                .UnReadMsg(NetUtil.getToken(), staff ? userData.getThirdAreaId() : SPFUtil.getValue(context, "ThirdAreaId"),
                        staff ? userData.getSecondTubeId() : SPFUtil.getValue(context, "SecondTubeId"), pager, 15)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
        add(rxSubscription1);
        return rxSubscription1;
    }


    /**
     * Marks one message as read. The returned value is discarded, and the caller only gets the
     * Subscription back.
     */
    public Subscription setSingleRead(String MessageId) {
        Subscription rxSubscription1 = api
                .setSingleRead(NetUtil.getToken(), MessageId)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                });
        add(rxSubscription1);
        return rxSubscription1;
    }

}
