/*
 * Holds the data part of a house response: a region given as three ids with one display name, and
 * a list of houses. Each house has an id and a single address string. The class does not extend
 * Base, so it carries no status fields of its own.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 我的房屋（ResponseBody 的 data）
 * Province, City and District are region ids; RegionName is their text.
 */
public class MyHouse {

    private String RegionName;
    private String Province;
    private String City;
    private String District;
    /**
     * Nothing here initialises this list, so it stays null until set, and an empty list is a
     * separate case.
     */
    private List<HouseListBean> HouseList;

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public List<HouseListBean> getHouseList() {
        return HouseList;
    }

    public void setHouseList(List<HouseListBean> HouseList) {
        this.HouseList = HouseList;
    }

    public static class HouseListBean {

        private String Id;
        /**
         * The address is one text string. It is not split into the area, building, unit and door
         * plate fields that MyAutInfo uses.
         */
        private String Address;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }
}
