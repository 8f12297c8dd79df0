package cn.fennoto.jiajia.beans;

/**
 * 我的积分记录。Only the envelope is kept: returnCode is compared as the string "200", and msg carries
 * the server's message for any other code.
 */
public class MyIntegralBean {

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
