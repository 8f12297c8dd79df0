/*
 * Holds one order's full detail as a plain mutable record: shop and source, order number, five
 * integer status codes, money amounts, consignee and address, shipping data, time strings, member
 * points, payment name and the goods lines. Each field has a getter and setter that read or write
 * it directly, with no validation, conversion or derived value. The goods lines reuse
 * OrderListBean.OrdersBean.OrderGoodsBean, so a detail record and a list entry carry the same
 * per-item shape. Instances can go through Java serialization as a whole, goods lines included.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming fields or non-private methods changes it, and instances serialized before such an edit
 * no longer read back.
 */
public class OrderDetailBean implements Serializable {

    /**
     * Server time, ShippingTime and CreateTime are kept as raw strings; nothing here parses,
     * converts or compares them.
     */
    private String CurrentServerTime;
    private String ShopName;
    private String ShopId;
    private String SourceType;
    private String Id;
    private String OrderNo;
    /**
     * Status codes are raw ints with no mapping here. OrdersBean.handStatusResult gives the
     * OrderStatus codes -1 to 4 labels, with 0 as a real code, so an OrderStatus that was never
     * set reads as 0 and cannot be told apart from code 0.
     */
    private int OrderStatus;
    private int ShippingStatus;
    private int PayStatus;
    private int EvaluateStatus;
    private int RefundStatus;
    /**
     * Money amounts are binary doubles, so a value such as 0.1 is not held exactly, and nothing in
     * this class rounds them.
     */
    private double GoodsAmount;

    private double IntegralMoney;
    private double PayFee;
    private String Consignee;
    private String RegionName;
    private String Address;
    private String Tel;
    private String ShippingName;
    private String ShippingCode;
    private String ShippingNo;
    private String ShippingTime;
    private String Memo;
    private String CreateTime;
    /**
     * Stays false when never set.
     */
    private boolean CanRemind;
    private int MemberPoint;
    private String PaymentName;
    private double PointCount;
    private double ShippingFee;

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        CurrentServerTime = currentServerTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getSourceType() {
        return SourceType;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    public double getShippingFee() {
        return ShippingFee;
    }

    public void setShippingFee(double shippingFee) {
        ShippingFee = shippingFee;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getShippingStatus() {
        return ShippingStatus;
    }

    public void setShippingStatus(int shippingStatus) {
        ShippingStatus = shippingStatus;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public int getEvaluateStatus() {
        return EvaluateStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        EvaluateStatus = evaluateStatus;
    }

    public int getRefundStatus() {
        return RefundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        RefundStatus = refundStatus;
    }

    public double getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        GoodsAmount = goodsAmount;
    }

    public double getIntegralMoney() {
        return IntegralMoney;
    }

    public void setIntegralMoney(double integralMoney) {
        IntegralMoney = integralMoney;
    }

    public double getPayFee() {
        return PayFee;
    }

    public void setPayFee(double payFee) {
        PayFee = payFee;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getShippingName() {
        return ShippingName;
    }

    public void setShippingName(String shippingName) {
        ShippingName = shippingName;
    }

    public String getShippingCode() {
        return ShippingCode;
    }

    public void setShippingCode(String shippingCode) {
        ShippingCode = shippingCode;
    }

    public String getShippingNo() {
        return ShippingNo;
    }

    public void setShippingNo(String shippingNo) {
        ShippingNo = shippingNo;
    }

    public String getShippingTime() {
        return ShippingTime;
    }

    public void setShippingTime(String shippingTime) {
        ShippingTime = shippingTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isCanRemind() {
        return CanRemind;
    }

    public void setCanRemind(boolean canRemind) {
        CanRemind = canRemind;
    }

    public int getMemberPoint() {
        return MemberPoint;
    }

    public void setMemberPoint(int memberPoint) {
        MemberPoint = memberPoint;
    }

    public String getPaymentName() {
        return PaymentName;
    }

    public void setPaymentName(String paymentName) {
        PaymentName = paymentName;
    }

    public double getPointCount() {
        return PointCount;
    }

    public void setPointCount(double pointCount) {
        PointCount = pointCount;
    }

    /**
     * Serialized like any other field even though it is declared after the accessors. Its element
     * type lives in OrderListBean, so edits to that nested class change detail records too.
     */
    private List<OrderListBean.OrdersBean.OrderGoodsBean> OrderGoods;

    /**
     * Returns the stored list reference itself, null when never set; changes made through it
     * change this object.
     */
    public List<OrderListBean.OrdersBean.OrderGoodsBean> getOrderGoods() {
        return OrderGoods;
    }

    public void setOrderGoods(List<OrderListBean.OrdersBean.OrderGoodsBean> orderGoods) {
        OrderGoods = orderGoods;
    }
}
