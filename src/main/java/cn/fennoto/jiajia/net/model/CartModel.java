/*
 * Bindable cart state: status chooses the action button label, price is observed directly, and
 * setSize fills the inherited empty-state fields.
 */
package cn.fennoto.jiajia.net.model;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.ObservableField;

public class CartModel extends EmptyModel {

    private int status = 0;

    public ObservableField<String> btnText = new ObservableField<>("结算");
    public ObservableField<String> price = new ObservableField<>("0.00");

    public Context mContext;

    public CartModel(Context context) {
        mContext = context;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    /**
     * Zero shows the first label, and any other value shows the second.
     */
    public void setStatus(int status) {
        this.status = status;
        // generated binding id of the status property
        notifyPropertyChanged(14);
        btnText.set(status == 0 ? "结算" : "删除");
    }

    /**
     * Size 0 makes isNotEmpty false, and the description is replaced whatever the size.
     */
    public void setSize(int size) {
        isEmpty = (size == 0);
        description = "购物车是空的，去挑选商品吧";
        // generated binding ids of the empty state and description properties
        notifyPropertyChanged(11);
        notifyPropertyChanged(8);
    }
}
