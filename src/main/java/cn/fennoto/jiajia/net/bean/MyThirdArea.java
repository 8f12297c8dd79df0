package cn.fennoto.jiajia.net.bean;

import cn.fennoto.jiajia.feature.model.data.response.Residential;

import java.util.List;

/**
 * 我的小区列表
 * Same path as Api.MyThirdArea, which reads the same list through ResponseBody.
 */
public class MyThirdArea extends Base {

    private List<Residential> data;

    public List<Residential> getData() {
        return data;
    }

    public void setData(List<Residential> data) {
        this.data = data;
    }
}
