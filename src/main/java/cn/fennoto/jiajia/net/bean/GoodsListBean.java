/*
 * Plain holder for one goods row: an id, a name, a price and one main Image, with a getter and
 * setter per field and no other logic.
 */
package cn.fennoto.jiajia.net.bean;

/**
 * 商品列表中的一项（推荐、搜索、收藏、首页精选共用）
 */
public class GoodsListBean {

    private String Id;
    private String GoodsName;
    /**
     * Held as a double, so a price such as 0.1 is stored as its nearest binary value.
     */
    private double Price;
    private Image MainImage;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public Image getMainImage() {
        return MainImage;
    }

    public void setMainImage(Image MainImage) {
        this.MainImage = MainImage;
    }
}
