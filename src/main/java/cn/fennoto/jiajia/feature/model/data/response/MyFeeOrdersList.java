/*
 * One page of the member's fee orders plus TotalCount, the number of records across all pages.
 */
package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 我的缴费订单列表
 */
public class MyFeeOrdersList {


    /**
     * TotalCount : 12
     * Orders : []
     */

    private int TotalCount;//总记录数
    private List<MyFeeOrders> Orders;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<MyFeeOrders> getOrders() {
        return Orders;
    }

    public void setOrders(List<MyFeeOrders> Orders) {
        this.Orders = Orders;
    }

}
