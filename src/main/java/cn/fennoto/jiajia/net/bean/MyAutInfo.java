/*
 * Response whose data is a list of rooms the member has applied to be verified for. Each DataBean
 * names one room by area, building, unit and door plate, and carries that room's status code.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 认证房间列表
 * Room keys are the ones ownerAut sends (AreaName, Building, Unit, DoorPlate); AutStatus
 * uses the login codes (-1 none, 0 checking, 1 done, 2 rejected).
 */
public class MyAutInfo extends Base {

    /**
     * Nothing here initialises the list, so it stays null until set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String AreaName;
        private String Building;
        private String Unit;
        private String DoorPlate;
        /**
         * An int that is never set keeps Java's default 0, which falls on the checking code rather
         * than the none code -1.
         */
        private int AutStatus;

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getBuilding() {
            return Building;
        }

        public void setBuilding(String Building) {
            this.Building = Building;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public String getDoorPlate() {
            return DoorPlate;
        }

        public void setDoorPlate(String DoorPlate) {
            this.DoorPlate = DoorPlate;
        }

        public int getAutStatus() {
            return AutStatus;
        }

        public void setAutStatus(int AutStatus) {
            this.AutStatus = AutStatus;
        }
    }
}
