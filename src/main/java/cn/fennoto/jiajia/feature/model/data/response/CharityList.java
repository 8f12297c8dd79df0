/*
 * One page of donation records together with the overall TotalCount, which a caller can compare
 * with the rows already loaded to decide whether to page again.
 */
package cn.fennoto.jiajia.feature.model.data.response;

import java.util.List;

/**
 * 捐赠 列表
 */
public class CharityList {

    /**
     * TotalCount : 15
     * Charity : []
     */

    private int TotalCount;
    /**
     * Null when the response has no Charity key, so callers should check before iterating.
     */
    private List<Charity> Charity;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<Charity> getCharity() {
        return Charity;
    }

    public void setCharity(List<Charity> Charity) {
        this.Charity = Charity;
    }


}
