package cn.fennoto.jiajia.base;

import cn.fennoto.jiajia.net.bean.ShopHome;

import java.util.List;

/**
 * 轮播图 (getBanner). returnCode is compared as the string "200", and msg
 * carries the server's message for any other code.
 */
public class BannerModel {

    private String returnCode;
    private String msg;
    /**
     * 轮播图列表，按顺序显示；ShotUrl 为 "Goods|商品Id" 时点开商品详情，否则为 H5 地址。
     */
    private List<ShopHome.DataBean.CarouselsBean> data;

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

    public List<ShopHome.DataBean.CarouselsBean> getData() {
        return data;
    }

    public void setData(List<ShopHome.DataBean.CarouselsBean> data) {
        this.data = data;
    }
}
