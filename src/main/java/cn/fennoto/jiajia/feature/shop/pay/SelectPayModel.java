package cn.fennoto.jiajia.feature.shop.pay;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.os.CountDownTimer;

/**
 * Bound to the payment layout. setData resets isTimeOut to false and sets the button label each
 * time it is called.
 */
public class SelectPayModel extends BaseObservable {

    public ObservableField<String> orderNo = new ObservableField<>();
    public ObservableField<String> money = new ObservableField<>();
    public ObservableField<String> countDownTime = new ObservableField<>();
    public ObservableField<Boolean> isTimeOut = new ObservableField<>();
    public ObservableField<String> btn = new ObservableField<>();


    private long time;
    CountDownTimer timer;

    /**
     * Stored as a Type ordinal, ALIPAY by default. SelectPayActivity treats every value other than
     * ALIPAY as WeChat.
     */
    private int type = Type.ALIPAY.ordinal();

    public void setData(String order, String m, String orderTime, String current) {
        isTimeOut.set(false);
        btn.set("立即支付");
        orderNo.set(order);
        // A money value of "12.50" shows "￥12.50". A null value shows "￥null".
        money.set("￥" + m);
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
