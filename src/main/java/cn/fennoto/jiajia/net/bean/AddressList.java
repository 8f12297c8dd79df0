/*
 * Wrapper whose Addresses list holds the user's shipping addresses as Address objects.
 */
package cn.fennoto.jiajia.net.bean;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressList {

    private List<Address> Addresses;

    public List<Address> getAddresses() {
        return Addresses;
    }

    public void setAddresses(List<Address> Addresses) {
        this.Addresses = Addresses;
    }
}
