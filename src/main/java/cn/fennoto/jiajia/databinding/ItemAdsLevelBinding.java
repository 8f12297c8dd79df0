/*
 * Binds a layout holding one text view, with no variables and no observed fields. The constructor
 * finds tvName. The dirty mask only records whether invalidateAll has run since the last
 * executeBindings. setVariable rejects every id and onFieldChange ignores every change, so the
 * view's content comes only from code that writes to tvName directly.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

public class ItemAdsLevelBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; tvName is found through its layout tag.
        sViewsWithIds = null;
    }
    // views
    public final TextView tvName;

    private long mDirtyFlags = -1L;

    public ItemAdsLevelBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, since nothing is registered for change tracking.
        super(bindingComponent, root, 0);
        // One view, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvName = (TextView) bindings[0];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // With no expressions, clearing the mask is the whole pass; hasPendingBindings returns
        // false afterwards until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ItemAdsLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdsLevelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemAdsLevelBinding)DataBindingUtil.<ItemAdsLevelBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.item_ads_level, root, attachToRoot, bindingComponent);
    }
    public static ItemAdsLevelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdsLevelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked by bind.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.item_ads_level, null, false), bindingComponent);
    }
    public static ItemAdsLevelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAdsLevelBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag, otherwise a RuntimeException reports the
        // tag it found.
        if (!"layout/item_ads_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAdsLevelBinding(bindingComponent, view);
    }
}
