/*
 * Connects the activity_confirm_order layout to a ConfirmOrderModel and a ConfirmContract.View. It
 * keeps shop name, goods count, fees, integral text and the address background in step with the
 * model. setModel and setView store the variable, set a dirty bit and request a rebind;
 * observables registered as local fields 0 to 5 report changes through onFieldChange, which also
 * only sets bits. executeBindings reads the flags once, recomputes only the values whose mask
 * matches, pushes them into views and the two ad includes, then runs all three included bindings.
 * Taps on the ad frame go through callbackOnClick to the view's toAdsList.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.View;

import cn.fennoto.jiajia.BR;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel;

public class ActivityConfirmOrderBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(19);
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // In slot 2, the ad frame, the includes view_ads_yes and view_ads_no land at indices 10
        // and 11; root slot 0 holds the toolbar at index 9.
        sIncludes.setIncludes(2, new String[] {"view_ads_yes", "view_ads_no"}, new int[] {10, 11}, new int[] {R.layout.view_ads_yes, R.layout.view_ads_no});
        sIncludes.setIncludes(0, new String[] {"toolbar_bind"}, new int[] {9}, new int[] {R.layout.toolbar_bind});
        // Plain id lookups fill indices 12 to 18; indices 1 to 8 are the views that carry bound
        // expressions.
        sViewsWithIds.put(R.id.rl_bottom, 12);
        sViewsWithIds.put(R.id.tv_commit, 13);
        sViewsWithIds.put(R.id.recycler_view, 14);
        sViewsWithIds.put(R.id.tv, 15);
        sViewsWithIds.put(R.id.tv_02, 16);
        sViewsWithIds.put(R.id.tv_06, 17);
        sViewsWithIds.put(R.id.img_yi_no, 18);
    }

    // views
    @android.support.annotation.NonNull
    public final cn.fennoto.jiajia.databinding.ToolbarBindBinding actionBar;
    @android.support.annotation.NonNull
    public final android.widget.EditText etRemark;
    @android.support.annotation.NonNull
    public final android.widget.Switch imgYiNo;
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout flAds;
    @android.support.annotation.NonNull
    private final cn.fennoto.jiajia.databinding.ViewAdsYesBinding viewAdsYes;
    @android.support.annotation.NonNull
    private final cn.fennoto.jiajia.databinding.ViewAdsNoBinding viewAdsNo;
    @android.support.annotation.NonNull
    private final android.view.View viewStatus;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout rlBottom;
    @android.support.annotation.NonNull
    public final android.widget.TextView tv;
    @android.support.annotation.NonNull
    public final android.widget.TextView tv02;
    @android.support.annotation.NonNull
    public final android.widget.TextView tv03;
    @android.support.annotation.NonNull
    public final android.widget.TextView tv06;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvAllMoney;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvCommit;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvMoney;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvShopName;
    @android.support.annotation.NonNull
    public final android.widget.TextView tvYi;
    // variables
    @Nullable
    private cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View mView;
    @Nullable
    private cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel mModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callbackOnClick;

    /**
     * Bit map: 0x1 goodsNum, 0x2 canUseIntegralStr, 0x4 totalFee, 0x8 the model itself, 0x10
     * toolbar, 0x20 shopName, 0x40 view, 0x80 model property 4, 0x100 model property 2, 0x200 full
     * invalidation. Starting at -1 leaves every bit pending until invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityConfirmOrderBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Six observed local fields, ids 0 to 5, as dispatched in onFieldChange.
        super(bindingComponent, root, 6);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.actionBar = (cn.fennoto.jiajia.databinding.ToolbarBindBinding) bindings[9];
        setContainedBinding(this.actionBar);
        this.etRemark = (android.widget.EditText) bindings[7];
        // Views bound by expressions have their lookup tag cleared once mapped.
        this.etRemark.setTag(null);
        this.imgYiNo = (android.widget.Switch) bindings[18];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flAds = (android.widget.FrameLayout) bindings[2];
        this.flAds.setTag(null);
        this.viewAdsYes = (cn.fennoto.jiajia.databinding.ViewAdsYesBinding) bindings[10];
        setContainedBinding(this.viewAdsYes);
        this.viewAdsNo = (cn.fennoto.jiajia.databinding.ViewAdsNoBinding) bindings[11];
        setContainedBinding(this.viewAdsNo);
        this.viewStatus = (android.view.View) bindings[3];
        this.viewStatus.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[14];
        this.rlBottom = (android.widget.RelativeLayout) bindings[12];
        this.tv = (android.widget.TextView) bindings[15];
        this.tv02 = (android.widget.TextView) bindings[16];
        this.tv03 = (android.widget.TextView) bindings[6];
        this.tv03.setTag(null);
        this.tv06 = (android.widget.TextView) bindings[17];
        this.tvAllMoney = (android.widget.TextView) bindings[1];
        this.tvAllMoney.setTag(null);
        this.tvCommit = (android.widget.TextView) bindings[13];
        this.tvMoney = (android.widget.TextView) bindings[5];
        this.tvMoney.setTag(null);
        this.tvShopName = (android.widget.TextView) bindings[4];
        this.tvShopName.setTag(null);
        this.tvYi = (android.widget.TextView) bindings[8];
        this.tvYi.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackOnClick = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 alone matches every mask in executeBindings, so the next pass recomputes
                // all values and attaches the click listener again.
                mDirtyFlags = 0x200L;
        }
        // The included bindings are invalidated too, so they are rebound in the same pass.
        actionBar.invalidateAll();
        viewAdsYes.invalidateAll();
        viewAdsNo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if its own flags are set or any of the three includes has work, checked in that
        // order.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        if (viewAdsYes.hasPendingBindings()) {
            return true;
        }
        if (viewAdsNo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 and 9 are the same ids this class passes to notifyPropertyChanged for view and model;
        // any other id returns false and changes nothing.
        if (15 == variableId) {
            setView((cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View) variable);
        }
        else if (9 == variableId) {
            setModel((ConfirmOrderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setView(@Nullable cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View View) {
        this.mView = View;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x40. The view is read only when the ad frame
            // is clicked, so a new value takes effect at the next click.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View getView() {
        return mView;
    }
    public void setModel(@Nullable ConfirmOrderModel Model) {
        // Registers the new model as observed local field 3 in place of the previous one, so its
        // property changes reach onChangeModel; passing null stops observation.
        updateRegistration(3, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is in every model-derived mask, so a new model recomputes all texts, the
            // background, the remark watcher and the models of the included bindings.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public ConfirmOrderModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on the registration ids: 0 goodsNum, 1 canUseIntegralStr, 2 totalFee, 3
        // model and 5 shopName, set in setModel or executeBindings; 4 is the toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeModelGoodsNum((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCanUseIntegralStr((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelTotalFee((android.databinding.ObservableDouble) object, fieldId);
            case 3 :
                return onChangeModel((ConfirmOrderModel) object, fieldId);
            case 4 :
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
            case 5 :
                return onChangeModelShopName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGoodsNum(android.databinding.ObservableField<java.lang.String> ModelGoodsNum, int fieldId) {
        switch (fieldId) {
            // A set on the field arrives as BR._all and sets 0x1, so the goods count text is read
            // again; other field ids return false.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelCanUseIntegralStr(android.databinding.ObservableField<java.lang.String> ModelCanUseIntegralStr, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelTotalFee(android.databinding.ObservableDouble ModelTotalFee, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Model property 4 feeds only getAllMoney (mask 0x288) and property 2 only getAddressStatus
     * (mask 0x308). A change to either recomputes just that value instead of everything under 0x8.
     */
    private boolean onChangeModel(ConfirmOrderModel Model, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
                case 2: {
                    synchronized(this) {
                            mDirtyFlags |= 0x100L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * Toolbar changes set 0x10, which no mask here tests; the toolbar applies its own changes when
     * executeBindingsOn runs at the end.
     */
    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelShopName(android.databinding.ObservableField<java.lang.String> ModelShopName, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; changes made during the pass set new bits and trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable modelAddressStatus = null;
        java.lang.String allMoney = null;
        java.lang.String modelGoodsNumGet = null;
        android.databinding.ObservableField<java.lang.String> modelGoodsNum = null;
        cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View view = mView;
        android.databinding.ObservableField<java.lang.String> modelCanUseIntegralStr = null;
        double modelTotalFeeGet = 0.0;
        android.databinding.ObservableField<java.lang.String> modelShopName = null;
        android.databinding.ObservableDouble modelTotalFee = null;
        java.lang.String canUseIntegralStrGet = null;
        java.lang.String stringValueOfModelTotalFee = null;
        cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderModel model = mModel;
        java.lang.String modelShopNameGet = null;

        // 0x3af combines every model-related bit, so a pass caused only by the view (0x40) or the
        // toolbar (0x10) skips all model reads.
        if ((dirtyFlags & 0x3afL) != 0) {


                // 0x209 means full invalidation, new model or goodsNum change. For example, flags
                // of 0x1 enter here but not the totalFee block (0x20c).
                if ((dirtyFlags & 0x209L) != 0) {
                        // read model.goodsNum
                        modelGoodsNum = null;
                    if (model != null) {
                        // read model.goodsNum
                        modelGoodsNum = model.goodsNum;
                    }
                    // Registers local field 0 again on the current goodsNum instance, so a swapped
                    // model or field is observed and the old one dropped. A null field leaves
                    // nothing registered and sets the text to null.
                    updateRegistration(0, modelGoodsNum);


                    if (modelGoodsNum != null) {
                        // read model.goodsNum.get()
                        modelGoodsNumGet = modelGoodsNum.get();
                    }
                }
                if ((dirtyFlags & 0x20aL) != 0) {


                        // read model.canUseIntegralStr
                        modelCanUseIntegralStr = null;
                    if (model != null) {
                        // read model.canUseIntegralStr
                        modelCanUseIntegralStr = model.canUseIntegralStr;
                    }
                    // Same pattern for local field 1; a null model or field leaves the integral
                    // text null.
                    updateRegistration(1, modelCanUseIntegralStr);


                    if (modelCanUseIntegralStr != null) {
                        // read model.canUseIntegralStr.get()
                        canUseIntegralStrGet = modelCanUseIntegralStr.get();
                    }
                }
                if ((dirtyFlags & 0x20cL) != 0) {


                        // read model.totalFee
                        modelTotalFee = null;
                    if (model != null) {
                        // read model.totalFee
                        modelTotalFee = model.totalFee;
                    }
                    updateRegistration(2, modelTotalFee);


                    // A null model or totalFee leaves 0.0, so the text reads "0.0". A fee of 12.5
                    // becomes "12.5" through String.valueOf, with no currency formatting.
                    if (modelTotalFee != null) {
                        // read model.totalFee.get()
                        modelTotalFeeGet = modelTotalFee.get();
                    }


                    // read String.valueOf(model.totalFee.get())
                    stringValueOfModelTotalFee = java.lang.String.valueOf(modelTotalFeeGet);
                }
                // getAllMoney is recomputed on full invalidation, a new model or a change to model
                // property 4 (0x80). It is a plain call, not an observable, so nothing is
                // registered.
                if ((dirtyFlags & 0x288L) != 0) {


                    if (model != null) {
                        // read model.getAllMoney()
                        allMoney = model.getAllMoney();
                    }
                }
                if ((dirtyFlags & 0x228L) != 0) {


                        // read model.shopName
                        modelShopName = null;
                    if (model != null) {
                        // read model.shopName
                        modelShopName = model.shopName;
                    }
                    // Local field 5 follows the current shopName instance, the same way as the
                    // other fields.
                    updateRegistration(5, modelShopName);


                    if (modelShopName != null) {
                        // read model.shopName.get()
                        modelShopNameGet = modelShopName.get();
                    }
                }
                // Same for getAddressStatus, triggered by property 2 (0x100); a null result is
                // passed to setBackground as is.
                if ((dirtyFlags & 0x308L) != 0) {


                    if (model != null) {
                        // read model.getAddressStatus()
                        modelAddressStatus = model.getAddressStatus();
                    }
                }
        }

        if ((dirtyFlags & 0x208L) != 0) {

                // A new model goes to the remark field's watcher and to both ad includes; the
                // includes bind it when executeBindingsOn runs below.
                cn.fennoto.jiajia.feature.shop.confirm.ConfirmBindingAdapter.setConfirmEditWatcher(this.etRemark, model);
                this.viewAdsYes.setModel(model);
                this.viewAdsNo.setModel(model);
        }
        if ((dirtyFlags & 0x200L) != 0) {

                // Only a full invalidation sets the listener; it never changes, so later passes
                // skip this step.
                this.flAds.setOnClickListener(callbackOnClick);
        }
        if ((dirtyFlags & 0x308L) != 0) {

                android.databinding.adapters.ViewBindingAdapter.setBackground(this.viewStatus, modelAddressStatus);
        }
        if ((dirtyFlags & 0x209L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tv03, modelGoodsNumGet);
        }
        if ((dirtyFlags & 0x288L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAllMoney, allMoney);
        }
        if ((dirtyFlags & 0x20cL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMoney, stringValueOfModelTotalFee);
        }
        if ((dirtyFlags & 0x228L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, modelShopNameGet);
        }
        if ((dirtyFlags & 0x20aL) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvYi, canUseIntegralStrGet);
        }
        // The included bindings run after their models were set above, so they show the new model
        // in this same pass.
        executeBindingsOn(actionBar);
        executeBindingsOn(viewAdsYes);
        executeBindingsOn(viewAdsNo);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Reads mView at click time, so a click with no view set does nothing. sourceId is not
        // checked because only one callback, id 1, exists.
        final cn.fennoto.jiajia.feature.shop.confirm.ConfirmContract.View view = mView;
            // view != null
            boolean viewJavaLangObjectNull = false;
            viewJavaLangObjectNull = (view) != (null);
            if (viewJavaLangObjectNull) {



            view.toAdsList();
        }
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityConfirmOrderBinding>inflate(inflater, R.layout.activity_confirm_order, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_confirm_order, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityConfirmOrderBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not layout/activity_confirm_order_0, such as one
        // inflated from another layout, with a RuntimeException naming the tag found.
        if (!"layout/activity_confirm_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfirmOrderBinding(bindingComponent, view);
    }
}
