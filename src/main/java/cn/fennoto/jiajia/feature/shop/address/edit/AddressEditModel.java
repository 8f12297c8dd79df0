/*
 * Holds the address form state for data binding: bindable name, phone, postal code, area,
 * description and default flag, plus request-only ids (thirdAreaId, houseId, addressId and a
 * region id list). Most setters take a flag that can skip the change notification, while setArea
 * always notifies. setData loads an existing Address, setHouse fills area and region ids from a
 * house response, and setHouseDetail stores the picked house. The presenter reads the id list by
 * position: province, city, district, then an optional street.
 */
package cn.fennoto.jiajia.feature.shop.address.edit;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.net.bean.MyHouse;

import java.util.ArrayList;
import java.util.List;

public class AddressEditModel extends BaseObservable {

    private String thirdAreaId;
    private String houseId;
    private String addressId;

    private String name;
    private String phone;
    private String postal;
    private String area;
    private String adsDesciption;
    private boolean isDefault;
    /**
     * Region ids by position: 0 province, 1 city, 2 district, 3 street when present; null until
     * setData, setHouse or setIds runs.
     */
    private List<String> ids;

    public String getThirdAreaId() {
        return thirdAreaId;
    }

    public void setThirdAreaId(String thirdAreaId) {
        this.thirdAreaId = thirdAreaId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public List<String> getIds() {
        return ids;
    }

    @Bindable
    public String getName() {
        return name;
    }

    /**
     * With isNotify false the value changes without notifying, so bound views keep their current
     * text.
     */
    public void setName(String name, boolean isNotify) {
        this.name = name;
        if (isNotify) {
            notifyPropertyChanged(10);
        }
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone, boolean isNotify) {
        this.phone = phone;
        if (isNotify) {
            notifyPropertyChanged(12);
        }
    }

    @Bindable
    public String getPostal() {
        return postal;
    }

    public void setPostal(String postal, boolean isNotify) {
        this.postal = postal;
        if (isNotify) {
            notifyPropertyChanged(13);
        }
    }

    @Bindable
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
        notifyPropertyChanged(5);
    }

    @Bindable
    public String getAdsDesciption() {
        return adsDesciption;
    }

    public void setAdsDesciption(String adsDesciption, boolean isNotify) {
        this.adsDesciption = adsDesciption;
        if (isNotify) {
            notifyPropertyChanged(3);
        }
    }

    @Bindable
    public boolean isDefaults() {
        return isDefault;
    }

    public void setDefaults(boolean isDefault, boolean isNotify) {
        this.isDefault = isDefault;
        if (isNotify) {
            notifyPropertyChanged(7);
        }
    }

    public void setData(Address data) {
        setName(data.getContacts(), true);
        setPhone(data.getPhone(), true);
        setPostal(data.getPostcode(), true);
        setArea(data.getRegionName());
        setAdsDesciption(data.getAddress(), true);
        setDefaults(data.isDefault(), true);
        setAddressId(data.getId());
        // The street id is appended only when non-empty, so a list that starts empty ends with
        // three or four entries; a bean with an empty street gives [province, city, district].
        if (ids==null){
            ids  = new ArrayList<>();
        }
        ids.add(data.getProvince());
        ids.add(data.getCity());
        ids.add(data.getDistrict());
        if (!TextUtils.isEmpty(data.getStreet())){
            ids.add(data.getStreet());
        }
    }

    /**
     * Replaces the id list with a fresh three-entry list, so requests built from it carry no
     * street.
     */
    public void setHouse(MyHouse myHouse){
        setArea(myHouse.getRegionName());
        List<String> list = new ArrayList<>();
        list.add(myHouse.getProvince());
        list.add(myHouse.getCity());
        list.add(myHouse.getDistrict());
        setIds(list);
    }

    /**
     * The description is shown through notification, while the house id is only stored for the add
     * request.
     */
    public void setHouseDetail(String addressDetail,String houseId){
        setAdsDesciption(addressDetail,true);
        setHouseId(houseId);
    }
}
