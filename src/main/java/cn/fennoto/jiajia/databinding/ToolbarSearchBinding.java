/*
 * Wraps an inflated toolbar_search layout and exposes its Toolbar and search EditText as fields.
 * The inflate overloads go through DataBindingUtil or bind, and all of them reach the constructor,
 * which maps the two views once and schedules a rebind. With no variables or observables, a rebind
 * does nothing but clear the dirty flag. bind throws unless the view's tag names toolbar_search.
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
import android.widget.EditText;

import cn.fennoto.jiajia.R;

/**
 * Binds toolbar_search: a toolbar holding a search field. The layout declares no variables; the
 * screen reads and watches etSearch itself.
 */
public class ToolbarSearchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives et_search slot 1 in the array that mapBindings fills; slot 0 is the root toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 1);
    }
    // views
    public final Toolbar toolbar;
    public final EditText etSearch;

    /**
     * A value of -1 sets every bit, so a new binding reports pending work until its first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ToolbarSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root toolbar at 0 and the search field at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Once the root is mapped, its layout tag is dropped, and setRootTag stores this binding
        // on it instead.
        this.toolbar.setTag(null);
        this.etSearch = (EditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // executeBindings reads and resets the flags under the same lock, so setting and clearing
        // them cannot overlap.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value, the starting -1 included, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole rebind; hasPendingBindings returns false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ToolbarSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates toolbar_search into root and builds this binding from the
        // result.
        return (ToolbarSearchBinding)DataBindingUtil.<ToolbarSearchBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.toolbar_search, root, attachToRoot, bindingComponent);
    }
    public static ToolbarSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's layout_* attributes are ignored, and then bound
        // as a detached view.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.toolbar_search, null, false), bindingComponent);
    }
    public static ToolbarSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ToolbarSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout carries a different tag and is rejected with an exception.
        if (!"layout/toolbar_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarSearchBinding(bindingComponent, view);
    }
}
