/*
 * Carries the charity list reply: a top-level returnCode and msg, plus a data object holding the
 * server-wide count and one page of CharityBean items. LoveDonationAdapter shows each item's Title
 * and sends its Id to the detail screen.
 */
package cn.fennoto.jiajia.feature.life.bean;

import java.util.List;

/**
 * 爱心捐赠项目列表
 */
public class LoveListBean {

    private String returnCode;
    private String msg;

    /**
     * Stays null when the reply has no data object, so callers need to check it before reading the
     * page.
     */
    private DataBean data;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * TotalCount counts every charity item on the server, not just this page.
     */
    public static class DataBean {
        private int TotalCount;
        /**
         * The page that LoveDonationAdapter shows. That adapter calls size() on it, so a missing
         * list must be swapped for an empty one before it reaches the adapter.
         */
        private List<CharityBean> Charity;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<CharityBean> getCharity() {
            return Charity;
        }

        public void setCharity(List<CharityBean> Charity) {
            this.Charity = Charity;
        }

        /**
         * One charity item. Its Id is what a donation order is created for.
         */
        public static class CharityBean {
            private String Id;
            private String Title;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }
    }
}
