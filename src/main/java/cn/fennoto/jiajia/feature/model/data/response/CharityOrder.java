/*
 * Holds only the donation order Id returned by the server.
 */
package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 捐赠订单
 */
public class CharityOrder {

    /**
     * Id : 订单Id，用于支付签名
     */

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
