/*
 * Holds one refund request as parsed data. The top-level bean groups three contact strings with a
 * DatailBean for the request itself and a GoodsBean for the item being refunded; GoodsBean nests a
 * MainImageBean for its picture. RefundDetailActivity receives this object from getRefund, reads
 * the detail and goods parts to fill its views, and hands only the DatailBean on to RefundActivity
 * for editing. Every class is plain fields with getters and setters and no logic, so unset
 * primitives keep Java defaults and unset references stay null.
 */
package cn.fennoto.jiajia.feature.shop.refund;

import java.io.Serializable;

/**
 * 包名       -- cn.fennoto.jiajia.feature.shop.refund
 */

public class ReturnDetailBean{

    private String Contacts;
    private String ContactWay;
    private String ContactAdress;
    /**
     * The refund request. The detail screen reads its number, creation time, amount, reason and
     * status, and passes it to the edit screen.
     */
    private DatailBean Datail;
    /**
     * The item being refunded. It is only displayed: name, attribute, price, quantity and image.
     */
    private GoodsBean Goods;

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String Contacts) {
        this.Contacts = Contacts;
    }

    public String getContactWay() {
        return ContactWay;
    }

    public void setContactWay(String ContactWay) {
        this.ContactWay = ContactWay;
    }

    public String getContactAdress() {
        return ContactAdress;
    }

    public void setContactAdress(String ContactAdress) {
        this.ContactAdress = ContactAdress;
    }

    public DatailBean getDatail() {
        return Datail;
    }

    public void setDatail(DatailBean Datail) {
        this.Datail = Datail;
    }

    public GoodsBean getGoods() {
        return Goods;
    }

    public void setGoods(GoodsBean Goods) {
        this.Goods = Goods;
    }

    /**
     * Serializable because RefundDetailActivity puts it into an Intent extra and RefundActivity
     * reads it back with getSerializableExtra. All its fields are Strings or primitives, so
     * default serialization covers them.
     */
    public static class DatailBean implements Serializable {

        /**
         * AlipayAcount and RealName fill the edit form and are posted back under the same key
         * names.
         */
        private String AlipayAcount;
        private String RealName;
        /**
         * Identifies the request. It is posted as "Id" when editing and passed to deleteRefund
         * when withdrawing.
         */
        private String Id;
        private String RefundNo;
        private String OrderId;
        private String SingleGoodsId;
        private int RefundType;
        /**
         * Read by the detail screen's switch: 0 under review (the only state with edit and
         * withdraw buttons), 1 withdrawn, 2 reviewed, 3 completed.
         */
        private int RefundStatus;
        /**
         * Displayed to two decimals on the detail screen. When editing it is turned into text with
         * String.valueOf, so 12.5 is posted as "12.5".
         */
        private double RefundAmount;
        private String Reason;
        /**
         * Shown as the order time exactly as received, with no parsing.
         */
        private String CreateTime;
        private String ReviewTime;
        /**
         * Consulted only when RefundStatus is 2. A value of 0 is shown as rejected; any other
         * value as approved.
         */
        private int ReviewResult;
        private String ReviemMemo;
        private String ShippingName;
        private String ShippingNo;
        private String ShippingTime;
        private String ShippingMemo;

        public String getAlipayAcount() {
            return AlipayAcount;
        }

        public void setAlipayAcount(String AlipayAcount) {
            this.AlipayAcount = AlipayAcount;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRefundNo() {
            return RefundNo;
        }

        public void setRefundNo(String RefundNo) {
            this.RefundNo = RefundNo;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getSingleGoodsId() {
            return SingleGoodsId;
        }

        public void setSingleGoodsId(String SingleGoodsId) {
            this.SingleGoodsId = SingleGoodsId;
        }

        public int getRefundType() {
            return RefundType;
        }

        public void setRefundType(int RefundType) {
            this.RefundType = RefundType;
        }

        /**
         * An unset status stays at the int default 0, which the detail screen shows as under
         * review with the action buttons visible.
         */
        public int getRefundStatus() {
            return RefundStatus;
        }

        public void setRefundStatus(int RefundStatus) {
            this.RefundStatus = RefundStatus;
        }

        /**
         * An unset amount stays 0.0, which shows as "￥" plus the two-decimal form on the detail
         * screen and posts as "0.0" from the edit form.
         */
        public double getRefundAmount() {
            return RefundAmount;
        }

        public void setRefundAmount(double RefundAmount) {
            this.RefundAmount = RefundAmount;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getReviewTime() {
            return ReviewTime;
        }

        public void setReviewTime(String reviewTime) {
            ReviewTime = reviewTime;
        }

        public int getReviewResult() {
            return ReviewResult;
        }

        public void setReviewResult(int reviewResult) {
            ReviewResult = reviewResult;
        }

        public String getReviemMemo() {
            return ReviemMemo;
        }

        public void setReviemMemo(String reviemMemo) {
            ReviemMemo = reviemMemo;
        }

        public String getShippingName() {
            return ShippingName;
        }

        public void setShippingName(String shippingName) {
            ShippingName = shippingName;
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

        public String getShippingMemo() {
            return ShippingMemo;
        }

        public void setShippingMemo(String shippingMemo) {
            ShippingMemo = shippingMemo;
        }
    }

    /**
     * Not Serializable, and never placed in an Intent in this code. It is used only for display
     * inside RefundDetailActivity.
     */
    public static class GoodsBean {

        private String ShopName;
        private String ShopId;
        private String GoodsId;
        private String SingleGoodsId;
        private String GoodsName;
        private String GoodsAttribute;
        /**
         * Shown through DoubleUtil.keepTowDecimal with a yen prefix.
         */
        private double Price;
        /**
         * Shown with an "x" prefix, so an unset value displays as "x0".
         */
        private int Quantity;
        /**
         * May be null. The detail screen checks for null before loading the picture, so a missing
         * image leaves the view untouched.
         */
        private MainImageBean MainImage;

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String shopId) {
            ShopId = shopId;
        }

        public String getGoodsId() {
            return GoodsId;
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

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int Quantity) {
            this.Quantity = Quantity;
        }

        public MainImageBean getMainImage() {
            return MainImage;
        }

        public void setMainImage(MainImageBean MainImage) {
            this.MainImage = MainImage;
        }

        /**
         * Holds image references for the item. The detail screen loads SmallThumbnail through
         * Glide with a placeholder.
         */
        public static class MainImageBean {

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
