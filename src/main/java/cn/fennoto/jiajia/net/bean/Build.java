/*
 * Building list for a residential area: data is a list whose items carry only a Building name.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 小区的楼栋列表
 */
public class Build extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null if the JSON item lacks the key.
         */
        private String Building;

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String Building) {
            this.Building = Building;
        }
    }
}
