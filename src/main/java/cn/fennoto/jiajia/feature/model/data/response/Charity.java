package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 捐赠记录
 */
public class Charity {

    /**
     * Title : 捐赠项目名称
     * Amount : 捐赠金额
     */

    private String Title;
    /**
     * Kept as a String so it goes to the TextView as written by the server.
     */
    private String Amount;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
}
