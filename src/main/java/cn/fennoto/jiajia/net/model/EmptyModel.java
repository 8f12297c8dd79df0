/*
 * Observable empty-state base: isEmpty and description are public fields, so callers or subclasses
 * assign them and then call setSize to refresh both bindings, with isNotEmpty exposing the
 * inverse.
 */
package cn.fennoto.jiajia.net.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class EmptyModel extends BaseObservable {

    public boolean isEmpty = false;
    public String description = "暂无数据";

    @Bindable
    public boolean isNotEmpty() {
        return !isEmpty;
    }

    @Bindable
    public String getDescription() {
        return description;
    }

    public void setSize(){
        // generated binding ids of the empty state and description properties
        notifyPropertyChanged(11);
        notifyPropertyChanged(8);
    }
}
