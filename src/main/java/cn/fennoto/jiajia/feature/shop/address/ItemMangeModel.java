/*
 * Row view-model for one address: upData copies contacts, phone and a combined region-plus-address
 * line into observable fields that the bound row layout reads.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import cn.fennoto.jiajia.net.bean.Address;

public class ItemMangeModel extends BaseObservable {

    public ObservableField<String> receiver = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> detailsAds = new ObservableField<>();

    private Context mContext;

    public ItemMangeModel(Context context) {
        this.mContext = context;
    }

    public void upData(Address item) {
        receiver.set(item.getContacts());
        phone.set(item.getPhone());
        // Joined with no separator, so region "A" and address "B" show as "AB".
        detailsAds.set(item.getRegionName() + item.getAddress());
    }


}
