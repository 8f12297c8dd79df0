package cn.fennoto.jiajia.feature.life.worker;

import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;

/**
 * 维修工单详情。data is a single order with the same keys as an entry of the repair list.
 */
public class WorkerPreDetail {

    private String returnCode;
    private String msg;

    private WeiXiuListBean.DataBean.MaintainsBean data;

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

    public WeiXiuListBean.DataBean.MaintainsBean getData() {
        return data;
    }

    public void setData(WeiXiuListBean.DataBean.MaintainsBean data) {
        this.data = data;
    }
}
