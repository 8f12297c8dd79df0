/*
 * Property fee order request that carries the fee ids as one string instead of a list.
 */
package cn.fennoto.jiajia.feature.model.data.request;

/**
 * 创建 物业费订单
 */
public class PFOrderRequest1 {

    /**
     * SecondTubeId : 小区Id
     * ThirdAreaId : 街道Id
     * Ids : Ids用逗号隔开
     */

    private String SecondTubeId;
    private String ThirdAreaId;
    /**
     * Ids are joined by commas, for example "a1,b2,c3" for three fees.
     */
    private String Ids;

    public void setSecondTubeId(String SecondTubeId) {
        this.SecondTubeId = SecondTubeId;
    }

    public void setThirdAreaId(String ThirdAreaId) {
        this.ThirdAreaId = ThirdAreaId;
    }

    public void setIds(String Ids) {
        this.Ids = Ids;
    }
}
