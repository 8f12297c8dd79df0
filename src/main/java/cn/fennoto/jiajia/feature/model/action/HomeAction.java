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
import rx.schedulers.Schedulers;

public final class HomeAction extends BaseAction {

    private Api api = RestApi.get();

    /**
     * retry() with no limit resubscribes after every error, so this subscriber never receives
     * onError. MyThirdArea2 is the same request without retry, and its errors do reach the
     * subscriber.
     */
    public Subscription MyThirdArea(final Subscriber subscriber) {
        Subscription rxSubscription1 = api
                .MyThirdArea(NetUtil.getToken(), NetUtil.getId())
                .map(new HttpFunc<>())
                .retry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
        add(rxSubscription1);
        return rxSubscription1;
    }

    public Subscription MyThirdArea2(final Subscriber subscriber) {
        Subscription rxSubscription1 = api
                .MyThirdArea(NetUtil.getToken(), NetUtil.getId())
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
        add(rxSubscription1);
        return rxSubscription1;
    }

    /**
     * Managers and masters query with the area ids stored on their account, read through
     * userData.getUserData(). Every other user queries with the ids saved in preferences.
     */
    public Subscription UnReadMsg(Context context, int pager, Subscriber subscriber) {
        //  判断是否是管理员
        String Third;
        String Tube;
        User.DataBean.MemberBean userData = User.DataBean.MemberBean.getMember().getUserData();
        if (userData.isManager() || userData.isMaster()) {
            Third = userData.getUserData().getThirdAreaId();
            Tube = userData.getUserData().getSecondTubeId();
        } else {
            Third = SPFUtil.getValue(context, "ThirdAreaId");
            Tube = SPFUtil.getValue(context, "SecondTubeId");
        }

        // Unread messages are requested in pages of 15.
        Subscription rxSubscription1 = api
                .UnReadMsg(NetUtil.getToken(), Third, Tube, pager, 15)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(subscriber);
        add(rxSubscription1);
        return rxSubscription1;
    }

}
