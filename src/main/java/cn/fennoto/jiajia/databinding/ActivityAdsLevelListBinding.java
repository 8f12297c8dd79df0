/*
 * Binds the address-level list layout, exposing the included toolbar and the RecyclerView as
 * fields. The layout takes no variables, so the only things that make it rebind are invalidateAll
 * and change callbacks from the toolbar binding. A pass here just clears the dirty word and runs
 * the toolbar's pending work. Instances come from the inflate and bind factories, which check the
 * root's layout tag.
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
import android.widget.LinearLayout;

import cn.fennoto.jiajia.R;

public class ActivityAdsLevelListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolbarBindBinding actionBar;
    /**
     * Bit 1 marks a toolbar change and bit 2 a full rebind. The initial -1 is replaced by 2 in the
     * constructor.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;

    static {
        // Three slots: 0 is the root, 1 the included toolbar, and 2 the recycler view.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar_bind"}, new int[]{1}, new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityAdsLevelListBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, used only by the toolbar binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit. The toolbar is invalidated too, so both refresh on the
            // next pass.
            this.mDirtyFlags = 2;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if any own bit is set; otherwise the toolbar's state decides.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.actionBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 on the toolbar sets bit 1. Any other field id returns false.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reset under the lock, so changes that arrive during the pass set bits for the next
            // one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.actionBar);
    }

    public static ActivityAdsLevelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAdsLevelListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAdsLevelListBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ads_level_list, root, attachToRoot, bindingComponent);
    }

    public static ActivityAdsLevelListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAdsLevelListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.activity_ads_level_list, null, false), bindingComponent);
    }

    public static ActivityAdsLevelListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAdsLevelListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; otherwise a RuntimeException reports the tag
        // found.
        if ("layout/activity_ads_level_list_0".equals(view.getTag())) {
            return new ActivityAdsLevelListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
