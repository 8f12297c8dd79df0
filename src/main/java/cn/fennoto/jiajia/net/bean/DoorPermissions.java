package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门禁权限
 * DataBean is passed to OpenDoorAct as a Serializable extra, so it and DevBean are Serializable.
 */
public class DoorPermissions extends Base {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<DevBean> DevList;

        public List<DevBean> getDevList() {
            return DevList;
        }

        public void setDevList(List<DevBean> DevList) {
            this.DevList = DevList;
        }
    }
}
