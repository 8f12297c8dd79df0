package cn.fennoto.jiajia.beans;

/**
 * 门禁电子钥匙。The door server answers with ret and msg instead of returnCode; ret 0 means the
 * key in ekey can be used.
 */
public class EKeyBean {

    private int ret;
    private String msg;
    private String ekey;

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

    public String getEkey() {
        return ekey;
    }

    public void setEkey(String ekey) {
        this.ekey = ekey;
    }
}
