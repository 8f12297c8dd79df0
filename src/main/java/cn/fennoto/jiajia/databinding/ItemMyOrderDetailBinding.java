/*
 * Binds the item_my_order_detail layout for one order line and exposes its views as public final
 * fields: a photo, name, type, discounted price, price, quantity and two after-sale buttons. The
 * static inflate and bind methods are the entry points, and each one ends in the constructor,
 * which maps the view tree once. No data variables or observables are bound. The dirty-flag
 * methods therefore only set, report and clear a single pending bit.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

public class ItemMyOrderDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each layout id gets its own slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so the ids use slots 1 to 8 and the array size passed to mapBindings below is
        // 9.
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.item_type, 3);
        sViewsWithIds.put(R.id.item_discount_price, 4);
        sViewsWithIds.put(R.id.item_price, 5);
        sViewsWithIds.put(R.id.item_num, 6);
        sViewsWithIds.put(R.id.btn_apply_after_sale, 7);
        sViewsWithIds.put(R.id.btn_after_sale_detail, 8);
    }

    // views
    @NonNull
    public final Button btnAfterSaleDetail;
    @NonNull
    public final Button btnApplyAfterSale;
    @NonNull
    public final TextView itemDiscountPrice;
    @NonNull
    public final TextView itemName;
    @NonNull
    public final TextView itemNum;
    @NonNull
    public final TextView itemPrice;
    @NonNull
    public final TextView itemType;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemMyOrderDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable registration slots, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);

        // 同步返回的View及其子View赋值给变量，并登记tag索引与view对应关系

        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);

        // Each cast must match the view type declared for that id in the layout, or construction
        // fails with a ClassCastException.
        this.btnAfterSaleDetail = (Button) bindings[8];
        this.btnApplyAfterSale = (Button) bindings[7];
        this.itemDiscountPrice = (TextView) bindings[4];
        this.itemName = (TextView) bindings[2];
        this.itemNum = (TextView) bindings[6];
        this.itemPrice = (TextView) bindings[5];
        this.itemType = (TextView) bindings[3];
        this.ivPhoto = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, once bind has already checked it against the
        // expected layout tag.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll(); // 重置脏标签
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit this binding uses, so setting it marks a rebind as pending
            // until executeBindings zeroes it.
            mDirtyFlags = 1; // 重置标签
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true; // 存在关联数据变量变化未执行
            }
        }
        return false; // 所有关联数据赋值已完成
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 此布局没有可绑定的变量
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { // 关联数据改变后调用刷新
        // No observable is ever registered here, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0; // 变量修改验证标签

        synchronized (this) {
            // The flags are copied and zeroed in one locked step, so an invalidateAll arriving
            // afterwards sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0; // 重置标签
        }
    }

    @NonNull
    public static ItemMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; the four-argument overload does the
        // actual inflating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ( // 视图绑定
                (ItemMyOrderDetailBinding) DataBindingUtil.<ItemMyOrderDetailBinding>inflate(inflater, R.layout.item_my_order_detail, root, attachToRoot, bindingComponent)
        );
    }

    @NonNull
    public static ItemMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.item_my_order_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMyOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyOrderDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is null or names another layout fails here. For example, a root
        // carrying layout/view_ads_no_0 throws a RuntimeException rather than being bound.
        if (!"layout/item_my_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyOrderDetailBinding(bindingComponent, view);
    }


}
