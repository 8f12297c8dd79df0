/*
 * Wraps the fee, charity and payment endpoints of RestApi as RxJava subscriptions. Each method
 * supplies the token, and where the call needs them the user id and the SecondTubeId or
 * ThirdAreaId values read through SPFUtil with the given Context. It passes the result through
 * HttpFunc, runs the call on the io scheduler, delivers to the caller's Subscriber on the main
 * thread, registers the Subscription with add() and returns it. List calls use a fixed page size
 * of 15. The two payment methods add a second step: Zfbpay runs the Alipay SDK on the signed
 * order, and wxPay parses the signed data into WeiXinPay.
 */
package cn.fennoto.jiajia.feature.model.action;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.fennoto.jiajia.feature.model.data.request.AgentFeeRequest;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest;
import cn.fennoto.jiajia.feature.model.data.request.PFOrderRequest1;
import cn.fennoto.jiajia.feature.model.data.response.WeiXinPay;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.Api;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.pay.PayResult;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeeRecordsAction extends BaseAction {

    /**
     * One Api instance from RestApi, shared by every call in this action.
     */
    private Api api = RestApi.get();

    //物业费缴费记录
    public Subscription FeeRecords(Context context, int status, int pageNo, String MonthFee, Subscriber subscriber) {
        // Status, page and month filter are passed through unchanged; only ThirdAreaId is read
        // from preferences here.
        Subscription subscribe = api.FeeRecords(NetUtil.getToken(), status, SPFUtil.getValue(context, "ThirdAreaId"), pageNo, MonthFee, 15)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    //代缴费
    public Subscription AgentFeeOrder2(Context context, int status, int pageNo, String monthNumber, Subscriber subscriber) {
        // Calls AgentFeeList with the caller's status and month; PaymentIngFragment1 calls the
        // same endpoint directly with status 1.
        Subscription subscribe = api.AgentFeeList(NetUtil.getToken(), NetUtil.getId(), status,
                SPFUtil.getValue(context, "ThirdAreaId"), monthNumber, pageNo, 15)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription PropertyFeeOrder(Context context, PFOrderRequest Pf, Subscriber subscriber) {
        Subscription subscribe = api.PropertyFeeOrder(NetUtil.getToken(), Pf)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription AgentFeeList(Context context, int pagerNo, Subscriber subscriber) {
        // A different AgentFeeList overload: page, then size 15, then both area ids, with no
        // status or month.
        Subscription subscribe = api.AgentFeeList(NetUtil.getToken(), NetUtil.getId(), pagerNo, 15,
                SPFUtil.getValue(context, "SecondTubeId"),
                SPFUtil.getValue(context, "ThirdAreaId"))
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription AgentFeeOrder(Context context, PFOrderRequest1 PFO, Subscriber subscriber) {
        Subscription subscribe = api.AgentFeeOrder(NetUtil.getToken(), PFO)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription AgentFee(Context context, AgentFeeRequest PF2, Subscriber subscriber) {
        Subscription subscribe = api.AgentFee(NetUtil.getToken(), NetUtil.getId(), PF2)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription MyCharityRecords(Context context, Subscriber subscriber) {
        Subscription subscribe = api.MyCharityRecords(
                NetUtil.getToken(), NetUtil.getId(),
                SPFUtil.getValue(context, "SecondTubeId"),
                SPFUtil.getValue(context, "ThirdAreaId"))
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    /**
     * 获取物业费列表
     *
     * @param OrderType 订单状态
     */
    public Subscription MyFeeOrders(Context context, String OrderType, int pageNo, Subscriber subscriber) {
        // Unlike the other list calls, the size 15 comes before pageNo in this call.
        Subscription subscribe = api.MyFeeOrders(NetUtil.getToken(), SPFUtil.getValue(context, "SecondTubeId"),
                SPFUtil.getValue(context, "ThirdAreaId"), OrderType, 15, pageNo)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    /**
     * 按月份号搜索物业费列表
     *
     * @param MonthFee 月份号
     */
    public Subscription SearchFeeOrder(Context context, String MonthFee, int pageNo, Subscriber subscriber) {
        // Month filter first, then page and size 15, then both area ids.
        Subscription subscribe = api.SearchFeeOrder(NetUtil.getToken(), MonthFee, pageNo, 15,
                SPFUtil.getValue(context, "SecondTubeId"),
                SPFUtil.getValue(context, "ThirdAreaId"))
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription megerFeedOrder(Context context, String userMonth, int mPage, Subscriber subscriber) {
        // TextUtils.isEmpty treats both null and "" as empty. Example: with "" this returns
        // MyFeeOrders(context, "1", mPage); with a typed month it returns SearchFeeOrder with that
        // month and the same page.
        if (TextUtils.isEmpty(userMonth)) {
            return MyFeeOrders(context, "1", mPage, subscriber);
        } else {
            return SearchFeeOrder(context, userMonth, mPage, subscriber);
        }
    }

    public Subscription PayNow(Context context, String OrderId, Subscriber subscriber) {
        Subscription subscribe = api.PayNow(NetUtil.getToken(), OrderId)
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription CharityOrder(Context context, String charityRecordId, Subscriber subscriber) {
        Subscription subscribe = api.CharityOrder(NetUtil.getToken(), charityRecordId,
                SPFUtil.getValue(context, "SecondTubeId"),
                SPFUtil.getValue(context, "ThirdAreaId"))
                .map(new HttpFunc<>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    public Subscription Zfbpay(final FragmentActivity activity, String orderid, Subscriber subscriber) {
        // The first step fetches the signed Alipay order string for this order from SignInfo.
        Subscription subscribe = api.SignInfo(NetUtil.getToken(), "alipay", orderid, "0")
                .map(new HttpFunc<>()).map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // payV2 blocks until the Alipay screen returns. It runs inside map, which
                        // executes on the io thread chosen by subscribeOn and so stays off the
                        // main thread; the true argument lets the SDK show its loading UI.
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(s, true);
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        String demo = payResult.getMemo();
                        // Any status other than Alipay's success code "9000" becomes an exception
                        // carrying the memo, so the subscriber gets onError and never onNext.
                        if (!resultStatus.equals("9000")) {
                            throw new RuntimeException(demo);
                        }
                        return resultInfo;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

    /**
     * Takes no Context because this call reads no preference values.
     */
    public Subscription wxPay(String orderId, Subscriber subscriber) {
        // The same SignInfo call with the channel "weixin"; the returned string is parsed as JSON
        // into WeiXinPay.
        Subscription subscribe = api.SignInfo(NetUtil.getToken(), "weixin", orderId, "0")
                .map(new HttpFunc<>()).map(new Func1<String, WeiXinPay>() {
                    @Override
                    public WeiXinPay call(String s) {
                        WeiXinPay wxp = null;
                        // A parse failure is rethrown as a RuntimeException, so it reaches the
                        // subscriber's onError with that message.
                        try {
                            Gson gson = new Gson();
                            wxp = gson.fromJson(s, WeiXinPay.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw new RuntimeException("无法解密数据");
                        }
                        return wxp;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(subscriber);
        add(subscribe);
        return subscribe;
    }

}
