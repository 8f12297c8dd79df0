/*
 * Sends visitor requests to the REST API held in api: addVisitor posts a new visitor, and
 * MyVisitors fetches one page of visitors for the stored community. Each call attaches the current
 * token and id from NetUtil, runs the request on the io scheduler and delivers results on the
 * Android main thread. It then passes the Subscription to the inherited add before returning it,
 * so callers and the base class hold the same handle.
 */
package cn.fennoto.jiajia.feature.model.action;

import android.content.Context;

import cn.fennoto.jiajia.feature.model.data.request.VisitRequest;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.Api;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VisitAction extends BaseAction {

    /**
     * Obtained once in the constructor and shared by both calls.
     */
    private Api api;

    public VisitAction() {
        api = RestApi.get();
    }

    public Subscription addVisitor(VisitRequest request, Subscriber subscriber) {
        // No HttpFunc mapping here, so the subscriber receives the API's emission unchanged.
        Subscription s = api.addVisitor(NetUtil.getToken(), NetUtil.getId(), request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(s);
        return s;
    }

    public Subscription MyVisitors(Context context, int pageNumber , Subscriber subscriber,boolean isSelf) {
        // The community id comes from the stored value under the key ThirdAreaId, not from the
        // caller.
        String communityId = SPFUtil.getValue(context, "ThirdAreaId");
        // Fixed page size: pageNumber 2 asks the server for the second block of 15 records.
        final int pageSize = 15;
        // The response is mapped through HttpFunc before it reaches the subscriber; isSelf is
        // forwarded to the API as given.
        Subscription s = api.MyVisitors(NetUtil.getToken(), NetUtil.getId(),communityId,pageNumber,pageSize,isSelf).
                map(new HttpFunc<>()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(s);
        return s;
    }
}
