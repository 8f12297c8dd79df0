/*
 * Holds the community points response: a return code, a message and a data object whose only field
 * is the total points. The getters and setters pass values through unchanged.
 */
package cn.fennoto.jiajia.feature.mine.bean;

/**
 * 我的社区积分
 */
public class MyPointBean {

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
     * May be null even with return code "200"; callers then show 0.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 until set.
         */
        private int TotalIntegral;

        public int getTotalIntegral() {
            return TotalIntegral;
        }

        public void setTotalIntegral(int TotalIntegral) {
            this.TotalIntegral = TotalIntegral;
        }
    }
}
