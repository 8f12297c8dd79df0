/*
 * Binds one ordered product, an OrderListBean.OrdersBean.OrderGoodsBean, to the
 * item_child_order_list layout: photo, name, attribute, price and quantity. Static inflate or bind
 * methods create the binding, and the constructor maps the views and forces a first full pass.
 * setModel records a dirty bit and schedules a rebind. executeBindings then takes the bits under
 * the lock, reads the model's getters plus its handlerPrice and handlerQuantity text, and writes
 * them to the views, loading the photo through OrderBindingAdapter.setGoodsImage.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.order.OrderBindingAdapter;
import cn.fennoto.jiajia.net.bean.OrderListBean;

public class ItemChildOrderListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnAfterSale;
    public final TextView itemItemDiscount;
    public final TextView itemItemName;
    public final TextView itemItemNum;
    public final TextView itemItemType;
    public final TextView itemItemValue;
    public final ImageView ivItemPhoto;
    /**
     * The root RelativeLayout is kept private and receives no bound values.
     */
    private final RelativeLayout itemLayout;
    private OrderListBean.OrdersBean.OrderGoodsBean mModel;
    /**
     * Starting at -1 sets every bit; invalidateAll narrows it to 0x2, and setModel adds 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        // The discount text and the after-sale button are located by id only; executeBindings
        // never writes them, so they keep whatever the layout or caller gives them.
        sViewsWithIds.put(R.id.item_item_discount, 6);
        sViewsWithIds.put(R.id.btn_after_sale, 7);
    }

    public ItemChildOrderListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills eight slots: 0-5 from binding tags and 6-7 from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnAfterSale = (Button) bindings[7];
        this.itemItemDiscount = (TextView) bindings[6];
        this.itemItemName = (TextView) bindings[2];
        this.itemItemName.setTag(null);
        this.itemItemNum = (TextView) bindings[5];
        this.itemItemNum.setTag(null);
        this.itemItemType = (TextView) bindings[4];
        this.itemItemType.setTag(null);
        this.itemItemValue = (TextView) bindings[3];
        this.itemItemValue.setTag(null);
        this.ivItemPhoto = (ImageView) bindings[1];
        this.ivItemPhoto.setTag(null);
        this.itemLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate the root.
        this.itemLayout.setTag(null);
        setRootTag(root);
        // Guarantees one full pass, so with no model the views are still written with null values.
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
            // True whenever a dirty bit is still waiting for executeBindings.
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
            // Variable id 9 is the only id mapped; other ids return false.
            case 9:
                setModel((OrderListBean.OrdersBean.OrderGoodsBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(OrderListBean.OrdersBean.OrderGoodsBean Model) {
        // Stores the reference before setting bit 0x1, so the scheduled pass reads this model.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        // Defers the work; repeated setModel calls before the pass collapse into one.
        super.requestRebind();
    }

    public OrderListBean.OrdersBean.OrderGoodsBean getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed, so in-place edits to the bean need another
        // setModel or invalidateAll to appear.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags atomically, so a setModel during this pass sets a new bit
            // and is shown on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGoodsAttribute = null;
        OrderListBean.OrdersBean.OrderGoodsBean model = mModel;
        java.lang.String modelGoodsName = null;
        java.lang.String modelHandlerPricePrice = null;
        OrderListBean.OrdersBean.OrderGoodsBean.GoodsImageBean modelGoodsImage = null;
        java.lang.String modelHandlerQuantityQuantity = null;
        java.lang.String modelGoodsImageRelativePath = null;

        // Either bit 0x1 or 0x2 recomputes every value; there is no per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model all five values stay null, and the views below are still written
            // with those nulls.
            if (model != null) {
                // read model.goodsAttribute
                modelGoodsAttribute = model.getGoodsAttribute();
                // read model.goodsName
                modelGoodsName = model.getGoodsName();
                // read model.handlerPrice()
                modelHandlerPricePrice = model.handlerPrice();
                // read model.goodsImage
                modelGoodsImage = model.getGoodsImage();
                // read model.handlerQuantity()
                modelHandlerQuantityQuantity = model.handlerQuantity();
            }
            // Guards the nested read so a product without an image passes a null path instead of
            // throwing.
            if (modelGoodsImage != null) {
                // read model.goodsImage.relativePath
                modelGoodsImageRelativePath = modelGoodsImage.getRelativePath();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.itemItemName, modelGoodsName);
            TextViewBindingAdapter.setText(this.itemItemNum, modelHandlerQuantityQuantity);
            TextViewBindingAdapter.setText(this.itemItemType, modelGoodsAttribute);
            TextViewBindingAdapter.setText(this.itemItemValue, modelHandlerPricePrice);
            // The photo is loaded by OrderBindingAdapter from the relative path, which may be
            // null.
            OrderBindingAdapter.setGoodsImage(this.ivItemPhoto, modelGoodsImageRelativePath);
        }
    }

    public static ItemChildOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChildOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemChildOrderListBinding>inflate(inflater, R.layout.item_child_order_list, root, attachToRoot, bindingComponent);
    }

    public static ItemChildOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChildOrderListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so container layout params do not apply, then validates the
        // tag in bind.
        return bind(inflater.inflate(R.layout.item_child_order_list, null, false), bindingComponent);
    }

    public static ItemChildOrderListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemChildOrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a RuntimeException
        // that includes the tag found.
        if (!"layout/item_child_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChildOrderListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
