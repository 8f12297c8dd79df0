/*
 * Binds a CartListModel.DataBean to the item_cart_with_shop layout, where the merchant name in a
 * private TextView is the only bound value. The checkbox and the RecyclerView are found by id and
 * exposed, but executeBindings writes nothing to them, so their contents come from outside this
 * class. setModel or invalidateAll sets a dirty bit and schedules a rebind. executeBindings takes
 * and clears the bits under the lock and writes the name.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.CartListModel;

public class ItemCartWithShopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkbox;
    public final LinearLayout drawer;
    public final RecyclerView listview;
    /**
     * Kept private, so the merchant name can only change through the model.
     */
    private final TextView tvMerchantName;
    private CartListModel.DataBean mModel;
    /**
     * Starting at -1 sets every bit; the constructor's invalidateAll reduces this to 0x2 (full
     * refresh), and setModel adds 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        // Id-based lookups put the checkbox in slot 2 and the list in slot 3 of the four-slot
        // array from mapBindings; slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.checkbox, 2);
        sViewsWithIds.put(R.id.listview, 3);
    }

    public ItemCartWithShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[2];
        this.drawer = (LinearLayout) bindings[0];
        this.drawer.setTag(null);
        this.listview = (RecyclerView) bindings[3];
        this.tvMerchantName = (TextView) bindings[1];
        // Clears the marker tag that mapBindings used to find the view.
        this.tvMerchantName.setTag(null);
        setRootTag(root);
        // Forces a first pass so the name view is written even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 9 is accepted; any other id returns false and leaves the binding
            // unchanged.
            case 9:
                setModel((CartListModel.DataBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(CartListModel.DataBean Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding about id 9, then schedules rather than runs the
        // rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public CartListModel.DataBean getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Model fields are not observed, so editing the merchant name inside the current DataBean
        // changes nothing on screen until setModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a change made during this pass
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CartListModel.DataBean model = mModel;
        java.lang.String modelMerchantName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves the name null, and that null is passed to setText.
            if (model != null) {
                // read model.merchantName
                modelMerchantName = model.getMerchantName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvMerchantName, modelMerchantName);
        }
    }

    public static ItemCartWithShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartWithShopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCartWithShopBinding>inflate(inflater, R.layout.item_cart_with_shop, root, attachToRoot, bindingComponent);
    }

    public static ItemCartWithShopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartWithShopBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_cart_with_shop, null, false), bindingComponent);
    }

    public static ItemCartWithShopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartWithShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not the one for this layout, throwing a
        // RuntimeException that shows the tag found.
        if (!"layout/item_cart_with_shop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCartWithShopBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
