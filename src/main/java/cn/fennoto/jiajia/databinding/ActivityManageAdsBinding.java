/*
 * Binds the activity_manage_ads layout to a presenter and to an observable address list model. The
 * layout includes a toolbar binding, and it exposes an add button, an empty-state view, a recycler
 * view and its description text. The model is observed in slot 0, so its change notifications set
 * dirty bits through onFieldChange. executeBindings then reads model.isNotEmpty() to show or hide
 * the empty view. The presenter is not observed: a click on the add button reads it at click time
 * and calls toAdsEdit. The contained toolbar binding is rebound at the end of each pass, and the
 * static factories check the root tag before constructing.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.address.ManageContract;

public class ActivityManageAdsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * The toolbar binding goes to bindings index 3; recycler_view and tv_empty_des have no
     * expressions and are found by id at indexes 4 and 5.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(6);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"toolbar_bind"},
            new int[] {3},
            new int[] {R.layout.toolbar_bind});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_empty_des, 5);
    }
    public final cn.fennoto.jiajia.databinding.ToolbarBindBinding actionBar;
    public final android.widget.Button btnAdd;
    public final android.widget.LinearLayout emptyView;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.widget.TextView tvEmptyDes;
    private ManageContract.Presenter mActionHandler;
    private cn.fennoto.jiajia.feature.shop.address.AddressListModel mModel;
    /**
     * Bits: 0x1 model replaced, 0x2 toolbar changed, 0x4 handler set, 0x8 model field 11 changed,
     * 0x10 full refresh. Bits 0x20 and 0x40 appear only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityManageAdsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observed slots: slot 0 for the model, slot 1 for the toolbar binding, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionBar = (cn.fennoto.jiajia.databinding.ToolbarBindBinding) bindings[3];
        setContainedBinding(this.actionBar);
        this.btnAdd = (android.widget.Button) bindings[1];
        this.btnAdd.setTag(null);
        this.emptyView = (android.widget.LinearLayout) bindings[2];
        this.emptyView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.tvEmptyDes = (android.widget.TextView) bindings[5];
        setRootTag(root);
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces pending bits with the full-refresh bit, which falls inside
                // both masks tested in executeBindings, so every view is refreshed.
                mDirtyFlags = 0x10L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 1 sets the presenter and id 9 sets the model; any other id returns false.
            switch (variableId) {
            case 1 :
                setActionHandler((ManageContract.Presenter) variable);
                break;
            case 9 :
                setModel((cn.fennoto.jiajia.feature.shop.address.AddressListModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(cn.fennoto.jiajia.feature.shop.address.AddressListModel Model) {
        // Moves observation in slot 0 from the old model to the new one, so the new model's
        // property changes reach onChangeModel. This happens before the field is assigned.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public cn.fennoto.jiajia.feature.shop.address.AddressListModel getModel() {
        return mModel;
    }

    public void setActionHandler(ManageContract.Presenter ActionHandler) {
        // Bit 0x4 is not tested in executeBindings; the click handler reads mActionHandler
        // directly, so a new presenter takes effect without a rebind.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public ManageContract.Presenter getActionHandler() {
        return mActionHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.fennoto.jiajia.feature.shop.address.AddressListModel) object, fieldId);
            case 1 :
                return onChangeActionBar((cn.fennoto.jiajia.databinding.ToolbarBindBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (whole object) sets 0x1 and field id 11 sets 0x8. Both fall in mask 0x19, so
     * either one recomputes the empty view. Other ids return false and cause no rebind.
     */
    private boolean onChangeModel(cn.fennoto.jiajia.feature.shop.address.AddressListModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 11: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeActionBar(cn.fennoto.jiajia.databinding.ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsNotEmpty = false;
        cn.fennoto.jiajia.feature.shop.address.AddressListModel model = mModel;
        ManageContract.Presenter actionHandler = mActionHandler;
        int modelEmptyViewGONEViewVISIBLE = 0;

        // 0x19 is 0x1 | 0x8 | 0x10. For example, a model notifying field 11 sets 0x8, and 0x8 &
        // 0x19 = 0x8 is nonzero, so visibility is recomputed.
        if ((dirtyFlags & 0x19L) != 0) {
                // A null model leaves modelIsNotEmpty false, so the empty view is shown.
                if (model != null) {
                    // read model.isNotEmpty()
                    modelIsNotEmpty = model.isNotEmpty();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(modelIsNotEmpty) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read model.isNotEmpty() ? View.GONE : View.VISIBLE
                modelEmptyViewGONEViewVISIBLE = ((modelIsNotEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same listener object serves every pass, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.btnAdd.setOnClickListener(mCallback2);
        }
        // Same mask as the computation. Without this guard, the untouched local value 0 (equal to
        // View.VISIBLE) would be applied on passes where the model did not change.
        if ((dirtyFlags & 0x19L) != 0) {
            this.emptyView.setVisibility(modelEmptyViewGONEViewVISIBLE);
        }
        // The toolbar is rebound after this layout's own views.
        executeBindingsOn(actionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // actionHandler != null
        boolean actionHandlerJavaLangObjectNull = false;
        // actionHandler
        ManageContract.Presenter actionHandler = mActionHandler;



        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        // With no presenter set, the click is ignored.
        if (actionHandlerJavaLangObjectNull) {

            actionHandler.toAdsEdit();
        }
    }
    public static ActivityManageAdsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityManageAdsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityManageAdsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.activity_manage_ads, root, attachToRoot, bindingComponent);
    }
    public static ActivityManageAdsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityManageAdsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.activity_manage_ads, null, false), bindingComponent);
    }
    public static ActivityManageAdsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityManageAdsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_manage_ads_0"; a view from another layout,
        // or one with no tag, throws.
        if (!"layout/activity_manage_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityManageAdsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): actionBar
        flag 2 (0x4L): actionHandler
        flag 4 (0x10L): null
        flag 5 (0x20L): model.isNotEmpty() ? View.GONE : View.VISIBLE
        flag 6 (0x40L): model.isNotEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
