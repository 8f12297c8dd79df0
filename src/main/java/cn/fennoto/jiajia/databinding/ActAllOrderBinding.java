/*
 * Binds the all-orders screen layout, mapping the included toolbar, the swipe container, the order
 * list, the empty-state panel and its text into final fields. The static tables tell mapBindings
 * which array slot each view goes to, and the constructor copies those slots into fields, then
 * calls invalidateAll to schedule the first pass. Change callbacks from the model or the toolbar
 * binding set bits in mDirtyFlags. executeBindings takes and clears that word, then runs the
 * toolbar's pending work. Instances come from the inflate and bind factories, which require the
 * layout's root tag.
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

public class ActAllOrderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolbarBindBinding actionBar;
    public final RecyclerView allOrderRecycle;
    public final LinearLayout emptyView;
    private EmptyModel mModel;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 4.
     * Bit 1 comes from model changes and bit 2 from toolbar changes.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;
    public final SwipeRefreshLayout swipe;
    public final TextView tvEmptyDes;

    static {
        // Six slots: 0 is the root, 1 the included toolbar, and 2 to 5 the id-mapped views listed
        // below.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar_bind"}, new int[]{1}, new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe, 2);
        sViewsWithIds.put(R.id.all_order_recycle, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.tv_empty_des, 5);
    }

    public ActAllOrderBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-field slots: 0 for the model and 1 for the toolbar binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[1];
        // Registers the toolbar as a child binding, so its pending work runs inside this binding's
        // passes.
        setContainedBinding(this.actionBar);
        this.allOrderRecycle = (RecyclerView) bindings[3];
        this.emptyView = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout put on the root once the view has been mapped into its slot.
        this.rootLayout.setTag(null);
        this.swipe = (SwipeRefreshLayout) bindings[2];
        this.tvEmptyDes = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit, separate from the change bits 1 and 2. The toolbar is
            // invalidated as well, so both layouts refresh together.
            this.mDirtyFlags = 4;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding is pending if any of its own bits is set; otherwise the answer comes
            // from the toolbar.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.actionBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 9 is accepted. Any other id returns false, so the caller knows it
            // was not handled here.
            case 9:
                setModel((EmptyModel) variable);
                return variableSet;
            default:
                return false;
        }
    }

    public void setModel(EmptyModel Model) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mModel = Model;
    }

    public EmptyModel getModel() {
        return this.mModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((EmptyModel) object, fieldId);
            case 1:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(EmptyModel Model, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the whole model as changed, which sets bit 1.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 on the toolbar binding sets bit 2. Any other field id is reported as not
            // handled.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The word is read and reset under the lock, so a change that arrives during this pass
            // sets fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.actionBar);
    }

    public static ActAllOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActAllOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActAllOrderBinding) DataBindingUtil.inflate(inflater, R.layout.act_all_order, root, attachToRoot, bindingComponent);
    }

    public static ActAllOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActAllOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check still
        // applies.
        return bind(inflater.inflate(R.layout.act_all_order, null, false), bindingComponent);
    }

    public static ActAllOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActAllOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag, including one whose tag is null, throws, and the message
        // includes the tag it found.
        if ("layout/act_all_order_0".equals(view.getTag())) {
            return new ActAllOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
