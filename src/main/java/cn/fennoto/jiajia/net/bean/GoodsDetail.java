/*
 * Goods detail response used to choose a variant. AttributeValuesBean lists each attribute with
 * all its options in one comma-separated string. Each variant in SingleGoogsList carries a price,
 * discount price, stock, image and the one option it takes per attribute. Matching AttributeId
 * strings link a variant's Attributes to those option lists.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 商品规格详情
 */
public class GoodsDetail extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String ShopId;
        private String ShopName;
        /**
         * False when the key is absent, Java's default for a boolean field.
         */
        private boolean HasCollect;
        /**
         * One entry per attribute; its AttributeId is the key that each variant's Attributes refer
         * back to.
         */
        private List<AttributeValuesBean> AttributeValues;
        /**
         * One entry per variant. The field keeps the spelling SingleGoogsList, which with Gson's
         * default naming must equal the JSON key.
         */
        private List<SingleGoogsListBean> SingleGoogsList;

        public String getShopId() {
            return ShopId;
        }

        public void setShopId(String ShopId) {
            this.ShopId = ShopId;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public boolean isHasCollect() {
            return HasCollect;
        }

        public void setHasCollect(boolean HasCollect) {
            this.HasCollect = HasCollect;
        }

        public List<AttributeValuesBean> getAttributeValues() {
            return AttributeValues;
        }

        public void setAttributeValues(List<AttributeValuesBean> AttributeValues) {
            this.AttributeValues = AttributeValues;
        }

        public List<SingleGoogsListBean> getSingleGoogsList() {
            return SingleGoogsList;
        }

        public void setSingleGoogsList(List<SingleGoogsListBean> SingleGoogsList) {
            this.SingleGoogsList = SingleGoogsList;
        }

        /**
         * One attribute and all its options, comma separated, e.g. "red,blue".
         */
        public static class AttributeValuesBean {

            private String AttributeId;
            private String AttributeName;
            /**
             * Splitting on commas gives the separate choices: "red,blue" gives red and blue.
             */
            private String AttributeValues;

            public String getAttributeId() {
                return AttributeId;
            }

            public void setAttributeId(String AttributeId) {
                this.AttributeId = AttributeId;
            }

            public String getAttributeName() {
                return AttributeName;
            }

            public void setAttributeName(String AttributeName) {
                this.AttributeName = AttributeName;
            }

            public String getAttributeValues() {
                return AttributeValues;
            }

            public void setAttributeValues(String AttributeValues) {
                this.AttributeValues = AttributeValues;
            }
        }

        /**
         * One variant. DisCountPrice 0 means no discount.
         */
        public static class SingleGoogsListBean {

            private String SingleGoodsId;
            /**
             * Example: Price 19.9 with DisCountPrice 0 means no discount; a nonzero DisCountPrice
             * such as 15.9 is the discounted price shown beside 19.9.
             */
            private double Price;
            private double DisCountPrice;
            private int Stock;
            /**
             * The field has the same name as the Image type; Java takes the type from the
             * declaration and the field from expressions such as this.Image.
             */
            private Image Image;
            /**
             * One entry per attribute of the goods, each naming the single option this variant
             * takes.
             */
            private List<AttributesBean> Attributes;

            public String getSingleGoodsId() {
                return SingleGoodsId;
            }

            public void setSingleGoodsId(String SingleGoodsId) {
                this.SingleGoodsId = SingleGoodsId;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public double getDisCountPrice() {
                return DisCountPrice;
            }

            public void setDisCountPrice(double DisCountPrice) {
                this.DisCountPrice = DisCountPrice;
            }

            public int getStock() {
                return Stock;
            }

            public void setStock(int Stock) {
                this.Stock = Stock;
            }

            public Image getImage() {
                return Image;
            }

            public void setImage(Image Image) {
                this.Image = Image;
            }

            public List<AttributesBean> getAttributes() {
                return Attributes;
            }

            public void setAttributes(List<AttributesBean> Attributes) {
                this.Attributes = Attributes;
            }

            /**
             * Example: an AttributeId for colour with AttributeValue red ties this variant to the
             * red option in the AttributeValuesBean that has the same AttributeId.
             */
            public static class AttributesBean {

                /**
                 * The link to AttributeValuesBean goes by this id string, not by position in
                 * either list.
                 */
                private String AttributeId;
                private String AttributeValue;

                public String getAttributeId() {
                    return AttributeId;
                }

                public void setAttributeId(String AttributeId) {
                    this.AttributeId = AttributeId;
                }

                public String getAttributeValue() {
                    return AttributeValue;
                }

                public void setAttributeValue(String AttributeValue) {
                    this.AttributeValue = AttributeValue;
                }
            }
        }
    }
}
