/*
 * Binds the cart fragment layout to a CartModel. The constructor finds twelve views. setModel and
 * the change callbacks set bits in a shared dirty mask, and executeBindings reads and clears that
 * mask. It then pushes the model's price, button text, description, status and emptiness into the
 * text and visibility of specific views. Changes from the model itself and from its two observable
 * string fields arrive through onFieldChange in separate slots. Instances come from the static
 * inflate or bind helpers, which require the layout's own root tag.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.cart.CartContract;
import cn.fennoto.jiajia.net.model.CartModel;

public class FragmentCartBinding extends ViewDataBinding {
    
    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that carry no binding expressions to their slots 7 to 11 in
     * the bindings array, so mapBindings can place them by id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.rl_bottom, 9);
        sViewsWithIds.put(R.id.cbt, 10);
        sViewsWithIds.put(R.id.img_empty, 11);
    }
    // views
    public final CheckBox cbt;
    public final LinearLayout emptyView;
    public final ImageView imgEmpty;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final TextView mboundView2;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlBottom;
    public final Toolbar toolbar;
    public final TextView tvAction;
    public final TextView tvEmptyDes;
    public final TextView tvMoney;
    // variables
    private CartContract.View mView;
    /**
     * Observed in registration slot 2, so property changes on it arrive as onChangeModel.
     */
    private CartModel mModel;

    /**
     * Bit layout: 0x1 price field, 0x2 btnText field, 0x4 model replaced or wholly changed, 0x10
     * emptiness, 0x20 status, 0x40 description, 0x80 full refresh. It starts at -1 so it reads as
     * pending until the constructor's invalidateAll narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public FragmentCartBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable slots: 0 for price, 1 for btnText and 2 for the model,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 3);
        // 12 views are indexed 0 to 11; slots 0 to 6 are found through layout tags and 7 to 11
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.cbt = (CheckBox) bindings[10];
        this.emptyView = (LinearLayout) bindings[5];
        // Dropping the tag used for lookup leaves the view's tag free once the binding holds the
        // reference.
        this.emptyView.setTag(null);
        this.imgEmpty = (ImageView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView = (RecyclerView) bindings[8];
        this.rlBottom = (RelativeLayout) bindings[9];
        this.toolbar = (Toolbar) bindings[7];
        this.tvAction = (TextView) bindings[4];
        this.tvAction.setTag(null);
        this.tvEmptyDes = (TextView) bindings[6];
        this.tvEmptyDes.setTag(null);
        this.tvMoney = (TextView) bindings[3];
        this.tvMoney.setTag(null);
        // Ties this binding to its root, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is part of every mask tested in executeBindings, so the next pass refreshes
                // every bound view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a change arrived after the last executeBindings cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only ids 15 and 9 are accepted; any other id returns false so the caller knows nothing
        // was set.
        switch (variableId) {
            case 15 :
                setView((CartContract.View) variable);
                break;
            case 9 :
                setModel((CartModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the reference without setting a dirty bit or requesting a rebind, so no view changes
     * because of it.
     */
    public void setView(CartContract.View View) {
        this.mView = View;
    }
    public CartContract.View getView() {
        return mView;
    }

    public void setModel(CartModel Model) {
        // Moves the slot-2 listener to the new model before storing it. Bit 0x4 belongs to all
        // five masks, so every model-derived view is recomputed. notifyPropertyChanged(9) then
        // tells observers of this binding that the model variable changed.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public CartModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 price, 1 btnText, 2 model; unknown
        // slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelPrice((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModelBtnText((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeModel((CartModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPrice(ObservableField<String> ModelPrice, int fieldId) {
        switch (fieldId) {
            // fieldId 0 covers any change to the field; setting 0x1 reruns only the tvMoney text
            // branch (mask 0x85).
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelBtnText(ObservableField<String> ModelBtnText, int fieldId) {
        switch (fieldId) {
            // Setting 0x2 reruns only the tvAction text branch (mask 0x86).
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModel(CartModel Model, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means every model property may have changed, so 0x4 reruns all branches.
            // Ids 11, 14 and 8 each map to one property: emptiness, status and description. Any
            // other id returns false and triggers nothing.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 11: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 8: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock means callbacks fired during this pass set bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelPriceGet = null;
        java.lang.String modelBtnTextGet = null;
        boolean modelStatusInt0 = false;
        int modelNotEmptyViewVISIBLEViewGONE1 = 0;
        int modelStatusInt0ViewVISIBLEViewGONE = 0;
        int modelNotEmptyViewGONEViewVISIBLE = 0;
        java.lang.String modelDescription = null;
        android.databinding.ObservableField<java.lang.String> modelPrice = null;
        android.databinding.ObservableField<java.lang.String> modelBtnText = null;
        boolean modelNotEmpty = false;
        // Read once. A null model leaves the defaults: status 0, notEmpty false and all strings
        // null.
        CartModel model = mModel;
        int modelStatus = 0;

        // 0xa4 is 0x80, 0x20 and 0x4: full refresh, status change or model change.
        if ((dirtyFlags & 0xa4L) != 0) {

                    if (model != null) {
                        // read model.status
                        modelStatus = model.getStatus();
                    }


                    // read model.status == 0
                    modelStatusInt0 = (modelStatus) == (0);
            if((dirtyFlags & 0xa4L) != 0) {
                if(modelStatusInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read model.status == 0 ? View.VISIBLE : View.GONE
                modelStatusInt0ViewVISIBLEViewGONE = ((modelStatusInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x94 is 0x80, 0x10 and 0x4. The two values computed here are always opposites, so
        // exactly one of the empty view and the list container is shown.
        if ((dirtyFlags & 0x94L) != 0) {

                    if (model != null) {
                        // read model.notEmpty
                        modelNotEmpty = model.isNotEmpty();
                    }
            if((dirtyFlags & 0x94L) != 0) {
                if(modelNotEmpty) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // read model.notEmpty ? View.VISIBLE : View.GONE
                modelNotEmptyViewVISIBLEViewGONE1 = ((modelNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !model.notEmpty ? View.VISIBLE : View.GONE
                modelNotEmptyViewGONEViewVISIBLE = ((modelNotEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc4 is 0x80, 0x40 and 0x4; a null model yields a null description.
        if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read model.description
                        modelDescription = model.getDescription();
                    }
        }
        // 0x85 is 0x80, 0x4 and 0x1.
        if ((dirtyFlags & 0x85L) != 0) {

                    if (model != null) {
                        // read model.price
                        modelPrice = model.price;
                    }
            // Points slot 0 at whichever price field the current model holds, so set() calls on
            // that field raise 0x1 even after the model or the field object is swapped.
            updateRegistration(0, modelPrice);


                    if (modelPrice != null) {
                        // read model.price.get()
                        modelPriceGet = modelPrice.get();
                    }
        }
        // 0x86 is 0x80, 0x4 and 0x2.
        if ((dirtyFlags & 0x86L) != 0) {

                    if (model != null) {
                        // read model.btnText
                        modelBtnText = model.btnText;
                    }
            // Same re-pointing as for price, for slot 1 and the button text field.
            updateRegistration(1, modelBtnText);


                    if (modelBtnText != null) {
                        // read model.btnText.get()
                        modelBtnTextGet = modelBtnText.get();
                    }
        }
        // Every read is done before any write. Each view is written under the same mask its value
        // was computed with, so a view is touched only when one of its inputs is dirty. For
        // example, notEmpty false, or a null model, shows emptyView and hides mboundView1.
        if ((dirtyFlags & 0x94L) != 0) {

            this.emptyView.setVisibility(modelNotEmptyViewGONEViewVISIBLE);
            this.mboundView1.setVisibility(modelNotEmptyViewVISIBLEViewGONE1);
        }
        // For example, status 0 (also the case for a null model) shows both mboundView2 and
        // tvMoney, while status 3 hides both.
        if ((dirtyFlags & 0xa4L) != 0) {

            this.mboundView2.setVisibility(modelStatusInt0ViewVISIBLEViewGONE);
            this.tvMoney.setVisibility(modelStatusInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            TextViewBindingAdapter.setText(this.tvAction, modelBtnTextGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.tvEmptyDes, modelDescription);
        }
        // tvMoney takes its text from price but its visibility from status, so each depends on a
        // different mask.
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.tvMoney, modelPriceGet);
        }
    }
    public static FragmentCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the cart layout and returns its binding.
        return (FragmentCartBinding)DataBindingUtil.<FragmentCartBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.fragment_cart, root, attachToRoot, bindingComponent);
    }
    public static FragmentCartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind for the tag check.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.fragment_cart, null, false), bindingComponent);
    }
    public static FragmentCartBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCartBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string is accepted. Any other view throws a
        // RuntimeException instead of having its children cast into the wrong slots.
        if (!"layout/fragment_cart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCartBinding(bindingComponent, view);
    }
}
