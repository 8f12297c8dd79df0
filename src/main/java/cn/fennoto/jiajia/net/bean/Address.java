/*
 * Shipping address model that Gson fills from the address list and that moves between screens as a
 * Parcelable. writeToParcel flattens every field into a Parcel. CREATOR rebuilds the object
 * through the Parcel constructor, which must read the same fields in the same order.
 */
package cn.fennoto.jiajia.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 * Parcelable because the address list hands it to the editor and back to the order screen as an
 * Intent extra. Province, City, District and Street are region ids; RegionName is their text.
 */
public class Address implements Parcelable {

    private String Id;
    private String Contacts;
    private String Phone;
    private String Postcode;
    private String Province;
    private String City;
    private String District;
    private String Street;
    private String RegionName;
    /**
     * This field has the same name as the class; inside these methods a bare Address means this
     * field, not the type.
     */
    private String Address;
    private boolean IsDefault;

    /**
     * Leaves every string null and IsDefault false until the setters fill them.
     */
    public Address() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one method without the other shifts every later value into the wrong field.
     */
    protected Address(Parcel in) {
        Id = in.readString();
        Contacts = in.readString();
        Phone = in.readString();
        Postcode = in.readString();
        Province = in.readString();
        City = in.readString();
        District = in.readString();
        Street = in.readString();
        RegionName = in.readString();
        Address = in.readString();
        // The flag is stored as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        IsDefault = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild an Address, or an array
     * of them, from an Intent extra.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(Contacts);
        dest.writeString(Phone);
        dest.writeString(Postcode);
        dest.writeString(Province);
        dest.writeString(City);
        dest.writeString(District);
        dest.writeString(Street);
        dest.writeString(RegionName);
        dest.writeString(Address);
        dest.writeByte((byte) (IsDefault ? 1 : 0));
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean isDefault) {
        IsDefault = isDefault;
    }
}
