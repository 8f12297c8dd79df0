/*
 * Request body for creating a property fee order. It names the community and street and lists the
 * fee ids to pay. It has setters only, so it is filled and then sent.
 */
package cn.fennoto.jiajia.feature.model.data.request;

import java.util.List;

/**
 * 创建 物业费订单
 */
public class PFOrderRequest {


    /**
     * SecondTubeId : 小区ID
     * ThirdAreaId : 街道ID
     * PropertyFeeId : [物业费Id,物业费Id,物业费Id,物业费]
     */

    private String SecondTubeId;
    private String ThirdAreaId;
    /**
     * The list reference is stored as passed; changing that list later also changes what this
     * request holds.
     */
    private List<String> PropertyFeeId;

    public void setSecondTubeId(String SecondTubeId) {
        this.SecondTubeId = SecondTubeId;
    }

    public void setThirdAreaId(String ThirdAreaId) {
        this.ThirdAreaId = ThirdAreaId;
    }

    public void setPropertyFeeId(List<String> PropertyFeeId) {
        this.PropertyFeeId = PropertyFeeId;
    }
}
