package cn.fennoto.jiajia.feature.mine.bean;

/**
 * 帮助中心分类。Only the envelope is kept: returnCode is compared as the string "200", and msg
 * carries the server's message for any other code.
 */
public class HelpCenterBean {

    private String returnCode;
    private String msg;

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
}
