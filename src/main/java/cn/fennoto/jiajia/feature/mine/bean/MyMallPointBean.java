package cn.fennoto.jiajia.feature.mine.bean;

import java.util.List;

/**
 * 商城积分：可用积分和积分账单，分页
 */
public class MyMallPointBean {

    private String returnCode;
    private String msg;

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

    /**
     * May be null even with return code "200"; the screen then shows 0 points.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * TotalCount counts every bill on the server, not just this page.
     */
    public static class DataBean {
        private int IntegralAvailable;//可用积分
        private int TotalCount;
        private List<BillsBean> Bills;

        public int getIntegralAvailable() {
            return IntegralAvailable;
        }

        public void setIntegralAvailable(int IntegralAvailable) {
            this.IntegralAvailable = IntegralAvailable;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<BillsBean> getBills() {
            return Bills;
        }

        public void setBills(List<BillsBean> Bills) {
            this.Bills = Bills;
        }

        /**
         * One points bill, with the same keys as a community points record: IsAdd tells income
         * from spending.
         */
        public static class BillsBean extends MyPointNoteBean.DataBean.IntegralRecordBean {
        }
    }
}
