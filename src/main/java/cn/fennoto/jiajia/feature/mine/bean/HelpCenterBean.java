package cn.fennoto.jiajia.feature.mine.bean;

import java.util.List;

/**
 * 帮助中心分类。returnCode is compared as the string "200", and msg carries the server's message
 * for any other code. data lists the categories, each with an Id and a Title like a help topic.
 */
public class HelpCenterBean {

    private String returnCode;
    private String msg;
    private List<ProblemListBean.DataBean.HelpsBean> data;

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

    public List<ProblemListBean.DataBean.HelpsBean> getData() {
        return data;
    }

    public void setData(List<ProblemListBean.DataBean.HelpsBean> data) {
        this.data = data;
    }
}
