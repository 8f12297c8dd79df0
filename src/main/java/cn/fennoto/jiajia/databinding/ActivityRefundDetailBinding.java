/*
 * Binds the refund-detail layout: a root RelativeLayout holds an included toolbar, two buttons, a
 * clickable LinearLayout and many display views, all exposed as public fields. The one variable is
 * an OrderDetailContract.View, set through setView or setVariable id 15. Three click listeners
 * built in the constructor carry source ids 1 to 3 and route into _internalCallbackOnClick, which
 * reads mView at click time and calls lookLogistics, cacelOrder or pay on it. Dirty bits in
 * mDirtyFlags, guarded by the instance lock, record a toolbar change (0x1), a new view (0x2) and a
 * full invalidation (0x4). executeBindings attaches the listeners only when 0x4 is set and then
 * forwards to the toolbar binding.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;

/**
 * Acts as the target of its own three OnClickListener instances, which pass back the source id
 * they were built with.
 */
public class ActivityRefundDetailBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Each listener is created once: mCallback16 goes on llPaid, mCallback17 on btnCancelOrder and
     * mCallback18 on btnImmediatePay.
     */
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback18;
    // variables
    private cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View mView;

    static {
        // 34 slots: 0 is the root, 1 to 3 are the clickable views found by tag, 4 is the included
        // toolbar binding and 5 to 33 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_bind"},
            new int[] {4},
            new int[] {R.layout.toolbar_bind});
        // Ids map to slots 5 through 33 as the constructor reads them back; this table, the slot
        // count of 34 and the constructor casts must stay in step.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_state, 5);
        sViewsWithIds.put(R.id.tv_state_flag_01, 6);
        sViewsWithIds.put(R.id.tv_state_flag_02, 7);
        sViewsWithIds.put(R.id.img_type, 8);
        sViewsWithIds.put(R.id.tv_paid, 9);
        sViewsWithIds.put(R.id.tv_paid_time, 10);
        sViewsWithIds.put(R.id.tv_shop_name, 11);
        sViewsWithIds.put(R.id.img_goods, 12);
        sViewsWithIds.put(R.id.name, 13);
        sViewsWithIds.put(R.id.type, 14);
        sViewsWithIds.put(R.id.order_money, 15);
        sViewsWithIds.put(R.id.money_num, 16);
        sViewsWithIds.put(R.id.tv_total_flag, 17);
        sViewsWithIds.put(R.id.tv_value, 18);
        sViewsWithIds.put(R.id.tv_reason, 19);
        sViewsWithIds.put(R.id.tv_order_number, 20);
        sViewsWithIds.put(R.id.ll_copy, 21);
        sViewsWithIds.put(R.id.tv_copy, 22);
        sViewsWithIds.put(R.id.tv_order_time, 23);
        sViewsWithIds.put(R.id.ll_pay_time, 24);
        sViewsWithIds.put(R.id.tv_pay_time, 25);
        sViewsWithIds.put(R.id.ll_pay_type, 26);
        sViewsWithIds.put(R.id.tv_pay_type, 27);
        sViewsWithIds.put(R.id.ll_delivery_time, 28);
        sViewsWithIds.put(R.id.tv_delivery_time, 29);
        sViewsWithIds.put(R.id.ll_deal_time, 30);
        sViewsWithIds.put(R.id.tv_deal_time, 31);
        sViewsWithIds.put(R.id.ll_bottom, 32);
        sViewsWithIds.put(R.id.ll_pending_pay, 33);
    }
    // views
    public final cn.fennoto.jiajia.databinding.ToolbarBindBinding actionBar;
    public final android.widget.Button btnCancelOrder;
    public final android.widget.Button btnImmediatePay;
    public final android.widget.ImageView imgGoods;
    public final android.widget.ImageView imgType;
    public final android.widget.LinearLayout llBottom;
    public final android.widget.LinearLayout llCopy;
    public final android.widget.LinearLayout llDealTime;
    public final android.widget.LinearLayout llDeliveryTime;
    public final android.widget.LinearLayout llPaid;
    public final android.widget.LinearLayout llPayTime;
    public final android.widget.LinearLayout llPayType;
    public final android.widget.LinearLayout llPendingPay;
    public final android.widget.RelativeLayout main;
    public final android.widget.TextView moneyNum;
    public final android.widget.TextView name;
    public final android.widget.TextView orderMoney;
    public final android.widget.TextView tvCopy;
    public final android.widget.TextView tvDealTime;
    public final android.widget.TextView tvDeliveryTime;
    public final android.widget.TextView tvOrderNumber;
    public final android.widget.TextView tvOrderTime;
    public final android.widget.TextView tvPaid;
    public final android.widget.TextView tvPaidTime;
    public final android.widget.TextView tvPayTime;
    public final android.widget.TextView tvPayType;
    public final android.widget.TextView tvReason;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvState;
    public final android.widget.TextView tvStateFlag01;
    public final android.widget.TextView tvStateFlag02;
    public final android.widget.TextView tvTotalFlag;
    public final android.widget.TextView tvValue;
    public final android.widget.TextView type;

    public ActivityRefundDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed field: local field 0 is the toolbar binding, handled by onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.actionBar = (cn.fennoto.jiajia.databinding.ToolbarBindBinding) bindings[4];
        setContainedBinding(this.actionBar);
        this.btnCancelOrder = (android.widget.Button) bindings[2];
        // Tags on the root and on the three clickable views are cleared after mapBindings used
        // them to find these views.
        this.btnCancelOrder.setTag(null);
        this.btnImmediatePay = (android.widget.Button) bindings[3];
        this.btnImmediatePay.setTag(null);
        this.imgGoods = (android.widget.ImageView) bindings[12];
        this.imgType = (android.widget.ImageView) bindings[8];
        this.llBottom = (android.widget.LinearLayout) bindings[32];
        this.llCopy = (android.widget.LinearLayout) bindings[21];
        this.llDealTime = (android.widget.LinearLayout) bindings[30];
        this.llDeliveryTime = (android.widget.LinearLayout) bindings[28];
        this.llPaid = (android.widget.LinearLayout) bindings[1];
        this.llPaid.setTag(null);
        this.llPayTime = (android.widget.LinearLayout) bindings[24];
        this.llPayType = (android.widget.LinearLayout) bindings[26];
        this.llPendingPay = (android.widget.LinearLayout) bindings[33];
        this.main = (android.widget.RelativeLayout) bindings[0];
        this.main.setTag(null);
        this.moneyNum = (android.widget.TextView) bindings[16];
        this.name = (android.widget.TextView) bindings[13];
        this.orderMoney = (android.widget.TextView) bindings[15];
        this.tvCopy = (android.widget.TextView) bindings[22];
        this.tvDealTime = (android.widget.TextView) bindings[31];
        this.tvDeliveryTime = (android.widget.TextView) bindings[29];
        this.tvOrderNumber = (android.widget.TextView) bindings[20];
        this.tvOrderTime = (android.widget.TextView) bindings[23];
        this.tvPaid = (android.widget.TextView) bindings[9];
        this.tvPaidTime = (android.widget.TextView) bindings[10];
        this.tvPayTime = (android.widget.TextView) bindings[25];
        this.tvPayType = (android.widget.TextView) bindings[27];
        this.tvReason = (android.widget.TextView) bindings[19];
        this.tvShopName = (android.widget.TextView) bindings[11];
        this.tvState = (android.widget.TextView) bindings[5];
        this.tvStateFlag01 = (android.widget.TextView) bindings[6];
        this.tvStateFlag02 = (android.widget.TextView) bindings[7];
        this.tvTotalFlag = (android.widget.TextView) bindings[17];
        this.tvValue = (android.widget.TextView) bindings[18];
        this.type = (android.widget.TextView) bindings[14];
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        // Source ids 1, 2 and 3 are the cases in _internalCallbackOnClick; the listeners must
        // exist before invalidateAll queues the pass that attaches them.
        mCallback17 = new OnClickListener(this, 2);
        mCallback18 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which makes the next executeBindings attach the click
                // listeners; bit 0x2 is not needed because mView is read at click time.
                mDirtyFlags = 0x4L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock; pending work in the toolbar binding also counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 15 is the only variable this layout takes, and other ids return false. A value that
        // is not an OrderDetailContract.View throws ClassCastException from the cast.
        switch (variableId) {
            case 15 :
                setView((cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setView(cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View View) {
        // Null is accepted and makes later clicks do nothing, since each click checks mView first.
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 15 before scheduling the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View getView() {
        return mView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((cn.fennoto.jiajia.databinding.ToolbarBindBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(cn.fennoto.jiajia.databinding.ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the toolbar binding's whole-object change; it sets bit 0x1 and returns
            // true, while other ids are ignored.
            case 0: {
                synchronized(this) {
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
        // Swaps the flags to zero under the lock, so changes that arrive during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view = mView;
        // Listeners are attached only on a full invalidation. After construction the flags are
        // 0x4, so the first pass sets all three; a later setView leaves only 0x2 set and skips
        // this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnCancelOrder.setOnClickListener(mCallback17);
            this.btnImmediatePay.setOnClickListener(mCallback18);
            this.llPaid.setOnClickListener(mCallback16);
        }
        // Runs the toolbar binding's pending bindings in the same pass.
        executeBindingsOn(actionBar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the listener that fired, and any id other than 1 to 3 does nothing.
        // Each case copies mView into a local, so a setView from another thread cannot change it
        // between the null check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Id 1, fired from the llPaid row.
                    view.lookLogistics();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Id 2, fired from the cancel button.
                    view.cacelOrder();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // view != null
                boolean viewJavaLangObjectNull = false;
                // view
                cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view = mView;



                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {


                    // Id 3, fired from the immediate-pay button.
                    view.pay();
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; with attachToRoot true the inflated layout is added
        // to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityRefundDetailBinding)DataBindingUtil.<ActivityRefundDetailBinding>inflate(inflater, cn.fennoto.jiajia.R.layout.activity_refund_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRefundDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check still runs.
        return bind(inflater.inflate(cn.fennoto.jiajia.R.layout.activity_refund_detail, null, false), bindingComponent);
    }
    public static ActivityRefundDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRefundDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws a
        // RuntimeException naming the tag it found.
        if (!"layout/activity_refund_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRefundDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
