/*
 * Serializable access-device record: key, MAC, name, serial number, area id and a begin and end
 * time, all stored as strings with no parsing or checks, plus a local connected flag. Every field
 * is a String or boolean, so the whole object serialises without extra types.
 */
package cn.fennoto.jiajia.net.bean;

import java.io.Serializable;

/**
 * @Desc 门禁实体类
 */
public class DevBean implements Serializable {

    private String DevKey;
    private String DevMac;
    private String DevName;
    private String DevSN;
    private String ThirdAreaId;
    /**
     * Kept as raw strings; any comparison against the current time must parse them elsewhere.
     */
    private String TimeBegin;
    private String TimeEnd;

    /**
     * Defaults to false and changes only through setConnect.
     */
    private boolean isConnect; //是否是已连接
    public String getTimeBegin() {
        return TimeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        TimeBegin = timeBegin;
    }

    public String getTimeEnd() {
        return TimeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        TimeEnd = timeEnd;
    }

    public String getThirdAreaId() {
        return ThirdAreaId;
    }

    public void setThirdAreaId(String thirdAreaId) {
        ThirdAreaId = thirdAreaId;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public String getDevKey() {
        return DevKey;
    }

    public void setDevKey(String devKey) {
        DevKey = devKey;
    }

    public void setDevMac(String devMac) {
        DevMac = devMac;
    }

    public void setDevName(String devName) {
        DevName = devName;
    }

    public void setDevSN(String devSN) {
        DevSN = devSN;
    }

    public String getDevMac() {
        return DevMac;
    }

    public String getDevName() {
        return DevName;
    }

    public String getDevSN() {
        return DevSN;
    }
}
