/*
 * Fills the view_ads_yes layout from a ConfirmOrderModel: three text views show its receiver,
 * phone and address strings, and the root is visible only while hasDefaultAds is true. setModel or
 * setVariable stores the model and requests a rebind. executeBindings then reads each observable
 * field, re-registers a listener on it and pushes the values to the views. Each observable has its
 * own dirty bit, set from onFieldChange, so a change to one field re-reads and rewrites only the
 * views that depend on it. Apart from its initial value, mDirtyFlags is read and written only
 * under the instance lock.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel;

public class ViewAdsYesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    // variables
    private ConfirmOrderModel mModel;
    /**
     * The bits are: 0x1 phone, 0x2 receiver, 0x4 model, 0x8 address, 0x10 hasDefaultAds and 0x20
     * full invalidate. 0x40 and 0x80 are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ViewAdsYesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 observable slots, matching the five cases in onFieldChange: 0 phone, 1 receiver, 2
        // model, 3 address and 4 hasDefaultAds.
        super(bindingComponent, root, 5);
        // 同步返回的View及其子View赋值给变量，并登记tag索引与view对应关系
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);

        setRootTag(root);
        invalidateAll(); // 重置脏标签
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20, the full-invalidate bit. It is part of every mask in executeBindings, so
            // the first pass writes all four views.
            mDirtyFlags = 32; // 重置标签
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true; // 存在关联数据变量变化未执行
            }
            return false; // 所有关联数据赋值已完成
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;// 按关联数据类型判断变量赋值操作
        switch (variableId) {
            // Id 9 is the only variable. Any other id returns false without touching state.
            case 9: // model
                setModel((ConfirmOrderModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ConfirmOrderModel Model) {
        // The model uses slot 2 because slots 0, 1, 3 and 4 are taken by its fields. Registering
        // it under another slot would send its change reports to the wrong onChange handler and
        // cast.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            // 0x4 is part of all four field masks, so replacing the model re-reads every field
            // from the new one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public ConfirmOrderModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { // 关联数据改变后调用刷新
        // Each cast depends on the slot that was passed to updateRegistration for that object. A
        // slot reused for a different type would fail here.
        switch (localFieldId) {
            case 0:
                return onChangeModelPhone((ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeModelReceiver((ObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onChangeModel((ConfirmOrderModel) object, fieldId);
            case 3:
                return onChangeModelAddress((ObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onChangeModelHasDefaultAds((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below sets its own bit only for fieldId 0 and returns true so a rebind follows.
     * Any other field id returns false and leaves the flags unchanged.
     */
    private boolean onChangeModelPhone(ObservableField<java.lang.String> modelPhone, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeModelReceiver(ObservableField<java.lang.String> modelReceiver, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    /**
     * A change reported by the model itself sets the same 0x4 bit as setModel, so every field is
     * re-read.
     */
    private boolean onChangeModel(ConfirmOrderModel model, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeModelAddress(ObservableField<java.lang.String> modelAddress, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeModelHasDefaultAds(ObservableBoolean modelHasDefaultAds, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0; // 变量修改验证标签
        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so a field that changes while
            // the views are being updated leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0; // 重置标签
        }
        java.lang.String modelPhoneGet = null;
        android.databinding.ObservableField<java.lang.String> modelPhone = null;
        java.lang.String modelReceiverGet = null;
        boolean modelHasDefaultAdsGet = false;
        java.lang.String modelAddressGet = null;
        ConfirmOrderModel model = mModel;
        android.databinding.ObservableField<java.lang.String> modelReceiver = null;
        android.databinding.ObservableField<java.lang.String> modelAddress = null;
        android.databinding.ObservableBoolean modelHasDefaultAds = null;
        int modelHasDefaultAdsViewVISIBLEViewGONE = 0;
        // 0x3f is all six input bits. Each block below then tests its own narrower mask.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x25 = 0x20 | 0x4 | 0x1, so phone is re-read when its field changed, the model
            // changed, or everything was invalidated.
            if ((dirtyFlags & 0x25L) != 0) {
                //const：ObservableField<java.lang.String>
                //expr：Phone
                if (model != null) {
                    modelPhone = model.phone;
                }
                // This runs on each pass through the block, so slot 0 follows whichever phone
                // field the current model holds.
                updateRegistration(0, modelPhone); // 关联数据绑定监听
                //const：String
                //expr：Phone.get()
                if (modelPhone != null) {
                    modelPhoneGet = modelPhone.get();
                }
            }
            // 0x26 = 0x20 | 0x4 | 0x2: the receiver bit, a model change or a full invalidate.
            if ((dirtyFlags & 0x26L) != 0) {
                //const：ObservableField<java.lang.String>
                //expr：Receiver
                if (model != null) {
                    modelReceiver = model.receiver;
                }
                updateRegistration(1, modelReceiver); // 关联数据绑定监听
                //const：String
                //expr：Receiver.get()
                if (modelReceiver != null) {
                    modelReceiverGet = modelReceiver.get();
                }
            }
            // 0x34 = 0x20 | 0x10 | 0x4. A null model leaves modelHasDefaultAdsGet false, which
            // yields 8 (View.GONE) below.
            if ((dirtyFlags & 0x34L) != 0) {
                //const：ObservableBoolean
                //expr：HasDefaultAds
                if (model != null) {
                    modelHasDefaultAds = model.hasDefaultAds;
                }
                updateRegistration(4, modelHasDefaultAds);// 关联数据绑定监听
                //const：boolean
                //expr：HasDefaultAds.get()
                if (modelHasDefaultAds != null) {
                    modelHasDefaultAdsGet = modelHasDefaultAds.get();
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    if (modelHasDefaultAdsGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // This is the reverse of ViewAdsNoBinding: true yields 0 (View.VISIBLE) and false
                // yields 8 (View.GONE).
                if (modelHasDefaultAdsGet) {
                    modelHasDefaultAdsViewVISIBLEViewGONE = 0;
                } else {
                    modelHasDefaultAdsViewVISIBLEViewGONE = 8;
                }
            }
            // 0x2c = 0x20 | 0x8 | 0x4: the address bit, a model change or a full invalidate.
            if ((dirtyFlags & 0x2cL) != 0) {
                //const：ObservableField<java.lang.String>
                //expr：Address
                if (model != null) {
                    modelAddress = model.address;
                }
                updateRegistration(3, modelAddress);// 关联数据绑定监听
                //const：String
                //expr：Address.get()
                if (modelAddress != null) {
                    modelAddressGet = modelAddress.get();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view is written only when its
        // value was recomputed. For example, an address change sets 0x8, which matches only 0x2c,
        // so only mboundView3 is updated.
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView0.setVisibility(modelHasDefaultAdsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // 直接渲染method
            TextViewBindingAdapter.setText(this.mboundView1, modelReceiverGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // 直接渲染method
            TextViewBindingAdapter.setText(this.mboundView2, modelPhoneGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // 直接渲染method
            TextViewBindingAdapter.setText(this.mboundView3, modelAddressGet);
        }
    }

    @NonNull
    public static ViewAdsYesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsYesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ViewAdsYesBinding) DataBindingUtil.<ViewAdsYesBinding>inflate(inflater, R.layout.view_ads_yes, root, attachToRoot, bindingComponent) // 视图绑定
        );
    }

    @NonNull
    public static ViewAdsYesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsYesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent given, the inflated root goes straight to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_ads_yes, null, false), bindingComponent);
    }

    @NonNull
    public static ViewAdsYesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsYesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without the tag layout/view_ads_yes_0, including one whose tag is null, throws
        // before a binding is built.
        if (!"layout/view_ads_yes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAdsYesBinding(bindingComponent, view);
    }

}
