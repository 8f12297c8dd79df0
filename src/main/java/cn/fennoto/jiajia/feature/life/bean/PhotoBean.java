/*
 * Carries an upload reply whose data is a list rather than a single object, with one DataBean per
 * stored file, so the n-th Id belongs to the n-th file sent.
 */
package cn.fennoto.jiajia.feature.life.bean;

import java.util.List;

/**
 * 上传图片结果：每个上传文件一条，按上传顺序
 */
public class PhotoBean {

    private String returnCode;
    private String msg;

    /**
     * Null when the reply carries no list. An upload of three files gives three entries, with
     * index 0 for the first file.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The stored file. Its Id is what later requests send to refer to the picture.
     */
    public static class DataBean {
        private String Id;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }
    }
}
