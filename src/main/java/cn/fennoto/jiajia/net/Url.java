/*
 * Holds base addresses as constants; the four H5 page prefixes are built by appending a path to
 * BASE_H5_URL and, being compile-time constants, are inlined into callers.
 */
package cn.fennoto.jiajia.net;

public class Url {

    public static final String BASE_URL = "http://www.app-host.example:8081/Api/v1/";
    public static final String BASE_URL_DOOR = "https://www.doormaster.me:9099/";
    public static final String BASE_H5_URL = "http://www.app-host.example:8081/";

    public static final String H5_URL_MERCHANT_DETAIL = BASE_H5_URL + "H5/Merchant/";
    public static final String H5_URL_FORSALEINFORMATION = BASE_H5_URL + "H5/ForsaleInformation/";
    public static final String H5_URL_COMMUNALFACILITYLIST = BASE_H5_URL + "H5/CommunalFacilityList/";
    public static final String H5_URL_GOODS_DETAIL = BASE_H5_URL + "H5/Mall/Goods/";
}
