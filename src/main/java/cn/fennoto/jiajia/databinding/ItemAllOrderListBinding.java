/*
 * Binds one order from an order list to a list-item layout: it finds the item's views once, then
 * shows the shop name, item count, amount, status text and refund text, and shows or hides
 * status-specific button rows. Views are looked up once in the constructor, either by the id table
 * or by tag slot, and kept in public final fields. setModel or invalidateAll sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object's lock, reads the model once and pushes every value to the views. The static inflate and
 * bind methods are the entry points that create an instance.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.net.bean.OrderListBean;

/**
 * The binding's only variable is the order model, and it observes no fields of it, so any change
 * to the order's data shows only after setModel or invalidateAll is called again.
 */
public class ItemAllOrderListBinding extends ViewDataBinding {
    /**
     * Null means the layout brings in no included layouts that need bindings of their own.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the bindings array from mapBindings; these fill slots 14 to
     * 25, after slots 0 to 13, which are filled by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_view, 14);
        sViewsWithIds.put(R.id.ll_my_store, 15);
        sViewsWithIds.put(R.id.item_list, 16);
        sViewsWithIds.put(R.id.ll_total, 17);
        sViewsWithIds.put(R.id.ll_refunds, 18);
        sViewsWithIds.put(R.id.tv_refund_money, 19);
        sViewsWithIds.put(R.id.btn_order_delete, 20);
        sViewsWithIds.put(R.id.btn_cancel_order, 21);
        sViewsWithIds.put(R.id.btn_immediate_payment, 22);
        sViewsWithIds.put(R.id.btn_remind_ship, 23);
        sViewsWithIds.put(R.id.btn_look_logistics, 24);
        sViewsWithIds.put(R.id.btn_confirm_receipt, 25);
    }
    // views
    public final android.widget.Button btnCancelOrder;
    public final android.widget.Button btnConfirmReceipt;
    public final android.widget.Button btnImmediatePayment;
    public final android.widget.Button btnLookEvaluation;
    public final android.widget.Button btnLookLogistics;
    public final android.widget.Button btnOrderDelete;
    public final android.widget.Button btnOrderEvaluation;
    public final android.widget.Button btnRemindShip;
    /**
     * The view hierarchy provides this list, but executeBindings never binds it; code outside this
     * class must give it an adapter and its contents.
     */
    public final android.support.v7.widget.RecyclerView itemList;
    public final android.widget.TextView itemMoney;
    public final android.widget.TextView itemNum;
    public final android.widget.TextView itemType;
    public final android.widget.LinearLayout llAllBtn;
    public final android.widget.LinearLayout llClose;
    public final android.widget.LinearLayout llComplete;
    public final android.widget.LinearLayout llMyStore;
    public final android.widget.LinearLayout llPendingPay;
    public final android.widget.LinearLayout llPendingReceipt;
    public final android.widget.LinearLayout llPendingShip;
    public final android.widget.LinearLayout llRefunds;
    public final android.widget.LinearLayout llRoot;
    public final android.widget.LinearLayout llTotal;
    public final android.widget.LinearLayout llView;
    public final android.widget.TextView tvRefundMoney;
    public final android.widget.TextView tvRefundType;
    public final android.widget.TextView tvTime;
    // variables
    private OrderListBean.OrdersBean mModel;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     * Bit 0x1 means the model was replaced and 0x2 means a full rebind; the higher bits are only
     * ever set on the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 local fields to the parent, which matches onFieldChange never tracking anything.
     */
    public ItemAllOrderListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 26 slots cover every view this class keeps a field for. Slot 0 is the root
        // LinearLayout and slots 1 to 13 hold the views that receive values.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnCancelOrder = (android.widget.Button) bindings[21];
        this.btnConfirmReceipt = (android.widget.Button) bindings[25];
        this.btnImmediatePayment = (android.widget.Button) bindings[22];
        this.btnLookEvaluation = (android.widget.Button) bindings[13];
        // Views found by tag (slots 0 to 13) have that tag cleared once they are stored; views
        // found through sViewsWithIds (slots 14 to 25) keep their tags.
        this.btnLookEvaluation.setTag(null);
        this.btnLookLogistics = (android.widget.Button) bindings[24];
        this.btnOrderDelete = (android.widget.Button) bindings[20];
        this.btnOrderEvaluation = (android.widget.Button) bindings[12];
        this.btnOrderEvaluation.setTag(null);
        this.btnRemindShip = (android.widget.Button) bindings[23];
        this.itemList = (android.support.v7.widget.RecyclerView) bindings[16];
        this.itemMoney = (android.widget.TextView) bindings[4];
        this.itemMoney.setTag(null);
        this.itemNum = (android.widget.TextView) bindings[3];
        this.itemNum.setTag(null);
        this.itemType = (android.widget.TextView) bindings[2];
        this.itemType.setTag(null);
        this.llAllBtn = (android.widget.LinearLayout) bindings[6];
        this.llAllBtn.setTag(null);
        this.llClose = (android.widget.LinearLayout) bindings[7];
        this.llClose.setTag(null);
        this.llComplete = (android.widget.LinearLayout) bindings[11];
        this.llComplete.setTag(null);
        this.llMyStore = (android.widget.LinearLayout) bindings[15];
        this.llPendingPay = (android.widget.LinearLayout) bindings[8];
        this.llPendingPay.setTag(null);
        this.llPendingReceipt = (android.widget.LinearLayout) bindings[10];
        this.llPendingReceipt.setTag(null);
        this.llPendingShip = (android.widget.LinearLayout) bindings[9];
        this.llPendingShip.setTag(null);
        this.llRefunds = (android.widget.LinearLayout) bindings[18];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llTotal = (android.widget.LinearLayout) bindings[17];
        this.llView = (android.widget.LinearLayout) bindings[14];
        this.tvRefundMoney = (android.widget.TextView) bindings[19];
        this.tvRefundType = (android.widget.TextView) bindings[5];
        this.tvRefundType.setTag(null);
        this.tvTime = (android.widget.TextView) bindings[1];
        this.tvTime.setTag(null);
        // Tags the root so later lookups through the library can find this binding from the view,
        // and then invalidateAll queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x2 rather than OR-ing it, which drops any pending 0x1 bit; the result is the
        // same because 0x2 alone makes executeBindings refresh every view.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that is still set means executeBindings has not yet used up a change; it
            // clears the field to 0 when it does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 9, the model, is known here. Any other id returns false and changes nothing,
        // while a value of the wrong type for id 9 fails at the cast.
        switch (variableId) {
            // variable id of "model"
            case 9 :
                setModel((OrderListBean.OrdersBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(OrderListBean.OrdersBean Model) {
        // The reference is stored before the lock is taken, so executeBindings on another thread
        // may see the new model before the 0x1 bit is set; that bit is only what forces the next
        // bind to read it again.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that id 9 changed, then schedules a rebind instead of updating
        // views at once.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public OrderListBean.OrdersBean getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setModel made while this runs sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelRefundStatus0OrRefundStatus2VisibleGone = 0;
        int modelEvaluateStatus = 0;
        boolean modelRefundStatus0 = false;
        int modelEvaluateStatus0GoneVisible = 0;
        int modelOrderStatus3VisibleGone = 0;
        boolean modelOrderStatus4 = false;
        int modelOrderStatus2VisibleGone = 0;
        int modelOrderStatus0VisibleGone = 0;
        java.lang.String modelHandlerMoney = null;
        // The model is read once into a local so the whole pass uses one consistent reference.
        cn.fennoto.jiajia.net.bean.OrderListBean.OrdersBean model = mModel;
        java.lang.String modelHandlerRefundType = null;
        int modelRefundStatus = 0;
        int modelOrderStatus = 0;
        int modelEvaluateStatus0VisibleGone = 0;
        java.lang.String modelOrderGoodsSize = null;
        int modelOrderStatus1VisibleGone = 0;
        java.lang.String modelHandStatusResult = null;
        boolean modelOrderStatus3 = false;
        java.lang.String modelShopName = null;
        boolean modelRefundStatus2 = false;
        int modelOrderStatus3OrOrderStatus4VisibleGone = 0;

        // Mask 0x3 is true when either the model changed or a full rebind was requested; with
        // neither bit set, nothing below touches a view.
        if ((dirtyFlags & 0x3L) != 0) {

                // If model is null, every number stays 0 and every string stays null. Then
                // evaluateStatus 0 shows btnOrderEvaluation, orderStatus 0 shows llPendingPay,
                // refundStatus 0 shows llAllBtn, and all five text views are set to null.
                if (model != null) {
                    // read model.evaluateStatus
                    modelEvaluateStatus = model.getEvaluateStatus();
                    // read model.handlerMoney()
                    modelHandlerMoney = model.handlerMoney();
                    // read model.handlerRefundType()
                    modelHandlerRefundType = model.handlerRefundType();
                    // read model.refundStatus
                    modelRefundStatus = model.getRefundStatus();
                    // read model.orderStatus
                    modelOrderStatus = model.getOrderStatus();
                    // read model.orderGoodsSize
                    modelOrderGoodsSize = model.getOrderGoodsSize();
                    // read model.handStatusResult()
                    modelHandStatusResult = model.handStatusResult();
                    // read model.shopName
                    modelShopName = model.getShopName();
                }

                // read model.evaluateStatus == 0
                boolean modelEvaluateStatus0 = (modelEvaluateStatus) == (0);
                // read model.refundStatus == 0
                modelRefundStatus0 = (modelRefundStatus) == (0);
                // read model.orderStatus == 2
                boolean modelOrderStatus2 = (modelOrderStatus) == (2);
                // read model.orderStatus == 1
                boolean modelOrderStatus1 = (modelOrderStatus) == (1);
                // read model.orderStatus == 0
                boolean modelOrderStatus0 = (modelOrderStatus) == (0);
                // read model.orderStatus == 3
                modelOrderStatus3 = (modelOrderStatus) == (3);
            // Each of these blocks records which side of a status test was taken as a bit on the
            // local dirtyFlags; of the bits set here, only 0x10 and 0x4000 are tested later in
            // this method.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelEvaluateStatus0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelRefundStatus0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelOrderStatus2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelOrderStatus1) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelOrderStatus0) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Sets 0x10 only when orderStatus is not 3, and that bit is what allows the
            // orderStatus == 4 test below to run, just as a short-circuit OR would.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelOrderStatus3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }
                // read model.evaluateStatus == 0 ? View.GONE : View.VISIBLE
                modelEvaluateStatus0GoneVisible = ((modelEvaluateStatus0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read model.evaluateStatus == 0 ? View.VISIBLE : View.GONE
                modelEvaluateStatus0VisibleGone = ((modelEvaluateStatus0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.orderStatus == 2 ? View.VISIBLE : View.GONE
                modelOrderStatus2VisibleGone = ((modelOrderStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.orderStatus == 1 ? View.VISIBLE : View.GONE
                modelOrderStatus1VisibleGone = ((modelOrderStatus1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.orderStatus == 0 ? View.VISIBLE : View.GONE
                modelOrderStatus0VisibleGone = ((modelOrderStatus0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.orderStatus == 3 ? View.VISIBLE : View.GONE
                modelOrderStatus3VisibleGone = ((modelOrderStatus3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only when orderStatus is not 3, so modelOrderStatus4 stays false when the status is
        // 3. The OR below is still correct, because a status of 3 already makes it true.
        if((dirtyFlags & 0x10L) != 0) {

                // read model.orderStatus == 4
                modelOrderStatus4 = (modelOrderStatus) == (4);
        }
        // Runs only when refundStatus is not 0 (bit 0x4000). For example, refundStatus 1 gives
        // false here and false for == 0, so llAllBtn ends up GONE.
        if((dirtyFlags & 0x4000L) != 0) {

                // read model.refundStatus == 2
                modelRefundStatus2 = (modelRefundStatus) == (2);
        }

        // The combined conditions are worked out after the guarded single tests above, because
        // they read modelOrderStatus4 and modelRefundStatus2, which those tests fill only when
        // needed.
        if((dirtyFlags & 0x3L) != 0) {

                // read model.orderStatus == 3 ? true : model.orderStatus == 4
                boolean modelOrderStatus3OrOrderStatus4 = ((modelOrderStatus3) ? (true) : (modelOrderStatus4));
                // read model.refundStatus == 0 ? true : model.refundStatus == 2
                boolean modelRefundStatus0OrRefundStatus2 = ((modelRefundStatus0) ? (true) : (modelRefundStatus2));
            // Bits 0x200000/0x100000 and 0x8/0x4 again only record the branch taken; each
            // visibility below is worked out from the boolean itself.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelOrderStatus3OrOrderStatus4) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelRefundStatus0OrRefundStatus2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (model.orderStatus == 3 || model.orderStatus == 4) ? View.VISIBLE : View.GONE
                modelOrderStatus3OrOrderStatus4VisibleGone = ((modelOrderStatus3OrOrderStatus4) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (model.refundStatus == 0 || model.refundStatus == 2) ? View.VISIBLE : View.GONE
                modelRefundStatus0OrRefundStatus2VisibleGone = ((modelRefundStatus0OrRefundStatus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Every view update sits in this one block, so a pass with no 0x1 or 0x2 bit leaves the
        // views alone. Worked example: orderStatus 4 and refundStatus 2 show llClose and llAllBtn
        // and hide llComplete, llPendingPay, llPendingShip and llPendingReceipt.
        if ((dirtyFlags & 0x3L) != 0) {

                // The two evaluation buttons always have opposite visibility: evaluateStatus 0
                // shows btnOrderEvaluation, and any other value shows btnLookEvaluation.
                this.btnLookEvaluation.setVisibility(modelEvaluateStatus0GoneVisible);
                this.btnOrderEvaluation.setVisibility(modelEvaluateStatus0VisibleGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemMoney, modelHandlerMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemNum, modelOrderGoodsSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemType, modelHandStatusResult);
            // The pending rows each match one orderStatus (0 for llPendingPay, 1 for
            // llPendingShip, 2 for llPendingReceipt, 3 for llComplete), and llClose shows for 3 or
            // 4. So a value such as 5 hides all of them.
            this.llAllBtn.setVisibility(modelRefundStatus0OrRefundStatus2VisibleGone);
            this.llClose.setVisibility(modelOrderStatus3OrOrderStatus4VisibleGone);
            this.llComplete.setVisibility(modelOrderStatus3VisibleGone);
            this.llPendingPay.setVisibility(modelOrderStatus0VisibleGone);
            this.llPendingReceipt.setVisibility(modelOrderStatus2VisibleGone);
            this.llPendingShip.setVisibility(modelOrderStatus1VisibleGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRefundType, modelHandlerRefundType);
            // tvTime gets the shop name, not a time; the field names do not match the values bound
            // to them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, modelShopName);
        }
    }

    /**
     * Uses the library's default component. With attachToRoot true, the root passed in becomes the
     * parent that the new item view is attached to.
     */
    public static ItemAllOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAllOrderListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Leaves inflating and creating the binding to DataBindingUtil, which must return this
        // class for the layout or the cast fails.
        return (ItemAllOrderListBinding) DataBindingUtil.inflate(inflater, R.layout.item_all_order_list, root,
                attachToRoot, bindingComponent);
    }

    public static ItemAllOrderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so layout parameters that depend on a parent are not applied, and
     * then checks and wraps the view through bind.
     */
    public static ItemAllOrderListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_all_order_list, null, false), bindingComponent);
    }

    public static ItemAllOrderListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAllOrderListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's marker string, or a RuntimeException naming the
        // tag that was found is thrown; this keeps a view from another layout from being cast into
        // the wrong slots.
        if (!"layout/item_all_order_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAllOrderListBinding(bindingComponent, view);
    }
}
