/*
 * Order calculation model: shop name, delivery address, the goods being ordered, goods amount,
 * shipping fee, available integral and an integral discount rate. GoodsBean carries a total
 * quantity and a list of ListBean lines, each with ids, attribute, quantity, discount, name, price
 * and an Image, plus two display helpers. No totals are computed here; every amount is stored as
 * received.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 订单详情实体类
 */

public class OrderCalculate {

    private String ShopName;
    /**
     * The field named Address has type Address; inside setAddress the bare name Address refers to
     * the field, so the assignment writes the field.
     */
    private Address Address;
    private GoodsBean Goods;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error, such as 0.1 + 0.2
     * giving 0.30000000000000004.
     */
    private double GoodsAmount;
    private double ShippingFee;
    /**
     * AvailableIntegral is an int and IntegralDiscountRate a double; neither is range-checked or
     * combined here.
     */
    private int AvailableIntegral;
    private double IntegralDiscountRate;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public GoodsBean getGoods() {
        return Goods;
    }

    public void setGoods(GoodsBean Goods) {
        this.Goods = Goods;
    }

    public Address getAddress() {
        return Address;
    }

    public void setAddress(Address address) {
        Address = address;
    }

    public double getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(double GoodsAmount) {
        this.GoodsAmount = GoodsAmount;
    }

    public double getShippingFee() {
        return ShippingFee;
    }

    public void setShippingFee(double ShippingFee) {
        this.ShippingFee = ShippingFee;
    }

    public int getAvailableIntegral() {
        return AvailableIntegral;
    }

    public void setAvailableIntegral(int AvailableIntegral) {
        this.AvailableIntegral = AvailableIntegral;
    }

    public double getIntegralDiscountRate() {
        return IntegralDiscountRate;
    }

    public void setIntegralDiscountRate(double IntegralDiscountRate) {
        this.IntegralDiscountRate = IntegralDiscountRate;
    }


    public static class GoodsBean {

        /**
         * Stored separately from the list; nothing here keeps it equal to the summed line
         * quantities.
         */
        private int TotalQuantity;
        /**
         * The field is named List yet its declared type still uses java.util.List, since Java
         * resolves type and variable names separately.
         */
        private List<ListBean> List;

        public int getTotalQuantity() {
            return TotalQuantity;
        }

        public void setTotalQuantity(int TotalQuantity) {
            this.TotalQuantity = TotalQuantity;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {

            private String GoodsId;
            private String SingleGoodsId;
            private String GoodsAttribute;
            private int Quantity;
            private double IntegralDiscount;
            private String GoodsName;
            private double Price;
            private Image GoodsImage;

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

            public String getGoodsAttribute() {
                return GoodsAttribute;
            }

            public void setGoodsAttribute(String GoodsAttribute) {
                this.GoodsAttribute = GoodsAttribute;
            }

            public int getQuantity() {
                return Quantity;
            }

            public void setQuantity(int Quantity) {
                this.Quantity = Quantity;
            }

            public double getIntegralDiscount() {
                return IntegralDiscount;
            }

            public void setIntegralDiscount(double IntegralDiscount) {
                this.IntegralDiscount = IntegralDiscount;
            }

            public String getGoodsName() {
                return GoodsName;
            }

            public void setGoodsName(String GoodsName) {
                this.GoodsName = GoodsName;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public Image getGoodsImage() {
                return GoodsImage;
            }

            public void setGoodsImage(Image GoodsImage) {
                this.GoodsImage = GoodsImage;
            }


            /**
             * Plain concatenation with no rounding, unlike CartsBean.handlerPrice: 12.5 gives
             * ￥12.5 and 10 gives ￥10.0.
             */
            public String handlerPrice(double price) {
                return "￥" + price;
            }

            /**
             * Prefixes a multiplication sign to the count; 3 gives ×3.
             */
            public String handlerNum(int num) {
                return "×" + num;
            }

        }
    }
}
