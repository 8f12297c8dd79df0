/*
 * Binds one cart entry, a CartGoods.CartsBean, to the views of the item_cart layout: a checkbox,
 * picture, name, attribute, price, quantity and a failure label, all inside a SwipeMenuLayout. A
 * static inflate or bind method builds the instance, and the constructor locates the views and
 * marks everything dirty. setModel or invalidateAll then records a dirty bit and schedules a
 * rebind. executeBindings later takes and clears those bits under the instance lock, reads the
 * model once and pushes every value to its view.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.cart.CartBindingAdapter;
import cn.fennoto.jiajia.net.bean.CartGoods;
import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.widget.SwipeMenuLayout;

public class ItemCartBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps views that are found by resource id rather than by binding tag to their slot in the
     * array from mapBindings; these three get no values from executeBindings and are exposed only
     * for the caller.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CheckBox checkbox;
    public final ImageView ivAdd;
    public final ImageView ivPic;
    public final ImageView ivReduce;
    public final SwipeMenuLayout swipe;
    public final TextView tvDelete;
    public final TextView tvFailure;
    public final TextView tvGoodAttribute;
    public final TextView tvMany;
    public final TextView tvMuch;
    public final TextView tvTitle;
    /**
     * The current cart entry; it may be null, in which case executeBindings shows default values.
     */
    private CartGoods.CartsBean mModel;
    /**
     * Bit 0x1 means the model was replaced and 0x2 means a full invalidation; starting at -1 sets
     * every bit until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_reduce, 8);
        sViewsWithIds.put(R.id.iv_add, 9);
        sViewsWithIds.put(R.id.tv_delete, 10);
    }

    public ItemCartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 11 views into slots 0 to 10: slots 0-7 come from the layout's binding tags and
        // slots 8-10 from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[1];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.checkbox.setTag(null);
        this.ivAdd = (ImageView) bindings[9];
        this.ivPic = (ImageView) bindings[3];
        this.ivPic.setTag(null);
        this.ivReduce = (ImageView) bindings[8];
        this.swipe = (SwipeMenuLayout) bindings[0];
        this.swipe.setTag(null);
        this.tvDelete = (TextView) bindings[10];
        this.tvFailure = (TextView) bindings[2];
        this.tvFailure.setTag(null);
        this.tvGoodAttribute = (TextView) bindings[5];
        this.tvGoodAttribute.setTag(null);
        this.tvMany = (TextView) bindings[7];
        this.tvMany.setTag(null);
        this.tvMuch = (TextView) bindings[6];
        this.tvMuch.setTag(null);
        this.tvTitle = (TextView) bindings[4];
        this.tvTitle.setTag(null);
        // Tags the root with this binding so it can be looked up again from the same view.
        setRootTag(root);
        // Marks the binding dirty so the first pass fills every view even if setModel is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending 0x1 bit; executeBindings treats 0x1
            // and 0x2 the same way, so the effect is identical.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings has not yet run since the last change.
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
            // Variable id 9 is the only id this binding accepts; any other id returns false so the
            // caller knows the value was not applied.
            case 9:
                setModel((CartGoods.CartsBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(CartGoods.CartsBean Model) {
        // The reference is stored before the 0x1 bit is set, so the pass that bit triggers reads
        // this model.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Schedules the pass instead of running it at once, so several setModel calls in a row
        // cost one rebind; executePendingBindings applies it immediately.
        super.requestRebind();
    }

    public CartGoods.CartsBean getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields of the model are observed, so changing a property inside the current CartsBean
        // shows nothing until setModel or invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setModel that arrives during this
        // pass sets a fresh bit and triggers another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelStatus = 0;
        boolean viewVisibile = false;
        java.lang.String model1StringValueOfModelQuantity = null;
        int viewVisibile1Viewv = 0;
        int viewVisibileViewv = 0;
        java.lang.String modelGoodsAttribute = null;
        boolean modelChecked = false;
        CartGoods.CartsBean model = mModel;
        java.lang.String modelHandlerPricePrice = null;
        java.lang.String modelGoodsImageRelativePath = null;
        double modelPrice = 0.0;
        java.lang.String modelGoodsName = null;
        boolean modelStatus1 = false;
        int modelQuantity = 0;
        boolean viewVisibile1 = false;
        Image modelGoodsImage = null;

        // Either 0x1 or 0x2 forces a full recompute; there is no per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every local keeps its default (status 0, quantity 0, null texts
            // and a null image path), and these defaults still reach the views below.
            if (model != null) {
                // read model.status
                modelStatus = model.getStatus();
                // read model.goodsAttribute
                modelGoodsAttribute = model.getGoodsAttribute();
                // read model.checked
                modelChecked = model.isChecked();
                // read model.price
                modelPrice = model.getPrice();
                // read model.goodsName
                modelGoodsName = model.getGoodsName();
                // read model.quantity
                modelQuantity = model.getQuantity();
                // read model.goodsImage
                modelGoodsImage = model.getGoodsImage();
            }

            // read model.status == 1
            modelStatus1 = (modelStatus) == (1);
            // read model.status != 1
            viewVisibile = !(modelStatus1);
            // read model.quantity
            model1StringValueOfModelQuantity = java.lang.String.valueOf(modelQuantity);
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelStatus1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewVisibile) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // Price text comes from the model's handlerPrice, fed its own price; with a null model
            // the price text stays null.
            if (model != null) {
                // read model.handlerPrice(model.price)
                modelHandlerPricePrice = model.handlerPrice(modelPrice);
            }
            // A missing goods image gives setImageUrl a null path instead of throwing.
            if (modelGoodsImage != null) {
                // read model.goodsImage.relativePath
                modelGoodsImageRelativePath = modelGoodsImage.getRelativePath();
            }

            // read model.status == 1 ? View.VISIBLE : View.GONE
            viewVisibile1 = modelStatus1 ? true : false;
            // read model.status == 1 ? View.VISIBLE : View.GONE
            viewVisibile1Viewv = viewVisibile1 ? View.VISIBLE : View.GONE;
            // read model.status != 1 ? View.VISIBLE : View.GONE
            viewVisibile1 = viewVisibile ? true : false;
            // read model.status != 1 ? View.VISIBLE : View.GONE
            viewVisibileViewv = viewVisibile1 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkbox, modelChecked);
            // Visibility depends only on status: status 1 shows the checkbox and hides tvFailure,
            // and any other value, such as 0 or 2, does the reverse, so exactly one of the two is
            // visible.
            this.checkbox.setVisibility(viewVisibile1Viewv);
            CartBindingAdapter.setImageUrl(this.ivPic, modelGoodsImageRelativePath);
            this.tvFailure.setVisibility(viewVisibileViewv);
            TextViewBindingAdapter.setText(this.tvGoodAttribute, modelGoodsAttribute);
            // Quantity is shown as its decimal string, so 3 becomes "3", and a null model shows
            // "0".
            TextViewBindingAdapter.setText(this.tvMany, model1StringValueOfModelQuantity);
            TextViewBindingAdapter.setText(this.tvMuch, modelHandlerPricePrice);
            TextViewBindingAdapter.setText(this.tvTitle, modelGoodsName);
        }
    }

    public static ItemCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCartBinding>inflate(inflater, R.layout.item_cart, root, attachToRoot, bindingComponent);
    }

    public static ItemCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply; bind then checks the root
        // tag.
        return bind(inflater.inflate(R.layout.item_cart, null, false), bindingComponent);
    }

    public static ItemCartBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemCartBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout; a view inflated from any other
        // layout throws here instead of having the wrong children cast.
        if (!"layout/item_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCartBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.status == 1 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): model.status == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): model.status != 1 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): model.status != 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
