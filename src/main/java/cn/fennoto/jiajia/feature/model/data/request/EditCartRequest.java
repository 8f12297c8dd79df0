package cn.fennoto.jiajia.feature.model.data.request;

/**
 * EditCart
 */
public class EditCartRequest {
//    CartId：购物车Id
//    Quantity：修改后的数量

    private String CartId;
    /**
     * The new quantity, not a difference. Nothing here rejects a zero or negative value.
     */
    private int Quantity;

    public EditCartRequest(String cartId, int quantity) {
        CartId = cartId;
        Quantity = quantity;
    }
}
