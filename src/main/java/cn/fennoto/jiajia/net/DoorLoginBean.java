package cn.fennoto.jiajia.net;

/**
 * 门禁服务连接（doormaster/connection）的返回结果
 * ret 0 means success; msg carries the door service's message otherwise.
 */
public class DoorLoginBean {

    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
