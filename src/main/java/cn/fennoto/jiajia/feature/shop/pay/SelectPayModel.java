/*
 * Holds the bindable state of the payment screen and runs its payment countdown. setData fills in
 * the order number and price, works out the milliseconds left, and starts a one-second
 * CountDownTimer. The timer updates the countdown text and, when it finishes, changes the button
 * text and sets isTimeOut. type stores the chosen payment method as a Type ordinal.
 */
package cn.fennoto.jiajia.feature.shop.pay;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.CountDownTimer;

import cn.fennoto.jiajia.utils.TimeUtil;

public class SelectPayModel extends BaseObservable {

    public ObservableField<String> orderNo = new ObservableField<>();
    public ObservableField<String> money = new ObservableField<>();
    public ObservableField<String> countDownTime = new ObservableField<>();
    public ObservableField<Boolean> isTimeOut = new ObservableField<>();
    public ObservableField<String> btn = new ObservableField<>();


    private long time;
    CountDownTimer timer;

    /**
     * Defaults to ALIPAY. It is kept as an int ordinal, which SelectPayActivity compares with
     * Type.ALIPAY.ordinal().
     */
    private int type = Type.ALIPAY.ordinal();

    public void setData(String order, String m, String orderTime, String current) {
        isTimeOut.set(false);
        btn.set("立即支付");
        orderNo.set(order);
        money.set("￥" + m);
        // 下单后一小时内支付：按服务器时间算剩余时间（没有服务器时间时按本机时间）。
        time = current == null ? TimeUtil.getTimeToNow(orderTime) : TimeUtil.getCompartTime(current, orderTime) + TimeUtil.HH;
        // Cancels the earlier timer so repeated setData calls never leave two timers writing the
        // same fields.
        if (timer != null) timer.cancel();
        // Ticks every 1000 ms. A time of zero or less makes start call onFinish at once, so the
        // order shows as timed out straight away.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTime.set("剩余支付时间 " + TimeUtil.getHMSSTR(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                countDownTime.set("订单已超时");
                btn.set("订单已超时");
                isTimeOut.set(true);
            }
        };
        timer.start();
    }

    public enum Type {
        ALIPAY, WXPAY,//支付宝， 微信
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
