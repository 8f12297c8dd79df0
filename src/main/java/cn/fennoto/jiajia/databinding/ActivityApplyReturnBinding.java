/*
 * Binds the views of the activity_apply_return layout to typed fields and nests the toolbar_bind
 * binding inside it. A static inflate or bind method builds the instance from a view with the
 * right layout tag. The constructor maps the 10 view slots, then invalidateAll marks everything
 * dirty and requests a rebind. The layout declares no variables, so the dirty-flag cycle only
 * passes work on to the included toolbar: invalidateAll, hasPendingBindings and executeBindings
 * each also act on actionBar.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.BR;
import cn.fennoto.jiajia.R;

public class ActivityApplyReturnBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, holds one include, toolbar_bind, placed at binding index 1. The size 10
     * matches the count passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    /**
     * Maps plain view ids to their slots in the bindings array, indices 2 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"toolbar_bind"}, new int[] {1}, new int[] {R.layout.toolbar_bind});
        sViewsWithIds.put(R.id.ll_choose_type, 2);
        sViewsWithIds.put(R.id.tv_type, 3);
        sViewsWithIds.put(R.id.et_title, 4);
        sViewsWithIds.put(R.id.et_area, 5);
        sViewsWithIds.put(R.id.et_phone, 6);
        sViewsWithIds.put(R.id.et_content, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(R.id.btn_post, 9);
    }

    // views
    @NonNull
    public final ToolbarBindBinding actionBar;
    @NonNull
    public final Button btnPost;
    @NonNull
    public final EditText etArea;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView etPhone;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final LinearLayout ll;
    @NonNull
    public final LinearLayout llChooseType;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvType;

    /**
     * Starts with every bit set, so the binding reports pending work before invalidateAll narrows
     * it. Bit 0x1 marks a toolbar change and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityApplyReturnBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; field 0 is the included toolbar,
        // dispatched in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[1];
        // Links the included toolbar binding as a child of this one.
        setContainedBinding(this.actionBar);
        this.btnPost = (Button) bindings[9];
        this.etArea = (EditText) bindings[5];
        this.etContent = (EditText) bindings[7];
        this.etPhone = (TextView) bindings[6];
        this.etTitle = (EditText) bindings[4];
        this.ll = (LinearLayout) bindings[0];
        this.ll.setTag(null);
        this.llChooseType = (LinearLayout) bindings[2];
        this.tvNum = (TextView) bindings[8];
        this.tvType = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because the full-invalidation bit covers any
                // narrower pending bit.
                mDirtyFlags = 0x2L;
        }
        // Passes the invalidation down so the toolbar is also rebound on the next pass.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then the child; either one having work makes the result
            // true.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout has no variables, so every id is rejected with false.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Any whole-object change of the toolbar sets bit 0x1; other field ids are ignored and
            // return false.
            case BR._all: {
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
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With no expressions of its own, a pass here only runs the toolbar's pending bindings.
        executeBindingsOn(actionBar);
    }
    @NonNull
    public static ActivityApplyReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityApplyReturnBinding)DataBindingUtil.<ActivityApplyReturnBinding>inflate(inflater, R.layout.activity_apply_return, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityApplyReturnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyReturnBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, then goes through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.activity_apply_return, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityApplyReturnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityApplyReturnBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout: the root tag must be
        // layout/activity_apply_return_0. Otherwise a RuntimeException reports the tag found, for
        // example null for a plain view.
        if (!"layout/activity_apply_return_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityApplyReturnBinding(bindingComponent, view);
    }
}
