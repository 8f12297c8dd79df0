package cn.fennoto.jiajia.feature.shop.confirm;

/**
 * 商城下单结果。Every value is passed on to the payment screen as a String extra.
 */
public class OrderSubmit {

    /**
     * Id : 订单Id
     * OrderNo : 订单号
     * CreateTime : 下单时间
     * PayFee : 应付金额，两位小数，如 "0.00"
     * CurrentServerTime : 服务器当前时间
     */

    private String Id;
    private String OrderNo;
    private String CreateTime;
    /**
     * Compared as text: only "0.00" is treated as nothing to pay.
     */
    private String PayFee;
    private String CurrentServerTime;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getPayFee() {
        return PayFee;
    }

    public void setPayFee(String PayFee) {
        this.PayFee = PayFee;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String CurrentServerTime) {
        this.CurrentServerTime = CurrentServerTime;
    }
}
