package cn.fennoto.jiajia.beans;

/**
 * 门禁 RID 查询结果。Like EKeyBean it comes from the door server, which answers with ret and msg;
 * ret 0 is success. No screen reads a payload from it.
 */
public class RidBean {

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
