/*
 * One page of property fee bills with the server's overall TotalCount. Each element is a FeeRecord
 * that fills the keys shown in the sample below.
 */
package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 账单更多列表
 */
public class FeeRecordsList {


    /**
     * TotalCount : 111
     * PropertyFees : [{"Id":"物业费Id","Note":"备注","CreateTime":"创建时间","Community":"小区名","Building":"栋","Unit":"单元","RoomNumber":"房号","Area":"面积","Price":"单价","Cost":"费用","PayStatus":"缴费状态：0 未缴费 1 已缴费","ShowTime":"费用时间 格式：yyyy-MM","RoomCharge":"房屋费用","ParkingFee":"停车费用","TotalFee":"总物业费"}]
     */

    private int TotalCount;
    /**
     * Null if the response omits PropertyFees; an empty page gives an empty list only if the
     * server sends one.
     */
    private List<FeeRecord> PropertyFees;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<FeeRecord> getPropertyFees() {
        return PropertyFees;
    }

    public void setPropertyFees(List<FeeRecord> propertyFees) {
        PropertyFees = propertyFees;
    }
}
