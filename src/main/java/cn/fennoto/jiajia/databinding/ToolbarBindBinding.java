/*
 * Wraps an inflated toolbar_bind layout and exposes its Toolbar and title TextView as fields.
 * Every static inflate and bind helper ends in the constructor, which maps the views once and
 * marks the binding dirty. Because no variables exist, a rebind only clears the dirty flag. bind
 * rejects any view whose tag does not name this layout.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

/**
 * Binds toolbar_bind, the toolbar the shop screens include as actionBar. The layout declares no
 * variables; the screens set the title and the navigation click themselves.
 */
public class ToolbarBindBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. tv_title gets slot 1, and
        // slot 0 holds the root toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
    }
    // views
    public final Toolbar toolbar;
    public final TextView tvTitle;

    /**
     * Starts at -1 (all bits set), so the binding counts as pending until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBindBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for two slots: 0 for the root toolbar and 1 for tv_title, as set in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Clears the root's layout tag once the root has been mapped; setRootTag then ties this
        // binding to the root.
        this.toolbar.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written here and read and cleared in executeBindings under the same lock, so
        // the two never interleave.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the starting -1, means executeBindings has not run since the
            // last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags is all a rebind does here; after it,
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ToolbarBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates toolbar_bind into root and builds this binding from the result.
        return (ToolbarBindBinding)DataBindingUtil.<ToolbarBindBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.toolbar_bind, root, attachToRoot, bindingComponent);
    }
    public static ToolbarBindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBindBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_* attributes are not applied, and then
        // binds the detached view.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.toolbar_bind, null, false), bindingComponent);
    }
    public static ToolbarBindBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarBindBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of toolbar_bind carries this tag, so a view from any other layout throws
        // here.
        if (!"layout/toolbar_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBindBinding(bindingComponent, view);
    }
}
