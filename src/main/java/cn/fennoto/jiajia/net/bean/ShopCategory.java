/*
 * Response listing shop categories. Each DataBean holds an id and a type name.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商家类型
 * A chosen DataBean is returned to JoinShopActivity as a Serializable extra.
 */
public class ShopCategory extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * It implements Serializable so it can travel as an Intent extra. Both fields are Strings, so
     * default serialization covers them with no extra code.
     */
    public static class DataBean implements Serializable {

        private String Id;
        private String TypeName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
