package cn.fennoto.jiajia.net.bean;

/**
 * Response envelope shared by the simple results: returnCode is compared as the string "200",
 * and msg carries the server's message for any other code.
 */
public class Base {

    private String returnCode;
    private String msg;
    private boolean secure;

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

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
