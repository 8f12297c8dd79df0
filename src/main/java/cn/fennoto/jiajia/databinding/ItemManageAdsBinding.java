/*
 * Shows one saved address on item_manage_ads and keeps it current: the name, phone and address
 * texts follow the receiver, phone and detailsAds ObservableField<String> fields of an
 * ItemMangeModel. setModel, or setVariable with id 9, registers the model under local id 3 and
 * marks bit 0x8. Each executeBindings then re-registers the three fields under ids 0 to 2 and
 * reads them. When one field changes, onFieldChange routes to a handler that sets only that
 * field's bit, so the next pass rewrites just its view. The checkbox and the delete and edit texts
 * are only exposed as fields and are found through an id table.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.address.ItemMangeModel;

public class ItemManageAdsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The three views in this table carry no data. The other four (root, name, phone and
        // address) are found through their binding tags in slots 0 to 3.
        sViewsWithIds.put(R.id.checkbox, 4);
        sViewsWithIds.put(R.id.tv_delete, 5);
        sViewsWithIds.put(R.id.tv_edit, 6);
    }

    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    private ItemMangeModel mModel;
    private long mDirtyFlags = -1L;

    public ItemManageAdsBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the number of local observation ids: 0 is detailsAds, 1 is phone, 2 is receiver and
        // 3 is the model itself.
        super(bindingComponent, root, 4);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[4];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvAddress = (TextView) bindings[3];
        this.tvAddress.setTag(null);
        this.tvDelete = (TextView) bindings[5];
        this.tvEdit = (TextView) bindings[6];
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the whole-binding bit. Every mask in executeBindings includes it, so this
            // refreshes all three texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 9 is the id that setModel sends through notifyPropertyChanged; any other id returns
            // false.
            case 9:
                setModel((ItemMangeModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ItemMangeModel Model) {
        // This registers a listener on the new model under id 3 and drops the one on the previous
        // model, so an old model's changes no longer reach this binding. A null model just removes
        // the listener.
        updateRegistration(3, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ItemMangeModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id tells which registered object fired: ids 0 to 2 were registered in
        // executeBindings and id 3 in setModel.
        switch (localFieldId) {
            case 0:
                return onChangeModelDetailsAds((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelPhone((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModelReceiver((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeModel((ItemMangeModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelDetailsAds(ObservableField<String> modelDetailsAds, int fieldId) {
        switch (fieldId) {
            // An ObservableField reports a change of its value with field id 0. Only that case
            // marks bit 0x1 and returns true to request a rebind; any other id is ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelPhone(ObservableField<String> modelPhone, int fieldId) {
        switch (fieldId) {
            // The same pattern applies to the phone field, which marks bit 0x2 so that only
            // tvPhone is rewritten.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelReceiver(ObservableField<String> modelReceiver, int fieldId) {
        switch (fieldId) {
            // The same pattern applies to the receiver field, which marks bit 0x4 so that only
            // tvName is rewritten.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModel(ItemMangeModel modelObj, int fieldId) {
        switch (fieldId) {
            // A change reported by the model as a whole marks bit 0x8, which is in every read
            // mask, so all three fields are fetched from the model again.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked step keeps any change that arrives during the
            // pass for the next one.
            mDirtyFlags = 0;
        }
        String modelPhoneGet = null;
        String modelDetailsAdsGet = null;
        ObservableField<String> modelDetailsAds = null;
        ObservableField<String> modelPhone = null;
        ObservableField<String> modelReceiver = null;
        java.lang.String modelReceiverGet = null;
        cn.fennoto.jiajia.feature.shop.address.ItemMangeModel model = mModel;
        // 0x1f covers all five bits; when none of them is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10 | 0x8 | 0x1: a full refresh, a new model, or a detailsAds change. For
            // example, a phone change alone gives 0x2, and 0x2 & 0x19 is 0, so this block and the
            // address text are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                if (model != null) {
                    // read model.detailsAds
                    modelDetailsAds = model.detailsAds;
                }
                // Registering again on each pass moves the listener to the current model's field.
                // With a null model or field it unregisters id 0, and the address text becomes
                // null.
                updateRegistration(0, modelDetailsAds);

                if (modelDetailsAds != null) {
                    // read model.detailsAds.get()
                    modelDetailsAdsGet = modelDetailsAds.get();
                }
            }
            // 0x1a is 0x10 | 0x8 | 0x2, so the phone is read again on a full refresh, a new model,
            // or a phone change.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (model != null) {
                    // read model.phone
                    modelPhone = model.phone;
                }
                updateRegistration(1, modelPhone);

                if (modelPhone != null) {
                    // read model.phone.get()
                    modelPhoneGet = modelPhone.get();
                }
            }
            // 0x1c is 0x10 | 0x8 | 0x4, so the receiver is read again on a full refresh, a new
            // model, or a receiver change.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (model != null) {
                    // read model.receiver
                    modelReceiver = model.receiver;
                }
                updateRegistration(2, modelReceiver);

                if (modelReceiver != null) {
                    // read model.receiver.get()
                    modelReceiverGet = modelReceiver.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Each write uses the same mask as its read. A text is only set in a pass where its
            // value was fetched; otherwise the still-null local would blank the view.
            TextViewBindingAdapter.setText(this.tvAddress, modelDetailsAdsGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The receiver value is shown in tvName.
            TextViewBindingAdapter.setText(this.tvName, modelReceiverGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.tvPhone, modelPhoneGet);
        }
    }
    @NonNull
    public static ItemManageAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManageAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_manage_ads and attaches it to root only when attachToRoot
        // is true.
        return (ItemManageAdsBinding) DataBindingUtil.<ItemManageAdsBinding>inflate(inflater, R.layout.item_manage_ads, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemManageAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManageAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks its root tag.
        return bind(inflater.inflate(R.layout.item_manage_ads, null, false), bindingComponent);
    }
    @NonNull
    public static ItemManageAdsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemManageAdsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not the root of item_manage_ads fails here with a RuntimeException that
        // names the tag it found.
        if (!"layout/item_manage_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemManageAdsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.detailsAds
        flag 1 (0x2L): model.phone
        flag 2 (0x4L): model.receiver
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
