/*
 * Models a page of orders: a total count plus a list of OrdersBean entries, each nesting its goods
 * lines (OrderGoodsBean), and each goods line nesting an image record (GoodsImageBean). Besides
 * plain accessors, OrdersBean and OrderGoodsBean carry small helpers that turn stored fields into
 * display strings: a status label, a currency-prefixed total, a shipping-fee prefix, a refund-type
 * label, a goods count, a quantity and a price. The helpers read only the object's own fields, so
 * data must be set before formatting. OrderGoodsBean and GoodsImageBean implement Serializable and
 * are reused by OrderDetailBean.
 */
package cn.fennoto.jiajia.net.bean;

import cn.fennoto.jiajia.utils.DoubleUtil;

import java.io.Serializable;
import java.util.List;

/**
 * TotalCount is stored separately from Orders, and nothing here checks it against Orders.size(),
 * so it can describe more orders than the current list holds.
 */
public class OrderListBean {

    private int TotalCount;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    private List<OrdersBean> Orders;

    /**
     * Returns the stored list reference itself, which is null until setOrders is called.
     */
    public List<OrdersBean> getOrders() {
        return Orders;
    }

    public void setOrders(List<OrdersBean> Orders) {
        this.Orders = Orders;
    }

    /**
     * One order entry carrying the same order fields as OrderDetailBean except server time, member
     * points and payment name, plus display helpers. It does not itself implement Serializable;
     * only its goods lines and their images do.
     */
    public static class OrdersBean {
        private String ShopName;
        private String ShopId;
        private String SourceType;
        private String Id;
        private String OrderNo;
        private int OrderStatus;
        private int ShippingStatus;
        private int PayStatus;
        private int EvaluateStatus;
        private int RefundStatus;
        private double GoodsAmount;
        private double ShippingFee;
        private double PointCount;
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
        private boolean CanRemind;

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

