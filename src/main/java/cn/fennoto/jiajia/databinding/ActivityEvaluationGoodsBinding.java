/*
 * Binds the activity_evaluation_goods layout to a view object and exposes its button, list and
 * included toolbar binding. The constructor finds the views through the tag and id tables in the
 * static block, then marks everything dirty. setView stores the view and requests a rebind.
 * executeBindings takes the dirty bits under lock, attaches one shared click listener on a full
 * refresh, and then rebinds the toolbar. A click on the button reads the current view at that
 * moment and calls its commit method when a view is set. The static bind and inflate factories
 * check the root view's tag before constructing.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.evaluate.EvaluationContract;

public class ActivityEvaluationGoodsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * The root layout (slot 0) includes toolbar_bind once, and that binding is stored at index 2
     * of the mapped bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(4);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0,
            new String[] {"toolbar_bind"},
            new int[] {2},
            new int[] {R.layout.toolbar_bind});
        // lv_evaluation has no expression bound to it, so it is found by id and stored at index 3
        // so the constructor can expose it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_evaluation, 3);
    }
    public final cn.fennoto.jiajia.databinding.ToolbarBindBinding actionBar;
    public final android.widget.Button btnEvaluation;
    public final android.widget.ListView lvEvaluation;
    private final android.widget.LinearLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;
    private EvaluationContract.View mView;
    /**
     * Bit 0x1 marks a toolbar change, 0x2 a new view and 0x4 a full refresh; only 0x4 is tested in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityEvaluationGoodsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed slots; the toolbar binding uses slot 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1);
        // Fills a 4-element array at the indexes given by sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionBar = (cn.fennoto.jiajia.databinding.ToolbarBindBinding) bindings[2];
        setContainedBinding(this.actionBar);
        this.btnEvaluation = (android.widget.Button) bindings[1];
        this.btnEvaluation.setTag(null);
        this.lvEvaluation = (android.widget.ListView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // One listener object with source id 1 forwards button clicks to _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits with the full-refresh bit, which is enough
                // because executeBindings tests only 0x4.
                mDirtyFlags = 0x4L;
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
        // Work is still pending when this binding is clean but the included toolbar is not.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            switch (variableId) {
            case 15 :
                setView((EvaluationContract.View) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setView(EvaluationContract.View View) {
        // executeBindings does not use the view; the click handler reads mView at click time, so a
        // new value takes effect without the listener being reattached.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public EvaluationContract.View getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((cn.fennoto.jiajia.databinding.ToolbarBindBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(cn.fennoto.jiajia.databinding.ToolbarBindBinding ActionBar, int fieldId) {
        // Only field id 0, a change to the whole object, sets a dirty bit; other ids return false
        // and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and reset in one locked step, so a setter running during binding sets
        // bits for the next pass and they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final EvaluationContract.View view = mView;
        // The listener is the same object on every pass, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnEvaluation.setOnClickListener(mCallback1);
        }
        // The toolbar is rebound after this layout's own views.
        executeBindingsOn(actionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // view != null
        boolean viewJavaLangObjectNull = false;
        // view
        EvaluationContract.View view = mView;



        viewJavaLangObjectNull = (view) != (null);
        // With no view set, the click is ignored.
        if (viewJavaLangObjectNull) {

            view.commit();
        }
    }
    public static ActivityEvaluationGoodsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEvaluationGoodsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityEvaluationGoodsBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.activity_evaluation_goods, root, attachToRoot, bindingComponent);
    }
    public static ActivityEvaluationGoodsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEvaluationGoodsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.activity_evaluation_goods, null, false), bindingComponent);
    }
    public static ActivityEvaluationGoodsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityEvaluationGoodsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_evaluation_goods_0"; a view inflated from
        // another layout fails this check and throws.
        if (!"layout/activity_evaluation_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEvaluationGoodsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
