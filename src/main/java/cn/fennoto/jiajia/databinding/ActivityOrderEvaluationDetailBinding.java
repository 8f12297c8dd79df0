/*
 * Binds the evaluation-detail layout: a root LinearLayout holds the included toolbar layout and a
 * ListView, and both are exposed as public fields. The static tables tell mapBindings which slot
 * each view fills. The constructor casts those slots, registers the toolbar binding as contained
 * so rebinding cascades to it, then calls invalidateAll to queue a first pass. Dirty state lives
 * in mDirtyFlags, guarded by synchronizing on the instance; executeBindings only clears it and
 * forwards to the toolbar binding, since the layout takes no variables. Static inflate and bind
 * overloads create instances, and bind rejects views whose tag does not name this layout.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;

public class ActivityOrderEvaluationDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final android.widget.LinearLayout mboundView0;

    static {
        // Three slots: 0 is the root LinearLayout, 1 the included toolbar binding and 2 the
        // ListView; the include entry is attached under root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_bind"},
            new int[] {1},
            new int[] {R.layout.toolbar_bind});
        // Views found by id rather than by tag; lv_evaluation fills slot 2, matching the cast in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_evaluation, 2);
    }
    // views
    public final cn.fennoto.jiajia.databinding.ToolbarBindBinding actionBar;
    public final android.widget.ListView lvEvaluation;

    public ActivityOrderEvaluationDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves one observed field, which onFieldChange receives as localFieldId
        // 0 for the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionBar = (cn.fennoto.jiajia.databinding.ToolbarBindBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.lvEvaluation = (android.widget.ListView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used on the root; setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to bit 0x2 only, which is enough to make hasPendingBindings true; the
                // toolbar is invalidated through its own binding.
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers hold; pending work in the toolbar
        // binding also counts.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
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
        // Field id 0 is the toolbar binding's whole-object change; it sets bit 0x1 and returns
        // true so a rebind is scheduled, and other ids are ignored.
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
        // Swaps the flags to zero under the lock, so changes that arrive during the pass stay
        // queued for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar binding's pending bindings as part of this pass.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ActivityOrderEvaluationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderEvaluationDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityOrderEvaluationDetailBinding)DataBindingUtil.<ActivityOrderEvaluationDetailBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.activity_order_evaluation_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityOrderEvaluationDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderEvaluationDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.activity_order_evaluation_detail, null, false), bindingComponent);
    }
    public static ActivityOrderEvaluationDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderEvaluationDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag and fails here with a
        // RuntimeException instead of a bad cast later.
        if (!"layout/activity_order_evaluation_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderEvaluationDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
