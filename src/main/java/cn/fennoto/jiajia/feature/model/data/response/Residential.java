package cn.fennoto.jiajia.feature.model.data.response;

/**
 * 小区（街道）
 */
public class Residential {

    /**
     * Id : 街道Id，保存为 ThirdAreaId
     * AreaName : 小区名称
     * SecondTubeId : 社区Id
     * Lat : 纬度
     * Lng : 经度
     */

    private String Id;
    private String AreaName;
    private String SecondTubeId;
    /**
     * Coordinates are Strings because they are stored as they are in the preferences.
     */
    private String Lat;
    private String Lng;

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

    public String getSecondTubeId() {
        return SecondTubeId;
    }

    public void setSecondTubeId(String SecondTubeId) {
        this.SecondTubeId = SecondTubeId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String Lng) {
        this.Lng = Lng;
    }
}
