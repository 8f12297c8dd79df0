/*
 * Connects the activity_my_order_detail layout to Java fields and routes its click targets to an
 * OrderDetailContract.View. The constructor maps the inflated view tree once into a 48-slot array
 * and pulls out each view and the included toolbar binding. It then wraps ten click sources in
 * numbered listener objects and calls invalidateAll. The next executeBindings pass sees the
 * full-invalidate flag and attaches those listeners. Each later click goes through
 * _internalCallbackOnClick, which reads mView at that moment, so a handler set after binding still
 * receives clicks; mDirtyFlags is read and changed only under this object's lock.
 */
package cn.fennoto.jiajia.databinding;

import cn.fennoto.jiajia.R;

public class ActivityMyOrderDetailBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Describes one include: in the root (slot 0) the toolbar_bind layout appears, and its binding
     * lands at index 11 of the array built by mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id; each id maps to a fixed index in the bindings array, from 12 to
     * 47, and the constructor casts the entry stored at that index.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 48 must equal the count passed to mapBindings, which is the highest index used
        // (47) plus one. Index 0 is the root, 1 to 10 are the views whose tags the constructor
        // clears, 11 is the include, and 12 to 47 come from the id table below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(48);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_bind"},
                new int[]{11},
                new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_type, 12);
        sViewsWithIds.put(R.id.tv_type_time, 13);
        sViewsWithIds.put(R.id.tv_type_content, 14);
        sViewsWithIds.put(R.id.img_type, 15);
        sViewsWithIds.put(R.id.tv_paid, 16);
        sViewsWithIds.put(R.id.tv_paid_time, 17);
        sViewsWithIds.put(R.id.tv_consignee, 18);
        sViewsWithIds.put(R.id.tv_phone, 19);
        sViewsWithIds.put(R.id.tv_address, 20);
        sViewsWithIds.put(R.id.tv_shop_name, 21);
        sViewsWithIds.put(R.id.order_detail_list, 22);
        sViewsWithIds.put(R.id.ll_total_price_goods, 23);
        sViewsWithIds.put(R.id.tv_total_price_goods, 24);
        sViewsWithIds.put(R.id.ll_fare, 25);
        sViewsWithIds.put(R.id.tv_fare, 26);
        sViewsWithIds.put(R.id.tv_total_flag, 27);
        sViewsWithIds.put(R.id.tv_value, 28);
        sViewsWithIds.put(R.id.tv_order_number, 29);
        sViewsWithIds.put(R.id.ll_copy, 30);
        sViewsWithIds.put(R.id.tv_copy, 31);
        sViewsWithIds.put(R.id.tv_order_time, 32);
        sViewsWithIds.put(R.id.ll_pay_time, 33);
        sViewsWithIds.put(R.id.tv_pay_time, 34);
        sViewsWithIds.put(R.id.ll_pay_type, 35);
        sViewsWithIds.put(R.id.tv_pay_type, 36);
        sViewsWithIds.put(R.id.ll_delivery_time, 37);
        sViewsWithIds.put(R.id.tv_delivery_time, 38);
        sViewsWithIds.put(R.id.ll_deal_time, 39);
        sViewsWithIds.put(R.id.tv_deal_time, 40);
        sViewsWithIds.put(R.id.ll_bottom, 41);
        sViewsWithIds.put(R.id.ll_pending_pay, 42);
        sViewsWithIds.put(R.id.ll_ziti, 43);
        sViewsWithIds.put(R.id.ll_pending_receipt, 44);
        sViewsWithIds.put(R.id.ll_pending_ship, 45);
        sViewsWithIds.put(R.id.ll_evaluation, 46);
        sViewsWithIds.put(R.id.ll_cancel, 47);
    }

    /**
     * Each mCallbackN wraps this binding with a fixed source id that is later handed to
     * _internalCallbackOnClick. The N in the field name is not that id: mCallback9 carries 6 and
     * mCallback4 carries 1.
     */
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Binding of the included toolbar, observed as local field 0, so a change reported by it sets
     * dirty bit 0x1.
     */
    public final ToolbarBindBinding actionBar;
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnCancelOrder;
    public final android.widget.Button btnConfirmReceipt;
    public final android.widget.Button btnDelete;
    public final android.widget.Button btnEvaluation;
    public final android.widget.Button btnImmediatePay;
    public final android.widget.Button btnLookEvaluation;
    public final android.widget.Button btnRemindShip;
    public final android.widget.Button btnTixing;
    public final android.widget.ImageView imgType;
    public final android.widget.LinearLayout llBottom;
    public final android.widget.LinearLayout llCancel;
    public final android.widget.LinearLayout llCopy;
    public final android.widget.LinearLayout llDealTime;
    public final android.widget.LinearLayout llDeliveryTime;
    public final android.widget.LinearLayout llEvaluation;
    public final android.widget.LinearLayout llFare;
    public final android.widget.LinearLayout llPaid;
    public final android.widget.LinearLayout llPayTime;
    public final android.widget.LinearLayout llPayType;
    public final android.widget.LinearLayout llPendingPay;
    public final android.widget.LinearLayout llPendingReceipt;
    public final android.widget.LinearLayout llPendingShip;
    public final android.widget.LinearLayout llTotalPriceGoods;
    public final android.widget.LinearLayout llZiti;
    public final android.widget.RelativeLayout main;
    public final cn.fennoto.jiajia.widget.AutoListView orderDetailList;
    public final android.widget.TextView tvAddress;
    public final android.widget.TextView tvConsignee;
    public final android.widget.TextView tvCopy;
    public final android.widget.TextView tvDealTime;
    public final android.widget.TextView tvDeliveryTime;
    public final android.widget.TextView tvFare;
    public final android.widget.TextView tvOrderNumber;
    public final android.widget.TextView tvOrderTime;
    public final android.widget.TextView tvOrderType;
    public final android.widget.TextView tvPaid;
    public final android.widget.TextView tvPaidTime;
    public final android.widget.TextView tvPayTime;
    public final android.widget.TextView tvPayType;
    public final android.widget.TextView tvPhone;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvTotalFlag;
    public final android.widget.TextView tvTotalPriceGoods;
    public final android.widget.TextView tvTypeContent;
    public final android.widget.TextView tvTypeTime;
    public final android.widget.TextView tvValue;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Receiver for all ten click sources; it may be null, and then every click is ignored. setView
     * writes it outside the lock, and each click reads it.
     */
    private cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View mView;
    /**
     * Bit 0x1 means actionBar changed, 0x2 means mView changed, and 0x4 means a full invalidate.
     * The initial value has every bit set, but invalidateAll replaces it with 0x4 before the
     * constructor returns.
     */
    private long mDirtyFlags = -1L;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback12;

    /**
     * The final 1 passed to super is the number of observed local fields, here only actionBar.
     * mapBindings walks root and fills the array by tag and by id. The casts below assume the
     * layout's view type at each index, and a mismatch throws ClassCastException.
     */
    public ActivityMyOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[11];
        setContainedBinding(this.actionBar);
        this.btnCancel = (android.widget.Button) bindings[10];
        // Clearing the tag removes the marker that mapBindings used to find this view; views found
        // only by id keep their tags untouched.
        this.btnCancel.setTag(null);
        this.btnCancelOrder = (android.widget.Button) bindings[2];
        this.btnCancelOrder.setTag(null);
        this.btnConfirmReceipt = (android.widget.Button) bindings[5];
        this.btnConfirmReceipt.setTag(null);
        this.btnDelete = (android.widget.Button) bindings[7];
        this.btnDelete.setTag(null);
        this.btnEvaluation = (android.widget.Button) bindings[8];
        this.btnEvaluation.setTag(null);
        this.btnImmediatePay = (android.widget.Button) bindings[3];
        this.btnImmediatePay.setTag(null);
        this.btnLookEvaluation = (android.widget.Button) bindings[9];
        this.btnLookEvaluation.setTag(null);
        this.btnRemindShip = (android.widget.Button) bindings[6];
        this.btnRemindShip.setTag(null);
        this.btnTixing = (android.widget.Button) bindings[4];
        this.btnTixing.setTag(null);
        this.imgType = (android.widget.ImageView) bindings[15];
        this.llBottom = (android.widget.LinearLayout) bindings[41];
        this.llCancel = (android.widget.LinearLayout) bindings[47];
        this.llCopy = (android.widget.LinearLayout) bindings[30];
        this.llDealTime = (android.widget.LinearLayout) bindings[39];
        this.llDeliveryTime = (android.widget.LinearLayout) bindings[37];
        this.llEvaluation = (android.widget.LinearLayout) bindings[46];
        this.llFare = (android.widget.LinearLayout) bindings[25];
        this.llPaid = (android.widget.LinearLayout) bindings[1];
        this.llPaid.setTag(null);
        this.llPayTime = (android.widget.LinearLayout) bindings[33];
        this.llPayType = (android.widget.LinearLayout) bindings[35];
        this.llPendingPay = (android.widget.LinearLayout) bindings[42];
        this.llPendingReceipt = (android.widget.LinearLayout) bindings[44];
        this.llPendingShip = (android.widget.LinearLayout) bindings[45];
        this.llTotalPriceGoods = (android.widget.LinearLayout) bindings[23];
        this.llZiti = (android.widget.LinearLayout) bindings[43];
        this.main = (android.widget.RelativeLayout) bindings[0];
        this.main.setTag(null);
        this.orderDetailList = (cn.fennoto.jiajia.widget.AutoListView) bindings[22];
        this.tvAddress = (android.widget.TextView) bindings[20];
        this.tvConsignee = (android.widget.TextView) bindings[18];
        this.tvCopy = (android.widget.TextView) bindings[31];
        this.tvDealTime = (android.widget.TextView) bindings[40];
        this.tvDeliveryTime = (android.widget.TextView) bindings[38];
        this.tvFare = (android.widget.TextView) bindings[26];
        this.tvOrderNumber = (android.widget.TextView) bindings[29];
        this.tvOrderTime = (android.widget.TextView) bindings[32];
        this.tvOrderType = (android.widget.TextView) bindings[12];
        this.tvPaid = (android.widget.TextView) bindings[16];
        this.tvPaidTime = (android.widget.TextView) bindings[17];
        this.tvPayTime = (android.widget.TextView) bindings[34];
        this.tvPayType = (android.widget.TextView) bindings[36];
        this.tvPhone = (android.widget.TextView) bindings[19];
        this.tvShopName = (android.widget.TextView) bindings[21];
        this.tvTotalFlag = (android.widget.TextView) bindings[27];
        this.tvTotalPriceGoods = (android.widget.TextView) bindings[24];
        this.tvTypeContent = (android.widget.TextView) bindings[14];
        this.tvTypeTime = (android.widget.TextView) bindings[13];
        this.tvValue = (android.widget.TextView) bindings[28];
        // Attaches this binding to the root view so it can later be found from that view; it runs
        // after mapBindings has finished reading the root.
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 6);
        // Source ids map to click targets in executeBindings: 1 llPaid, 2 btnCancelOrder, 3
        // btnImmediatePay, 4 btnTixing, 5 btnConfirmReceipt, 6 btnRemindShip, 7 btnDelete, 8
        // btnEvaluation, 9 btnLookEvaluation, 10 btnCancel.
        mCallback13 = new android.databinding.generated.callback.OnClickListener(this, 10);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 8);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 9);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 7);
        // Sets the full-invalidate bit so the first executeBindings pass attaches all ten
        // listeners. Without it the flags would never carry 0x4, and the buttons would get no
        // click handlers.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 rather than OR-ing, because a full pass covers every other
     * bit. It also invalidates the toolbar so both bindings refresh together. requestRebind
     * schedules executeBindings instead of running it at once.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit or the included toolbar still has pending
     * work. The lock guards only the read of mDirtyFlags; the toolbar check runs outside it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 15, which is routed to setView. Any other id returns false to tell
     * the caller the value was not used. A value of the wrong type throws ClassCastException in
     * the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 15:
                setView((cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x2, notifies observers of property 15, then schedules a rebind. executeBindings
     * does nothing for 0x2 alone, because the listeners read mView only when a click arrives, so
     * nothing needs reattaching. Passing null makes every click a no-op.
     */
    public void setView(cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View View) {
        this.mView = View;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View getView() {
        return mView;
    }

    /**
     * Called when an observed field reports a change; local field 0 is actionBar. Returning true
     * asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
        }
        return false;
    }

    /**
     * A report with field id 0 from the toolbar sets bit 0x1 and returns true. Any other id
     * returns false and causes no rebind.
     */
    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so changes that arrive during the pass set fresh
     * bits and lead to another pass. Example: right after construction dirtyFlags is 0x4, so all
     * ten listeners are set; a later setView alone yields 0x2 and skips that block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view = mView;

        if ((dirtyFlags & 0x4L) != 0) {
            this.btnCancel.setOnClickListener(mCallback13);
            this.btnCancelOrder.setOnClickListener(mCallback5);
            this.btnConfirmReceipt.setOnClickListener(mCallback8);
            this.btnDelete.setOnClickListener(mCallback10);
            this.btnEvaluation.setOnClickListener(mCallback11);
            this.btnImmediatePay.setOnClickListener(mCallback6);
            this.btnLookEvaluation.setOnClickListener(mCallback12);
            this.btnRemindShip.setOnClickListener(mCallback9);
            this.btnTixing.setOnClickListener(mCallback7);
            this.llPaid.setOnClickListener(mCallback4);
        }
        // Runs the toolbar's pending bindings on every pass, whatever the flags, so the toolbar is
        // brought up to date in the same pass.
        executeBindingsOn(actionBar);
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Every wrapped listener lands here, and sourceId selects the action. Each case re-reads
        // mView and calls nothing when it is null. Sources 4 and 6 both call notifyFahuo, and 7
        // and 10 both call deleteOrder. An id outside 1 to 10 matches no case and has no effect.
        cn.fennoto.jiajia.feature.shop.order.OrderDetailContract.View view;
        boolean viewJavaLangObjectNull;
        switch (sourceId) {
            case 1: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.lookLogistics();
                }
                break;
            }
            case 2: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.cacelOrder();
                }
                break;
            }
            case 3: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.pay();
                }
                break;
            }
            case 4: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.notifyFahuo();
                }
                break;
            }
            case 5: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.confirmReceipt();
                }
                break;
            }
            case 6: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.notifyFahuo();
                }
                break;
            }
            case 7: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.deleteOrder();
                }
                break;
            }
            case 8: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.evaluation();
                }
                break;
            }
            case 9: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.lookEvaluation();
                }
                break;
            }
            case 10: {
                view = mView;
                viewJavaLangObjectNull = (view) != (null);
                if (viewJavaLangObjectNull) {
                    view.deleteOrder();
                }
                break;
            }
        }
    }
    // Inflating

    public static ActivityMyOrderDetailBinding inflate(android.view.LayoutInflater inflater,
                                                       android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent held by DataBindingUtil and otherwise behaves like
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyOrderDetailBinding inflate(android.view.LayoutInflater inflater,
                                                       android.view.ViewGroup root, boolean attachToRoot,
                                                       android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding it creates for that layout. The cast assumes that binding
        // is this class.
        return (ActivityMyOrderDetailBinding) android.databinding.DataBindingUtil.<ActivityMyOrderDetailBinding>inflate(inflater, R.layout.activity_my_order_detail,
                root, attachToRoot, bindingComponent);
    }

    public static ActivityMyOrderDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyOrderDetailBinding inflate(android.view.LayoutInflater inflater,
                                                       android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params apply. It then
        // binds the new root, which must carry this layout's marker tag.
        return bind(inflater.inflate(R.layout.activity_my_order_detail, null, false), bindingComponent);
    }

    public static ActivityMyOrderDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyOrderDetailBinding bind(android.view.View view,
                                                    android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker string, with a
        // RuntimeException that shows the actual tag. A view whose tag is null fails the same way,
        // because equals on the literal returns false.
        if (!"layout/activity_my_order_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyOrderDetailBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): view
        flag 2 (0x4L): null
    flag mapping end*/
}
