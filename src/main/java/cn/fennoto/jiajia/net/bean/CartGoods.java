/*
 * Cart response model: a list of CartsBean entries, each describing one goods line with
 * identifiers, attribute text, price, quantity, payment flags and an Image. Each entry also holds
 * a checked flag and a helper that formats any price as a yuan string. Field names, capitalised as
 * they are, act as JSON keys when Gson maps them with its default naming.
 */
package cn.fennoto.jiajia.net.bean;

import cn.fennoto.jiajia.utils.DoubleUtil;

import java.io.Serializable;
import java.util.List;

public class CartGoods {

    private List<CartsBean> Carts;

    public List<CartsBean> getCarts() {
        return Carts;
    }

    public void setCarts(List<CartsBean> Carts) {
        this.Carts = Carts;
    }

    /**
     * Serializable, which also requires its GoodsImage type to be Serializable; Image is.
     */
    public static class CartsBean implements Serializable{

        /**
         * Selection state, false on construction; a Gson parse leaves it false unless the JSON has
         * an isChecked key.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        private String Id;
        private String GoodsId;
        private String SingleGoodsId;
        private String GoodsAttribute;
        private String GoodsName;
        private double Price;
        private boolean IsIntegralPay;
        private double IntegralDiscount;
        /**
         * Status and Quantity are ints, so an absent key leaves 0; no range is checked here.
         */
        private int Status;
        private int Quantity;
        private boolean FreeShipping;
        private Image GoodsImage;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public boolean isFreeShipping() {
            return FreeShipping;
        }

        public void setFreeShipping(boolean FreeShipping) {
            this.FreeShipping = FreeShipping;
        }

        public Image getGoodsImage() {
            return GoodsImage;
        }

        public void setGoodsImage(Image GoodsImage) {
            this.GoodsImage = GoodsImage;
        }

        /**
         * The getter name repeats the Is prefix because the field itself is named IsIntegralPay.
         */
        public boolean isIsIntegralPay() {
            return IsIntegralPay;
        }

        public void setIsIntegralPay(boolean IsIntegralPay) {
            this.IsIntegralPay = IsIntegralPay;
        }

        public double getIntegralDiscount() {
            return IntegralDiscount;
        }

        public void setIntegralDiscount(double IntegralDiscount) {
            this.IntegralDiscount = IntegralDiscount;
        }

        /**
         * Formats its argument, not the Price field: the yuan sign is prefixed to whatever
         * DoubleUtil.keepTowDecimal returns, so callers pass getPrice() or a computed total
         * explicitly.
         */
        public String handlerPrice(double price){
            return "￥"+ DoubleUtil.keepTowDecimal(price);
        }
    }
}
