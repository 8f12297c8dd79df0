/*
 * Carries the worker list reply, whose data is a list of workers with Id and Name. Each DataBean
 * also carries a local selection flag for the assign screen.
 */
package cn.fennoto.jiajia.feature.life.bean;

import java.util.List;

/**
 * 小区维修工列表
 */
public class WorkerListBean {

    private String returnCode;
    private String msg;

    /**
     * Null when the reply carries no list.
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

    public static class DataBean {
        /**
         * Local choice flag of the assign screen, not sent by the server. The list adapter reads
         * the field directly, so it stays public.
         */
        public boolean isSelected;

        private String Id;
        private String Name;

        /**
         * Writes the same public field the adapter reads. A newly built entry starts false, the
         * Java default, until this method or a direct write sets it.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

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
