package cn.fennoto.jiajia.feature.life.bean;

import java.util.List;

/**
 * 投诉表扬列表，一页反馈及总条数
 */
public class ComplainOutBean {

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * TotalCount is the server's total, not the size of this page. Each entry of Data is read by
     * ComplainBean, which accepts both its own keys and the feedback keys.
     */
    public static class DataBean {
        private int TotalCount;
        private List<ComplainBean> Data;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public List<ComplainBean> getData() {
            return Data;
        }

        public void setData(List<ComplainBean> Data) {
            this.Data = Data;
        }
    }
}
