/*
 * Category list for second-hand goods: data wraps a List of items, each made of an id and a name.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手物品分类
 */
public class ForsaleCategory extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A field named List does not clash with the java.util.List type, because Java looks up
         * field names and type names separately.
         */
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        /**
         * Only the items are Serializable, so one category can go into an Intent or Bundle; the
         * wrapping DataBean cannot.
         */
        public static class ListBean implements Serializable {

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
}
