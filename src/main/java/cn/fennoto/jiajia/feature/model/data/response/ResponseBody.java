package cn.fennoto.jiajia.feature.model.data.response;

/**
 * Response envelope with a typed payload. returnCode is compared as the string "200"; for any
 * other code msg carries the server's message and data is usually null. HttpFunc unwraps it.
 */
public class ResponseBody<T> {

    private String returnCode;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
