package cn.fennoto.jiajia.base;

import cn.fennoto.jiajia.net.bean.ShopHome;

/**
 * 广告栏 (getBottomAdvert). returnCode is compared as the string "200", and msg carries the
 * server's message for any other code.
 */
public class BottomAdvertModel {

    private String returnCode;
    private String msg;
    /**
     * 广告栏的一条广告，没有时为 null；ShotUrl 的用法同轮播图。
     */
    private ShopHome.DataBean.CarouselsBean data;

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

    public ShopHome.DataBean.CarouselsBean getData() {
        return data;
    }

    public void setData(ShopHome.DataBean.CarouselsBean data) {
        this.data = data;
    }
}
