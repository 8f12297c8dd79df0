/*
 * Response whose data lists the units of one building. Each DataBean gives one unit name as text.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 楼栋的单元列表
 */
public class Units extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so its values are not limited to numbers and are not parsed here.
         */
        private String Unit;

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }
    }
}
