/*
 * Wraps the type-selection screen's layout. It exposes the included toolbar's binding, an add
 * button and a recycler view, and it holds no variables of its own. Its dirty mask tracks only the
 * toolbar (0x1) and a full refresh (0x2). Each binding pass just clears the mask and runs the
 * toolbar's bindings.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.fennoto.jiajia.R;

public class ActivitySelectTypeBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: the root at 0, the included toolbar at 1, and the recycler view and add
        // button, found by id, at 2 and 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar_bind"}, new int[]{1}, new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.btn_add, 3);
    }

    public final ToolbarBindBinding actionBar;
    public final Button btnAdd;
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    public ActivitySelectTypeBinding(DataBindingComponent bindingComponent, View root) {
        // A single observed local field, the toolbar, which onFieldChange sees as id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.btnAdd = (Button) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; btnAdd and recyclerView are located by id, so their tags
        // are left alone.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; the toolbar's own mask is reset by its invalidateAll
            // call.
            mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while this mask is non-zero or the toolbar has unapplied bindings.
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
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // A toolbar change with fieldId 0 sets bit 0x1; other fieldIds are ignored.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in this layout reads the flags, so the pass only clears them and hands over to
        // the toolbar.
        executeBindingsOn(actionBar);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
        flag mapping end*/

    public static ActivitySelectTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil under the given parent with the activity_select_type
        // layout id.
        return (ActivitySelectTypeBinding) DataBindingUtil.<ActivitySelectTypeBinding>inflate(inflater, R.layout.activity_select_type, root, attachToRoot, bindingComponent);
    }

    public static ActivitySelectTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_select_type, null, false), bindingComponent);
    }

    public static ActivitySelectTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout, reporting the tag it found.
        if (!"layout/activity_select_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectTypeBinding(bindingComponent, view);
    }
}
