/*
 * Exposes the address list size to data binding; setSize notifies observers so isNotEmpty is
 * re-read.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class AddressListModel extends BaseObservable {

    public int PAGE = 1;

    public int LIMIT = 10;

    /**
     * Starts at -1, so isNotEmpty is true before any list has loaded.
     */
    public int size = -1;

    public
    @Bindable
    boolean isNotEmpty() {
        return size != 0;
    }

    public void setSize(int size) {
        this.size = size;
        // generated binding id of the "notEmpty" property
        notifyPropertyChanged(11);
    }

}
