package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's address of a fix: the province, city and district names.
 */
public class Address {

    public final String province;
    public final String city;
    public final String district;

    Address(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
