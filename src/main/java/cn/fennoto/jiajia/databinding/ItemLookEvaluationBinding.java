/*
 * Gives typed access to the views of the item_look_evaluation layout, which holds a goods photo
 * and texts, a rating bar, an evaluation text with its time, and a ll_huifu block with its own
 * time and content. A static table maps thirteen view ids to slots 1 to 13. mapBindings fills a
 * fourteen-slot array from the inflated root, with slot 0 as the root, and the constructor exposes
 * each slot as a public final field. The layout has no variables and executeBindings only clears
 * the dirty bits, so all text, rating and visibility are set by the caller. The static inflate and
 * bind methods build instances after checking the root tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

import com.hedgehog.ratingbar.RatingBar;

public class ItemLookEvaluationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The slot numbers must match the indexes used in the constructor; for example, ll_huifu
        // goes to slot 11 and is read back as bindings[11] into the LinearLayout field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.item_type, 3);
        sViewsWithIds.put(R.id.tv_discount_price, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.rb_star_serve, 8);
        sViewsWithIds.put(R.id.tv_time, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.ll_huifu, 11);
        sViewsWithIds.put(R.id.tv_huifu_time, 12);
        sViewsWithIds.put(R.id.tv_huifu_content, 13);
    }

    @NonNull
    public final TextView itemName;
    @NonNull
    public final TextView itemType;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final LinearLayout llHuifu;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RatingBar rbStarServe;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDiscountPrice;
    @NonNull
    public final TextView tvHuifuContent;
    @NonNull
    public final TextView tvHuifuTime;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTime;
    private long mDirtyFlags = -1L;

    public ItemLookEvaluationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 14 slots: the root at 0 plus the thirteen ids from the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.itemName = (TextView) bindings[2];
        this.itemType = (TextView) bindings[3];
        this.ivPhoto = (ImageView) bindings[1];
        this.llHuifu = (LinearLayout) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; every other view was located by its id.
        this.mboundView0.setTag(null);
        this.rbStarServe = (RatingBar) bindings[8];
        this.tvContent = (TextView) bindings[10];
        this.tvDiscountPrice = (TextView) bindings[4];
        this.tvHuifuContent = (TextView) bindings[13];
        this.tvHuifuTime = (TextView) bindings[12];
        this.tvName = (TextView) bindings[7];
        this.tvNum = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit keeps hasPendingBindings true until the first executeBindings runs.
            mDirtyFlags = 0x1L;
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
        // There are no layout variables, so every id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is ever registered, so no change notification can reach this binding.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags here is the whole pass, because no view depends on data held by this
        // binding.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ItemLookEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLookEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflation and attaches the view to root only when attachToRoot
        // is true.
        return (ItemLookEvaluationBinding) DataBindingUtil.<ItemLookEvaluationBinding>inflate(inflater, R.layout.item_look_evaluation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemLookEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLookEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then passed to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_look_evaluation, null, false), bindingComponent);
    }

    @NonNull
    public static ItemLookEvaluationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemLookEvaluationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that is not the root of item_look_evaluation throws a RuntimeException here,
        // naming the tag it found.
        if (!"layout/item_look_evaluation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLookEvaluationBinding(bindingComponent, view);
    }
}
