package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 我的缴费订单，含订单内的物业费账单
 */
public class MyFeeOrders {

    /**
     * Id : 订单Id
     * PropertyFees : [物业费账单，键同 FeeRecord]
     */

    private String Id;
    /**
     * The list adapter calls isEmpty on it directly, so the server must always send the array.
     */
    private List<FeeRecord> PropertyFees;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public List<FeeRecord> getPropertyFees() {
        return PropertyFees;
    }

    public void setPropertyFees(List<FeeRecord> PropertyFees) {
        this.PropertyFees = PropertyFees;
    }
}
