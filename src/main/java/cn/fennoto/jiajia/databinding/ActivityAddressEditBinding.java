/*
 * Binds the address-edit form, filling the name, phone and postal fields, the default switch and
 * the two address lines from an AddressEditModel. It also routes clicks on the address-detail row
 * and on the save button to an AdsContract.View. setModel registers the model in observer slot 0,
 * so each property change arrives in onChangeModel as its own dirty bit. executeBindings then
 * reads and writes only the properties whose bits are set. Each per-property mask also contains
 * bit 1 (model replaced) and bit 512 (full rebind), so those two refresh every field. The click
 * listeners are attached only on a full rebind, and each click looks up the current mView when it
 * fires.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.address.AdsBIndingAdapter;
import cn.fennoto.jiajia.feature.shop.address.edit.AddressEditModel;
import cn.fennoto.jiajia.feature.shop.address.edit.AdsContract;

public class ActivityAddressEditBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolbarBindBinding actionBar;
    public final Button btnSave;
    public final EditText editName;
    public final EditText editPhone;
    public final EditText editZipCode;
    /**
     * Click relays made in the constructor: mCallback14 carries source id 1 and goes on the
     * address-detail row, and mCallback15 carries source id 2 and goes on the save button. Both
     * report to _internalCallbackOnClick.
     */
    private final OnClickListener mCallback14;
    private final OnClickListener mCallback15;
    private AddressEditModel mModel;
    /**
     * Bit meanings: 1 means the model was replaced or fully changed, 2 the toolbar, and 4 the
     * view. Then 8 is name, 16 phone, 32 postal, 64 area, 128 address description, 256 defaults,
     * and 512 a full rebind.
     */
    private long mDirtyFlags = -1;
    private AdsContract.View mView;
    private final LinearLayout rootLayout;
    public final RelativeLayout rlAdd;
    public final RelativeLayout rlAddDetail;
    public final Switch sw;
    public final TextView textView2;
    public final TextView tvAdd;
    public final TextView tvAddDetail;
    public final TextView tvAddress;
    public final TextView tvAddressDetail;
    public final android.view.View view2;

    static {
        // Fifteen slots: 0 is the root, 1 to 8 are the bound views whose tags get cleared, 9 is
        // the toolbar include, and 10 to 14 are id-mapped views.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(0, new String[]{"toolbar_bind"}, new int[]{9}, new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.rl_add, 12);
        sViewsWithIds.put(R.id.tv_add, 13);
        sViewsWithIds.put(R.id.tv_add_detail, 14);
    }

    public ActivityAddressEditBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed-field slots: 0 for the model and 1 for the toolbar binding.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[9];
        setContainedBinding(this.actionBar);
        this.btnSave = (Button) bindings[8];
        this.btnSave.setTag(null);
        this.editName = (EditText) bindings[1];
        this.editName.setTag(null);
        this.editPhone = (EditText) bindings[2];
        this.editPhone.setTag(null);
        this.editZipCode = (EditText) bindings[3];
        this.editZipCode.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlAdd = (RelativeLayout) bindings[12];
        this.rlAddDetail = (RelativeLayout) bindings[5];
        this.rlAddDetail.setTag(null);
        this.sw = (Switch) bindings[7];
        this.sw.setTag(null);
        this.textView2 = (TextView) bindings[10];
        this.tvAdd = (TextView) bindings[13];
        this.tvAddDetail = (TextView) bindings[14];
        this.tvAddress = (TextView) bindings[4];
        this.tvAddress.setTag(null);
        this.tvAddressDetail = (TextView) bindings[6];
        this.tvAddressDetail.setTag(null);
        this.view2 = (android.view.View) bindings[11];
        setRootTag(root);
        // The callbacks are created before invalidateAll, so the first executeBindings can attach
        // them.
        this.mCallback15 = new OnClickListener(this, 2);
        this.mCallback14 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask in executeBindings, so after this call each view is
            // written again and the listeners are reattached.
            this.mDirtyFlags = 512;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.actionBar.hasPendingBindings();
    }

    /**
     * Id 9 sets the model and id 15 sets the click target. Any other id leaves both alone and
     * returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 9:
                setModel((AddressEditModel) variable);
                break;
            case 15:
                setView((AdsContract.View) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setView(AdsContract.View View) {
        this.mView = View;
        synchronized (this) {
            // Bit 4 is in none of the masks in executeBindings. A new view therefore changes no
            // displayed value; it only changes which object later clicks reach.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public AdsContract.View getView() {
        return this.mView;
    }

    public void setModel(AddressEditModel Model) {
        // Moves observation in slot 0 to the new model, so its property changes reach
        // onChangeModel. A null model leaves nothing observed in that slot.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 1 is in every model-reading mask, so replacing the model re-reads and rewrites
            // every field.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public AddressEditModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((AddressEditModel) object, fieldId);
            case 1:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(AddressEditModel Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 1, as a replacement does. Each other handled id sets one
            // property bit. For example, 10 sets 8, which the 521 mask later reads through
            // getName.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 3:
                synchronized (this) {
                    this.mDirtyFlags |= 128;
                }
                return true;
            case 5:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            case 7:
                synchronized (this) {
                    this.mDirtyFlags |= 256;
                }
                return true;
            case 10:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            case 12:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            case 13:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AdsContract.View view = this.mView;
        String modelPhone = null;
        AddressEditModel Model = this.mModel;
        boolean modelDefaults = false;
        String modelArea = null;
        String modelName = null;
        String modelAdsDesciption = null;
        String modelPostal = null;
        // 1017 is the OR of 1, 8, 16, 32, 64, 128, 256 and 512, which is every model-related bit.
        // Getters run only for a non-null model; otherwise the locals keep null and false, which
        // clears the texts and unchecks the switch.
        if ((1017 & dirtyFlags) != 0) {
            // Worked case: a phone change sets only 16, and 529 is 512+16+1, so only getPhone runs
            // and the other getters are skipped.
            if ((529 & dirtyFlags) != 0 && Model != null) {
                modelPhone = Model.getPhone();
            }
            if ((769 & dirtyFlags) != 0 && Model != null) {
                modelDefaults = Model.isDefaults();
            }
            if ((577 & dirtyFlags) != 0 && Model != null) {
                modelArea = Model.getArea();
            }
            if ((521 & dirtyFlags) != 0 && Model != null) {
                modelName = Model.getName();
            }
            if ((641 & dirtyFlags) != 0 && Model != null) {
                modelAdsDesciption = Model.getAdsDesciption();
            }
            if ((545 & dirtyFlags) != 0 && Model != null) {
                modelPostal = Model.getPostal();
            }
        }
        if ((512 & dirtyFlags) != 0) {
            // The save button gets source 2 and the address-detail row gets source 1. This happens
            // only on a full rebind.
            this.btnSave.setOnClickListener(this.mCallback15);
            this.rlAddDetail.setOnClickListener(this.mCallback14);
        }
        if ((513 & dirtyFlags) != 0) {
            // 513 is 512+1, so these adapter calls receive the whole model, possibly null, only on
            // a full rebind or a model replacement.
            AdsBIndingAdapter.setData(this.editName, Model);
            AdsBIndingAdapter.setData(this.editPhone, Model);
            AdsBIndingAdapter.setData(this.editZipCode, Model);
            AdsBIndingAdapter.setSwitch(this.sw, Model);
        }
        if ((521 & dirtyFlags) != 0) {
            // Each write uses the same mask as its read above, so it always uses a value fetched
            // in this pass.
            TextViewBindingAdapter.setText(this.editName, modelName);
        }
        if ((529 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editPhone, modelPhone);
        }
        if ((545 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.editZipCode, modelPostal);
        }
        if ((769 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.sw, modelDefaults);
        }
        if ((577 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvAddress, modelArea);
        }
        if ((641 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvAddressDetail, modelAdsDesciption);
        }
        // The toolbar's pending work runs after this layout's own views are updated.
        executeBindingsOn(this.actionBar);
    }

    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // z stays true when no view is set, and in that case the click is dropped without a call.
        boolean z = true;
        AdsContract.View view;
        switch (sourceId) {
            // Source 1 comes from the address-detail row and asks the view to pick an area. Source
            // 2 comes from the save button and asks it to save.
            case 1:
                view = this.mView;
                if (view != null) {
                    z = false;
                }
                if (!z) {
                    view.toGetArea();
                    return;
                }
                return;
            case 2:
                view = this.mView;
                if (view != null) {
                    z = false;
                }
                if (!z) {
                    view.save();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ActivityAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddressEditBinding) DataBindingUtil.inflate(inflater, R.layout.activity_address_edit, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddressEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddressEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_address_edit, null, false), bindingComponent);
    }

    public static ActivityAddressEditBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged as this layout's first variant. Any other tag, or none, throws
     * with the tag it found in the message.
     */
    public static ActivityAddressEditBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_address_edit_0".equals(view.getTag())) {
            return new ActivityAddressEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
