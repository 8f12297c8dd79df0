/*
 * Binds the activity_my_order_list layout: it finds the root, a tab layout, a search button and a
 * view pager by index and embeds the toolbar_bind include as actionBar. It declares no variables
 * and sets no listeners, so executeBindings only runs the toolbar's pending bindings. The dirty
 * flags track just a toolbar change (0x1) and a full invalidate (0x2), both read and cleared under
 * the object's lock.
 */
package cn.fennoto.jiajia.databinding;

import cn.fennoto.jiajia.R;

public class ActivityMyOrderListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five slots: 0 is the root, 1 the included toolbar, and 2 to 4 the views found by id
        // below; the count must match the 5 passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"toolbar_bind"},
            new int[] {1},
            new int[] {R.layout.toolbar_bind});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
        sViewsWithIds.put(R.id.vp_order, 4);
    }
    // views
    public final android.widget.ImageView btnSearch;
    public final android.widget.LinearLayout main;
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    public final android.support.v4.view.ViewPager vpOrder;
    public final ToolbarBindBinding actionBar;

    /**
     * This layout has no variables, so every id is reported as not used by returning false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    /**
     * Local field 0 is actionBar, the only observed field counted by the 1 in the constructor's
     * super call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the toolbar sets bit 0x1 and returns true, which requests a rebind;
     * other ids are ignored.
     */
    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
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

    /**
     * Starts with every bit set until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyOrderListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // The casts below assume the view type at each index; a layout that places another type
        // there throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[1];
        setContainedBinding(this.actionBar);
        this.btnSearch = (android.widget.ImageView) bindings[3];
        this.main = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the three views found by id keep theirs.
        this.main.setTag(null);
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[2];
        this.vpOrder = (android.support.v4.view.ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2, the full-invalidate bit, and invalidates the toolbar too,
     * then schedules a pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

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
    protected void executeBindings() {
        // The copy is taken and the field cleared under the lock, but no flag selects any work
        // here, so every pass just runs the toolbar's bindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
    public static ActivityMyOrderListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyOrderListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMyOrderListBinding>inflate(inflater, R.layout.activity_my_order_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyOrderListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyOrderListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_order_list, null, false), bindingComponent);
    }
    public static ActivityMyOrderListBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyOrderListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root marker tag; a null tag also throws.
        if (!"layout/activity_my_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyOrderListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
