/*
 * Shop goods category response: data is a flat list of id and name pairs.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 商城商品分类
 */
public class Category extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Id and Name keep the capitalization of the JSON keys, which Gson's default naming
         * matches to the field names.
         */
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
