/*
 * Shows one order line on the item_confirm layout: an image and four texts taken from an
 * OrderCalculate.GoodsBean.ListBean. The constructor pulls the six views out of the inflated root
 * and marks the whole binding dirty. setBean, called directly or through setVariable with id 6,
 * stores the bean, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and
 * clears the dirty bits under the object lock, reads the bean and writes the views. The static
 * inflate and bind methods build instances, and bind insists that the view carries this layout's
 * root tag.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmBindingAdapter;
import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

public class ItemConfirmBinding extends ViewDataBinding {
    /**
     * There is no include table and no id table, so mapBindings finds the bound views only through
     * the tags the layout puts on them; that is why each view found below has its tag cleared.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    private OrderCalculate.GoodsBean.ListBean mBean;
    /**
     * Every bit is set at the start, so the binding reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 to 5 are the bound children. Each cast must match the
        // view type in item_confirm, or construction fails with a ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Without this first full invalidation the views would keep their layout defaults until a
        // bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole-binding bit, and executeBindings tests the mask 0x3, so this bit
            // alone refreshes every view even when no bean was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 6 is the same id that setBean passes to notifyPropertyChanged. Any other id returns
            // false, so the caller knows the variable does not belong to this layout; a value of
            // the wrong type fails the cast.
            case 6:
                setBean((OrderCalculate.GoodsBean.ListBean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable OrderCalculate.GoodsBean.ListBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // Only the bit is set under the lock; the field write above it is not guarded.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // The rebind is scheduled rather than run here, so several setBean calls before the next
        // frame end in one executeBindings that uses the last bean.
        super.requestRebind();
    }

    @Nullable
    public OrderCalculate.GoodsBean.ListBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so nothing is registered here. Later changes
        // inside a bean are not seen, and only a new setBean refreshes the views.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a setBean that arrives mid-bind sets a
            // fresh bit for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the bean is null these defaults stay as they are, so every text and the image path
        // are set to null.
        String beanGoodsAttribute = null;
        double beanPrice = 0.0;
        String beanHandlerNumBeanQuantity = null;
        int beanQuantity = 0;
        Image beanGoodsImage = null;
        String beanGoodsName = null;
        String beanGoodsImageRelativePath = null;
        String beanHandlerPriceBeanPrice = null;
        cn.fennoto.jiajia.net.bean.OrderCalculate.GoodsBean.ListBean bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {


                if (bean != null) {
                    // read bean.goodsAttribute
                    beanGoodsAttribute = bean.getGoodsAttribute();
                    // read bean.price
                    beanPrice = bean.getPrice();
                    // read bean.quantity
                    beanQuantity = bean.getQuantity();
                    // read bean.goodsImage
                    beanGoodsImage = bean.getGoodsImage();
                    // read bean.goodsName
                    beanGoodsName = bean.getGoodsName();
                }


                // The shown price and quantity strings come from the bean's own handlerPrice and
                // handlerNum, which are fed the values just read.
                if (bean != null) {
                    // read bean.handlerPrice(bean.price)
                    beanHandlerPriceBeanPrice = bean.handlerPrice(beanPrice);
                    // read bean.handlerNum(bean.quantity)
                    beanHandlerNumBeanQuantity = bean.handlerNum(beanQuantity);
                }


                // A bean with no goods image leaves the path null, and that null is handed to
                // setImageUrl as it is.
                if (beanGoodsImage != null) {
                    // read bean.goodsImage.relativePath
                    beanGoodsImageRelativePath = beanGoodsImage.getRelativePath();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            ConfirmBindingAdapter.setImageUrl(this.mboundView1, beanGoodsImageRelativePath);
            // TextViewBindingAdapter.setText leaves a view alone when its current text already
            // equals the new one.
            TextViewBindingAdapter.setText(this.mboundView2, beanGoodsName);
            TextViewBindingAdapter.setText(this.mboundView3, beanGoodsAttribute);
            TextViewBindingAdapter.setText(this.mboundView4, beanHandlerPriceBeanPrice);
            TextViewBindingAdapter.setText(this.mboundView5, beanHandlerNumBeanQuantity);
        }
    }
    @NonNull
    public static ItemConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This goes through DataBindingUtil, so attaching the view to root follows attachToRoot;
        // the result is then cast to this class.
        return (ItemConfirmBinding) DataBindingUtil.<ItemConfirmBinding>inflate(inflater, R.layout.item_confirm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.item_confirm, null, false), bindingComponent);
    }
    @NonNull
    public static ItemConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemConfirmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not the root of item_confirm fails here with a RuntimeException that
        // names the tag it found.
        if (!"layout/item_confirm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemConfirmBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
