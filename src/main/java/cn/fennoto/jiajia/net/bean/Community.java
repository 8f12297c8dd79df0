/*
 * Residential area list response: each item pairs an area id with its display name in AreaName.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 小区列表
 */
public class Community extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The id is kept as a string, so it passes on exactly as received, with no numeric
         * parsing.
         */
        private String Id;
        private String AreaName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }
    }
}
