/*
 * Wraps the all-orders fragment layout. It exposes a swipe-refresh container, an order recycler
 * view, and an empty-state view with its description text, all found by id, plus a slot for an
 * EmptyModel. No view here reads the model, so a binding pass only clears the dirty mask and
 * writes nothing to the views. Callers work with the exposed views directly.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.model.EmptyModel;

public class FragAllOrderBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; the four views with ids take slots 1 to 4, after the root at 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe, 1);
        sViewsWithIds.put(R.id.all_order_recycle, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.tv_empty_des, 4);
    }

    public final RecyclerView allOrderRecycle;
    public final LinearLayout emptyView;
    public final SwipeRefreshLayout swipe;
    public final TextView tvEmptyDes;
    private long mDirtyFlags = -1;
    private EmptyModel mModel;
    private final LinearLayout mboundView0;

    public FragAllOrderBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field id, 0, which onFieldChange maps to the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.allOrderRecycle = (RecyclerView) bindings[2];
        // These views are found by id, so unlike the root their tags are not cleared.
        this.emptyView = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipe = (SwipeRefreshLayout) bindings[1];
        this.tvEmptyDes = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, and nothing else sets it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Reports pending work only from this binding's own mask, since there is no
                // included layout.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Variable id 9 is taken as the EmptyModel; any other id returns false.
            case 9:
                setModel((EmptyModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(EmptyModel Model) {
        // Only stores the reference: it registers no observer, sets no dirty bit and requests no
        // rebind.
        this.mModel = Model;
    }

    public EmptyModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 goes to onChangeModel, which sets bit 0x1 for fieldId 0 and
                // returns false for any other fieldId.
                return onChangeModel((EmptyModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(EmptyModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
            // The flags are taken and cleared under the lock, but no view write follows, so the
            // pass leaves every view as it was.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // flag mapping
    // flag 0 (0x1L): model
    // flag 1 (0x2L): null
    // flag mapping end

    public static FragAllOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragAllOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates under the given parent through DataBindingUtil with the frag_all_order layout
        // id.
        return (FragAllOrderBinding)DataBindingUtil.<FragAllOrderBinding>inflate(inflater, R.layout.frag_all_order, root, attachToRoot, bindingComponent);
    }
    public static FragAllOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragAllOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.frag_all_order, null, false), bindingComponent);
    }
    public static FragAllOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragAllOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for frag_all_order is accepted; anything else throws with the tag it
        // found.
        if (!"layout/frag_all_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragAllOrderBinding(bindingComponent, view);
    }
}
