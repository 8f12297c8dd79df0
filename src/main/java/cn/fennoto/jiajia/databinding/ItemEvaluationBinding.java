/*
 * Gives typed access to the views of the item_evaluation layout without putting any data into
 * them. A static table maps eight view ids to slots 1 to 8. mapBindings fills a nine-slot array
 * from the inflated root, with slot 0 as the root, and the constructor copies the slots into
 * public final fields. No variable is accepted and executeBindings only clears the dirty bits, so
 * callers fill the photo, texts, rating bar and comment box themselves. The static inflate and
 * bind methods build instances, and bind checks the root tag first.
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
import cn.fennoto.jiajia.widget.ExtendedEditText;

import com.hedgehog.ratingbar.RatingBar;

public class ItemEvaluationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number here must agree with the index the constructor reads back; for example,
        // rb_star_serve goes to slot 7 and is read as bindings[7].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.item_type, 3);
        sViewsWithIds.put(R.id.tv_discount_price, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.rb_star_serve, 7);
        sViewsWithIds.put(R.id.ed_comment, 8);
    }

    @NonNull
    public final ExtendedEditText edComment;
    @NonNull
    public final TextView itemName;
    @NonNull
    public final TextView itemType;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RatingBar rbStarServe;
    @NonNull
    public final TextView tvDiscountPrice;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPrice;
    private long mDirtyFlags = -1L;

    public ItemEvaluationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 9 slots: the root plus the eight ids in the table.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.edComment = (ExtendedEditText) bindings[8];
        this.itemName = (TextView) bindings[2];
        this.itemType = (TextView) bindings[3];
        this.ivPhoto = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root has a tag to clear, because the other views are found by id.
        this.mboundView0.setTag(null);
        this.rbStarServe = (RatingBar) bindings[7];
        this.tvDiscountPrice = (TextView) bindings[4];
        this.tvNum = (TextView) bindings[6];
        this.tvPrice = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This bit marks the binding as pending until the first executeBindings clears it; no
            // view depends on it.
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
        // The layout declares no variables, so every id is rejected.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered for observation, so this never marks anything dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock makes hasPendingBindings return false after the first
        // pass; there are no views to update.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static ItemEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // This goes through DataBindingUtil, which honours attachToRoot.
        return (ItemEvaluationBinding) DataBindingUtil.<ItemEvaluationBinding>inflate(inflater, R.layout.item_evaluation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEvaluationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks its tag.
        return bind(inflater.inflate(R.layout.item_evaluation, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEvaluationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEvaluationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view other than the root of item_evaluation throws here, with the tag it found in
        // the message.
        if (!"layout/item_evaluation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEvaluationBinding(bindingComponent, view);
    }
}
