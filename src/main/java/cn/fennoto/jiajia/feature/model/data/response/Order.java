/*
 * Holds only the Id of a property or agent fee order from the server.
 */
package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 物业费、代缴费下单结果
 */
public class Order {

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
