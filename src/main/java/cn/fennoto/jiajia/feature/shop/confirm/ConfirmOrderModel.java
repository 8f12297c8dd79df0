/*
 * Holds the state of the order-confirmation screen for Android data binding. setData copies a
 * server order calculation into observable fields, updataAddress swaps in a chosen delivery
 * address, and setIsUserIntergral toggles the points discount. The discount and point count worked
 * out in setData stay in total and useIntergral, so the toggle and the order submission reuse them
 * until the next setData. setData must run before the other mutators, because they read mData.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableDouble;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

import java.util.Locale;

public class ConfirmOrderModel extends BaseObservable {

    private OrderCalculate mData;
    public ObservableBoolean hasDefaultAds = new ObservableBoolean();
    public ObservableField<String> receiver = new ObservableField<>();//收货人

    public ObservableField<String> phone = new ObservableField<>();//收货人电话
    public ObservableField<String> address = new ObservableField<>();//收货地址信息

    public ObservableField<String> goodsNum = new ObservableField<>();//商品数量
    public ObservableField<String> shopName = new ObservableField<>();//店铺名称


    public ObservableDouble goodsFee = new ObservableDouble();//商品金额

    public ObservableDouble totalFee = new ObservableDouble();//商品金额

    public ObservableDouble postFee = new ObservableDouble();//运费
    public ObservableField<String> postFeeStr = new ObservableField<>();//运费

    public ObservableBoolean isUseIntegral = new ObservableBoolean();//是否使用积分
    public ObservableDouble canUseIntegral = new ObservableDouble();//可使用的积分
    public ObservableField<String> canUseIntegralStr = new ObservableField<>();//可使用的积分


    private String mRemark;
    private Context mContext;
    /**
     * Last address picked through updataAddress; kept so that a later setData whose data carries
     * no address still shows and submits it.
     */
    private Address addressBean;

    @Bindable
    public String getAllMoney() {
        // goodsFee already has the points discount taken off when points are on, so this is the
        // payable total. Example: goods 100, postage 10, discount 20 gives "￥90.00".
        return "￥" + String.format(Locale.US, "%.2f", goodsFee.get() + postFee.get());
    }

    public ConfirmOrderModel(Context context) {
        mContext = context;
    }

    /**
     * Money the points can take off, never more than the goods amount; subtracted from goodsFee
     * while points are switched on.
     */
    double total;
    /**
     * Points spent for that discount; the presenter reads it when the order is submitted.
     */
    public int useIntergral;

    public void setData(OrderCalculate data) {
        // A recalculation returned without an address falls back to the one the user already
        // picked, so the selection is not lost.
        if (data.getAddress() == null && addressBean != null) {
            data.setAddress(addressBean);
        }
        this.mData = data;
        hasDefaultAds.set(data.getAddress() != null);
        if (data.getAddress() != null) {
            receiver.set("收货人：" + data.getAddress().getContacts());
            phone.set(data.getAddress().getPhone());
            address.set("收货地址：" + data.getAddress().getRegionName() + data.getAddress().getAddress());
        }
        goodsNum.set("共" + data.getGoods().getTotalQuantity() + "件商品   ");
        goodsFee.set(data.getGoodsAmount());
        totalFee.set(data.getGoodsAmount());
        postFee.set(data.getShippingFee());
        shopName.set(data.getShopName());
        // A zero shipping fee shows the free-postage text; otherwise the raw double is appended,
        // so 10.0 gives "￥10.0".
        if (data.getShippingFee() == 0) {
            postFeeStr.set("包邮");
        } else {
            postFeeStr.set("￥" + data.getShippingFee());
        }

        // Each new calculation starts with points off, matching goodsFee being reset to the full
        // goods amount above.
        isUseIntegral.set(false);
        total = data.getIntegralDiscountRate() * data.getAvailableIntegral();

        // Caps the discount at the goods amount and converts it back to points. Example: rate 0.5
        // and 100 points give 50; with goods 30 the discount drops to 30 and 30 / 0.5 = 60 points
        // are used, while with goods 80 all 100 points are used.
        if (total > data.getGoodsAmount()) {
            total = data.getGoodsAmount();
            useIntergral = (int) (data.getGoodsAmount() / data.getIntegralDiscountRate());
        } else {
            useIntergral = data.getAvailableIntegral();
        }

        canUseIntegralStr.set("共" + data.getAvailableIntegral() + "积分,可使用" + useIntergral + "积分，抵扣" + total + "元");

        // 4: allMoney, 2: addressStatus
        notifyPropertyChanged(4);
        notifyPropertyChanged(2);

    }

    /**
     * Flips the points switch and recomputes goodsFee from the unchanged goods amount, so repeated
     * taps never stack the discount; only allMoney needs a notify because goodsFee is itself
     * observable.
     */
    public void setIsUserIntergral() {
        isUseIntegral.set(!isUseIntegral.get());
        if (isUseIntegral.get()) {
            goodsFee.set(mData.getGoodsAmount() - total);
        } else {
            goodsFee.set(mData.getGoodsAmount());
        }
        notifyPropertyChanged(4);
    }

    public void updataAddress(Address bean) {
        addressBean = bean;
        // Writes into mData, so setData must have run first; a null bean clears hasDefaultAds but
        // leaves the old receiver, phone and address text in place.
        mData.setAddress(bean);
        hasDefaultAds.set(bean != null);
        if (bean != null) {
            receiver.set("收货人：" + bean.getContacts());
            phone.set(bean.getPhone());
            address.set("收货地址：" + bean.getRegionName() + bean.getAddress());
        }
        notifyPropertyChanged(2);

    }


    public OrderCalculate getData() {
        return mData;
    }

    /**
     * Picks the address background from hasDefaultAds; refreshed through notifyPropertyChanged(2)
     * after setData and updataAddress.
     */
    @Bindable
    public Drawable getAddressStatus() {
        return hasDefaultAds.get() ?
                ContextCompat.getDrawable(mContext, R.mipmap.ic_ads_bg_yes) :
                ContextCompat.getDrawable(mContext, R.mipmap.ic_ads_bg_no);
    }

    public void setRemark(String s) {
        mRemark = s;
    }

    public String getRemark() {
        return mRemark;
    }
}
