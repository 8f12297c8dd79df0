package cn.fennoto.jiajia.feature.life.bean;

/**
 * 提交、修改、删除类请求的返回结果。returnCode is compared as the string "200", and msg carries the server's message for any
 * other code.
 */
public class PostSuccessBean {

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