        /**
         * Maps OrderStatus through six switch cases, -1 to 4, each assigning a fixed label (for
         * example 0 gives 待付款 and 3 gives 交易完成). Any other code, such as 5, matches no case, and
         * the method returns the empty string it started with.
         */
        public String handStatusResult() {

            String result = "";
            switch (OrderStatus) {
                case -1:
                    result = "已删除";
                    break;
                case 0:
                    result = "待付款";
                    break;
                case 1:
                    result = "待发货";
                    break;
                case 2:
                    result = "待收货";
                    break;
                case 3:
                    result = "交易完成";
                    break;
                case 4:
                    result = "交易关闭";
                    break;
            }
            return result;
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

        public double getShippingFee() {
            return ShippingFee;
        }

        public void setShippingFee(double shippingFee) {
            ShippingFee = shippingFee;
        }

        public double getGoodsAmount() {
            return GoodsAmount;
        }

        public void setSourceType(String sourceType) {
            SourceType = sourceType;
        }

        public double getPointCount() {
            return PointCount;
        }

        public void setPointCount(double pointCount) {
            PointCount = pointCount;
        }

        public String getSourceType() {
            return SourceType;
        }

        /**
         * Builds the display total from GoodsAmount, not PayFee, by putting the half-width ¥ sign
         * before DoubleUtil.keepTowDecimal's result. handlerPrice uses the full-width ￥ instead,
         * so the two strings differ in their first character.
         */
        public String handlerMoney() {

            return "¥" + DoubleUtil.keepTowDecimal(getGoodsAmount());
        }

        /**
         * Compares ShippingFee with 0 exactly, so only 0.0 or -0.0 gives the first label, and any
         * other fee, even 0.001, gives the second. Neither returned string includes a closing
         * bracket for the parenthesis it opens.
         */
        public String yunfeiflag() {
            if (ShippingFee == 0) {
                return "(包邮";
            }
            return "(含运费";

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

        /**
         * Goods lines for this order. handlerRefundType treats null and empty the same way, but
         * getOrderGoodsSize needs a non-null list.
         */
        private List<OrderGoodsBean> OrderGoods;

        public List<OrderGoodsBean> getOrderGoods() {
            return OrderGoods;
        }

        // Refund type is taken from the first goods item of the order
        public String handlerRefundType() {
            // Both the null and the empty case return before index 0 is read; reading it would
            // otherwise throw.
            if (null == OrderGoods) return "";
            if (OrderGoods.size() <= 0) return "";
            int type = OrderGoods.get(0).getRefundType();

            // Only RefundType 0 gives 仅退款; every other value, including negative or unknown codes,
            // gives 退款退货.
            if (type == 0) {
                return "仅退款";
            } else {
                return "退款退货";
            }
        }

        /**
         * Builds a count label from the list size, for example three goods give 共3件商品. OrderGoods
         * is dereferenced with no null check, so this throws NullPointerException if setOrderGoods
         * was never called with a list.
         */
        public String getOrderGoodsSize() {
            return "共" + OrderGoods.size() + "件商品";
        }

        public void setOrderGoods(List<OrderGoodsBean> OrderGoods) {
            this.OrderGoods = OrderGoods;
        }

        /**
         * One goods line of an order, and also the element type of OrderDetailBean.OrderGoods.
         * Field changes here affect both beans and any instances already serialized, since no
         * serialVersionUID is declared.
         */
        public static class OrderGoodsBean implements Serializable{

            private String GoodsId;
            private String SingleGoodsId;
            private int Quantity;
            /**
             * Read by OrdersBean.handlerRefundType, but only on the first goods line of an order;
             * values on later lines do not affect that label.
             */
            private int RefundType;
            private String GoodsName;
            private String GoodsAttribute;
            private String Unit;
            private double Price;
            /**
             * The refund cap and the discount amounts are stored as received; nothing here derives
             * SumIntegralDiscount from IntegralDiscount and Quantity.
             */
            private double MaxRefundAmount;
            private double IntegralDiscount;
            private double SumIntegralDiscount;
            private int RefundStatus;

            /**
             * Null when never set; serializing a goods line also serializes this image record.
             */
            private GoodsImageBean GoodsImage;
            private double PointCount;

            public String getGoodsId() {
                return GoodsId;
            }

            public double getIntegralDiscount() {
                return IntegralDiscount;
            }

            public void setIntegralDiscount(double integralDiscount) {
                IntegralDiscount = integralDiscount;
            }

            public double getSumIntegralDiscount() {
                return SumIntegralDiscount;
            }

            public void setSumIntegralDiscount(double sumIntegralDiscount) {
                SumIntegralDiscount = sumIntegralDiscount;
            }

            public int getRefundType() {
                return RefundType;
            }

            public void setRefundType(int refundType) {
                RefundType = refundType;
            }

            public void setGoodsId(String GoodsId) {
                this.GoodsId = GoodsId;
            }

            public String getSingleGoodsId() {
                return SingleGoodsId;
            }

            public void setSingleGoodsId(String SingleGoodsId) {
                this.SingleGoodsId = SingleGoodsId;
            }

            public int getQuantity() {
                return Quantity;
            }

            /**
             * Puts the multiplication sign before the raw count, for example Quantity 2 gives ×2.
             * Zero or negative counts are rendered unchanged.
             */
            public String handlerQuantity() {
                return "×" + Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public String getGoodsAttribute() {
                return GoodsAttribute;
            }

            public void setGoodsAttribute(String GoodsAttribute) {
                this.GoodsAttribute = GoodsAttribute;
            }

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
            }

            public double getPrice() {
                return Price;
            }

            /**
             * Concatenates the raw double with no rounding, so Java's default double-to-string
             * conversion applies: Price 10 gives ￥10.0 and 12.5 gives ￥12.5. handlerMoney, by
             * contrast, passes its amount through DoubleUtil first.
             */
            public String handlerPrice() {

                return "￥" + Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public double getMaxRefundAmount() {
                return MaxRefundAmount;
            }

            public void setMaxRefundAmount(double MaxRefundAmount) {
                this.MaxRefundAmount = MaxRefundAmount;
            }

            public int getRefundStatus() {
                return RefundStatus;
            }

            public void setRefundStatus(int RefundStatus) {
                this.RefundStatus = RefundStatus;
            }

            public GoodsImageBean getGoodsImage() {
                return GoodsImage;
            }

            public void setGoodsImage(GoodsImageBean GoodsImage) {
                this.GoodsImage = GoodsImage;
            }

            public double getPointCount() {
                return PointCount;
            }

            public void setPointCount(double PointCount) {
                this.PointCount = PointCount;
            }

            /**
             * Image record for a goods line: an id, a relative path and two thumbnail strings. It
             * implements Serializable so that a serialized goods line can carry it.
             */
            public static class GoodsImageBean  implements Serializable{
                private String Id;
                private String RelativePath;
                private String MediumThumbnail;
                private String SmallThumbnail;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getRelativePath() {
                    return RelativePath;
                }

                public void setRelativePath(String RelativePath) {
                    this.RelativePath = RelativePath;
                }

                public String getMediumThumbnail() {
                    return MediumThumbnail;
                }

                public void setMediumThumbnail(String MediumThumbnail) {
                    this.MediumThumbnail = MediumThumbnail;
                }

                public String getSmallThumbnail() {
                    return SmallThumbnail;
                }

                public void setSmallThumbnail(String SmallThumbnail) {
                    this.SmallThumbnail = SmallThumbnail;
                }
            }
        }
    }
}
