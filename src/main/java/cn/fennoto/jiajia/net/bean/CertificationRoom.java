package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 审核状态
 * Same path as getMyAutInfo without the filters, so the rows have the same shape.
 */
public class CertificationRoom extends Base {

    private List<MyAutInfo.DataBean> data;

    public List<MyAutInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<MyAutInfo.DataBean> data) {
        this.data = data;
    }
}
