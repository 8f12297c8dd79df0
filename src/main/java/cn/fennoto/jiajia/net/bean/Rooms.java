/*
 * Response whose data lists the door plates of one unit, with one DataBean per plate.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 单元的门牌号列表
 */
public class Rooms extends Base {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Spelled Doorplate with a lower-case p, unlike DoorPlate in MyAutInfo; the getter follows
         * this spelling.
         */
        private String Doorplate;

        public String getDoorplate() {
            return Doorplate;
        }

        public void setDoorplate(String Doorplate) {
            this.Doorplate = Doorplate;
        }
    }
}
