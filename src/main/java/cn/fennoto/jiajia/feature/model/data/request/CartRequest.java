/*
 * Request body for adding goods to the cart, built in one step through the constructor and then
 * changeable through plain setters.
 */
package cn.fennoto.jiajia.feature.model.data.request;

/**
 * AddCart
 */
public class CartRequest {
//    SingleGoodsId：单品Id
//    GoodsId：商品Id
//    Quantity：数量

    private String GoodsId;
    private String SingleGoodsId;
    private int Quantity;

    /**
     * Arguments go in the order goods id, single-item id, quantity; the quantity is stored as
     * given with no range check.
     */
    public CartRequest(String goodsId, String singleGoodsId, int quantity) {
        GoodsId = goodsId;
        SingleGoodsId = singleGoodsId;
        Quantity = quantity;
    }

    public String getGoodsId() {
        return GoodsId;
    }

    public void setGoodsId(String goodsId) {
        GoodsId = goodsId;
    }

    public String getSingleGoodsId() {
        return SingleGoodsId;
    }

    public void setSingleGoodsId(String singleGoodsId) {
        SingleGoodsId = singleGoodsId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }
}
