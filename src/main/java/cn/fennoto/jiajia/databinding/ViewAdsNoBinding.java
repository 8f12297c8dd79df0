/*
 * Sets the visibility of the view_ads_no root from a ConfirmOrderModel: the root is hidden when
 * hasDefaultAds is true and shown otherwise. A caller stores the model through setModel or
 * setVariable, which sets a dirty bit and requests a rebind. executeBindings later reads the
 * model, moves the listener in slot 1 onto the model's hasDefaultAds and applies the visibility.
 * Changes reported by the observables come in through onFieldChange, which sets the matching bit
 * so the next pass re-reads the flag. Every method that touches mDirtyFlags does so under the
 * instance lock.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel;

public class ViewAdsNoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private ConfirmOrderModel mModel;
    /**
     * The bits are: 0x1 for the model being set or reporting a change, 0x2 for hasDefaultAds
     * changing, and 0x4 for a full invalidate. The initial -1 is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ViewAdsNoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable registration slots: slot 0 holds the model and slot 1
        // holds its hasDefaultAds field.
        super(bindingComponent, root, 2);
        // 同步返回的View及其子View赋值给变量，并登记tag索引与view对应关系
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll(); // 重置脏标签
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidate bit and falls inside the 0x7 mask in executeBindings, so
            // the next pass recomputes the visibility even when no model is set.
            mDirtyFlags = 4; // 重置标签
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
            // Only id 9 is accepted. Any other id leaves the binding untouched and returns false,
            // which tells the caller the variable does not belong to this layout.
            case 9: // model
                setModel((ConfirmOrderModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ConfirmOrderModel Model) {
        // Registration comes before storing the field, so change reports from the new model are
        // routed to onFieldChange slot 0 in place of the previous model's.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // The bit is ORed in so other pending bits survive. requestRebind then schedules
            // executeBindings rather than running the view updates here.
            mDirtyFlags |= 0x1L;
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
        // localFieldId is the slot that was given to updateRegistration: 0 for the model and 1 for
        // hasDefaultAds. Each cast relies on that mapping.
        switch (localFieldId) {
            case 0:
                return onChangeModel((ConfirmOrderModel) object, fieldId);
            case 1:
                return onChangeModelHasDefaultAds((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(ConfirmOrderModel model, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, so a rebind follows. Any other field id
        // returns false and leaves the flags as they were.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeModelHasDefaultAds(ObservableBoolean modelHasDefaultAds, int fieldId) {
        // Handled the same way as the model, but sets bit 0x2.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0; // 变量修改验证标签
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A change that arrives while the view
            // is being updated therefore raises a new bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0; // 重置标签
        }
        int modelHasDefaultAdsViewGONEViewVISIBLE = 0;

        boolean modelHasDefaultAdsGet = false;
        ConfirmOrderModel model = mModel;
        ObservableBoolean modelHasDefaultAds = null;
        // 0x7 covers all three bits, so any pending change recomputes the visibility. Example: a
        // null model leaves modelHasDefaultAds null and modelHasDefaultAdsGet false, which yields
        // 0 (View.VISIBLE).
        if ((dirtyFlags & 0x7L) != 0) {
            //const：ConfirmOrderModel
            //expr：Model
            if (model != null) {
                //const：ObservableBoolean
                //expr：hasDefaultAds
                modelHasDefaultAds = model.hasDefaultAds;
            }
            // This runs on every pass through the block, so slot 1 follows whichever hasDefaultAds
            // field the current model holds after a model swap.
            updateRegistration(1, modelHasDefaultAds); // 关联数据绑定监听
            //const：boolean
            //expr：HasDefaultAds.get()
            if (modelHasDefaultAds != null) {
                modelHasDefaultAdsGet = modelHasDefaultAds.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelHasDefaultAdsGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // true yields 8 (View.GONE) and false yields 0 (View.VISIBLE), so the root shows only
            // while hasDefaultAds is false or cannot be read.
            if (modelHasDefaultAdsGet) {
                modelHasDefaultAdsViewGONEViewVISIBLE = 8;
            } else {
                modelHasDefaultAdsViewGONEViewVISIBLE = 0;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setVisibility(modelHasDefaultAdsViewGONEViewVISIBLE);
        }
    }


    @NonNull
    public static ViewAdsNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ViewAdsNoBinding) DataBindingUtil.<ViewAdsNoBinding>inflate(inflater, R.layout.view_ads_no, root, attachToRoot, bindingComponent) // 视图绑定
        );
    }

    @NonNull
    public static ViewAdsNoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent given, the inflated root goes straight to bind for the tag check.
        return bind(inflater.inflate(R.layout.view_ads_no, null, false), bindingComponent);
    }

    @NonNull
    public static ViewAdsNoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAdsNoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root without the tag layout/view_ads_no_0, including one whose tag is null, throws
        // before a binding is built.
        if (!"layout/view_ads_no_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAdsNoBinding(bindingComponent, view);
    }

}
