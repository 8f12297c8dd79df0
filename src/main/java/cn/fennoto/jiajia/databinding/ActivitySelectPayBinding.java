/*
 * Binds the pay-selection screen to a SelectPayModel. The model's observable order number, amount,
 * button label, countdown text and time-out flag feed three text views, the pay button's text,
 * colours and clickability, and a radio group's checked listener. An included toolbar binding is
 * run in the same pass. setModel and onFieldChange each set one bit in a long dirty mask and ask
 * for a rebind. executeBindings later takes and clears that mask under the object lock and
 * refreshes only the views whose bits are set.
 */
package cn.fennoto.jiajia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.pay.PayBindingAdapter;
import cn.fennoto.jiajia.feature.shop.pay.SelectPayModel;

public class ActivitySelectPayBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine view slots in all: the root at slot 0 includes the toolbar_bind layout at slot 6,
        // and the two radio buttons, which have ids but no expressions, take slots 7 and 8.
        sIncludes = new IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"toolbar_bind"}, new int[]{6}, new int[]{R.layout.toolbar_bind});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rbt_alipay, 7);
        sViewsWithIds.put(R.id.rbt_wxpay, 8);
    }

    public final ToolbarBindBinding actionBar;
    public final Button btnPay;
    public final RadioButton rbtAlipay;
    public final RadioButton rbtWxpay;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 0x80.
     * Bits: 0x1 orderNo, 0x2 money, 0x4 model, 0x8 actionBar, 0x10 btn, 0x20 isTimeOut, 0x40
     * countDownTime, 0x80 full refresh.
     */
    private long mDirtyFlags = -1;
    private SelectPayModel mModel;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final RadioGroup mboundView4;

    public ActivitySelectPayBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 is the count of observed local field ids, 0 to 6, which are the cases
        // onFieldChange switches on.
        super(bindingComponent, root, 7);
        // mapBindings walks the root's view tree and fills one array slot per indexed view,
        // including the nested toolbar binding at slot 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionBar = (ToolbarBindBinding) bindings[6];
        // Marks the toolbar binding as contained in this one; executeBindings then drives it
        // through executeBindingsOn.
        setContainedBinding(this.actionBar);
        this.btnPay = (Button) bindings[5];
        // Views bound by expressions have their tags cleared once mapBindings has used them;
        // rbtAlipay and rbtWxpay are found by id and keep their tags.
        this.btnPay.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RadioGroup) bindings[4];
        this.mboundView4.setTag(null);
        this.rbtAlipay = (RadioButton) bindings[7];
        this.rbtWxpay = (RadioButton) bindings[8];
        setRootTag(root);
        // Schedules the first full pass so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 alone is enough because every mask tested in
            // executeBindings contains 0x80.
            mDirtyFlags = 0x80L;
        }
        // The toolbar keeps its own dirty mask, so it must be invalidated separately.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending while any bit of this binding's own mask is set, or else while the included
            // toolbar still has work.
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
        // Only variable id 9 is taken, as the model; any other id returns false so the caller
        // knows this layout has no such variable.
        switch (variableId) {
            case 9:
                setModel((SelectPayModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(SelectPayModel Model) {
        // Observes the model object itself under local field id 2, replacing any listener on the
        // previous model; passing null just drops it.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x4 is in every field mask, so replacing the model re-reads all five fields and
            // reattaches the radio group listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public SelectPayModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the first argument of each updateRegistration call: 0 orderNo, 1
        // money, 2 the model, 4 btn, 5 isTimeOut, 6 countDownTime; 3 is routed to the toolbar
        // handler.
        switch (localFieldId) {
            case 0:
                return onChangeModelOrderNo((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeModelMoney((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeModel((SelectPayModel) object, fieldId);
            case 3:
                return onChangeActionBar((ToolbarBindBinding) object, fieldId);
            case 4:
                return onChangeModelBtn((ObservableField<String>) object, fieldId);
            case 5:
                return onChangeModelIsTimeOut((ObservableField<Boolean>) object, fieldId);
            case 6:
                return onChangeModelCountDownTime((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModelOrderNo(ObservableField<String> ModelOrderNo, int fieldId) {
        // Each handler reacts only to fieldId 0 by setting its single bit; any other fieldId
        // returns false and schedules no rebind.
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

    private boolean onChangeModelMoney(ObservableField<String> ModelMoney, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModel(SelectPayModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeActionBar(ToolbarBindBinding ActionBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelBtn(ObservableField<String> ModelBtn, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelIsTimeOut(ObservableField<Boolean> ModelIsTimeOut, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeModelCountDownTime(ObservableField<String> ModelCountDownTime, int fieldId) {
        switch (fieldId) {
            case 0: {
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
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets a
            // fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String ModelOrderNoGet = null;
        boolean btnClickable = false;
        String ModelMoneyGet = null;
        int backgroundRGB = 0;
        ObservableField<String> ModelMoney = null;
        SelectPayModel Model = mModel;
        int textRGB = 0;
        ObservableField<String> ModelBtn = null;
        ObservableField<Boolean> ModelIsTimeOut = null;
        ObservableField<String> ModelCountDownTime = null;
        String ModelCountDownTimeGet = null;
        String ModelBtnGet = null;
        ObservableField<String> ModelOrderNo = null;
        Boolean ModelIsTimeOutGet = null;

        // 0xf7 is every bit except the toolbar's 0x8, so a change that touched only the toolbar
        // skips all model reads and reaches only executeBindingsOn at the end.
        if ((dirtyFlags & 0xf7L) != 0) {

            // 0x85 is full refresh, model or orderNo. For example, if only countDownTime changed,
            // the mask is 0x40: this block and the 0x86, 0x94 and 0xa4 blocks fail, and only the
            // 0xc4 block runs, updating just mboundView1.
            if ((dirtyFlags & 0x85L) != 0) {

                if (Model != null) {
                    // read model.orderNo
                    ModelOrderNo = Model.orderNo;
                }
                // Re-points local field 0 at the current orderNo field, so after a model swap the
                // old field's listener is dropped; null unregisters.
                updateRegistration(0, ModelOrderNo);


                if (ModelOrderNo != null) {
                    // read model.orderNo.get()
                    ModelOrderNoGet = ModelOrderNo.get();
                }
            }
            if ((dirtyFlags & 0x86L) != 0) {

                if (Model != null) {
                    // read model.money
                    ModelMoney = Model.money;
                }
                updateRegistration(1, ModelMoney);


                if (ModelMoney != null) {
                    // read model.money.get()
                    ModelMoneyGet = ModelMoney.get();
                }
            }
            if ((dirtyFlags & 0x94L) != 0) {

                if (Model != null) {
                    // read model.btn
                    ModelBtn = Model.btn;
                }
                updateRegistration(4, ModelBtn);


                if (ModelBtn != null) {
                    // read model.btn.get()
                    ModelBtnGet = ModelBtn.get();
                }
            }
            if ((dirtyFlags & 0xa4L) != 0) {

                if (Model != null) {
                    // read model.isTimeOut
                    ModelIsTimeOut = Model.isTimeOut;
                }
                updateRegistration(5, ModelIsTimeOut);


                if (ModelIsTimeOut != null) {
                    // read model.isTimeOut.get()
                    ModelIsTimeOutGet = ModelIsTimeOut.get();
                }

                // safeUnbox turns a null Boolean, from no model or an unset field, into false. A
                // missing value therefore binds as not timed out: blue background, white text,
                // clickable.
                boolean isTimeOutGetUnboxed = DynamicUtil.safeUnbox(ModelIsTimeOutGet);
                // Bits 0x100 to 0x800 record which branch was taken; they are set only in the
                // local copy, not in mDirtyFlags.
                if ((dirtyFlags & 0xa4L) != 0) {
                    if (isTimeOutGetUnboxed) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }

                // a timed-out order shows a gray, unclickable pay button
                if ((isTimeOutGetUnboxed)) {
                    backgroundRGB = getColorFromResource(btnPay, R.color.gray);
                } else {
                    backgroundRGB = getColorFromResource(btnPay, R.color.blue);
                }
                // The text colour swaps with the background: blue on the gray timed-out button,
                // white on the blue active one.
                if ((isTimeOutGetUnboxed)) {
                    textRGB = getColorFromResource(btnPay, R.color.blue);
                } else {
                    textRGB = getColorFromResource(btnPay, R.color.white);
                }
                btnClickable = DynamicUtil.safeUnbox(!isTimeOutGetUnboxed);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                if (Model != null) {
                    // read model.countDownTime
                    ModelCountDownTime = Model.countDownTime;
                }
                updateRegistration(6, ModelCountDownTime);


                if (ModelCountDownTime != null) {
                    // read model.countDownTime.get()
                    ModelCountDownTimeGet = ModelCountDownTime.get();
                }
            }
        }

        // View writes come after all reads, and each is gated by the same mask as the value it
        // uses, so a view is touched only when its inputs changed.
        if ((dirtyFlags & 0xa4L) != 0) {
            this.btnPay.setClickable(btnClickable);
            ViewBindingAdapter.setBackground(this.btnPay, Converters.convertColorToDrawable(backgroundRGB));
            this.btnPay.setTextColor(textRGB);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            TextViewBindingAdapter.setText(this.btnPay, ModelBtnGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, ModelCountDownTimeGet);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, ModelOrderNoGet);
        }
        if ((dirtyFlags & 0x86L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, ModelMoneyGet);
        }
        // The checked listener depends on the model reference, not on its fields, so it is
        // reattached only on a model swap or a full refresh.
        if ((dirtyFlags & 0x84L) != 0) {
            PayBindingAdapter.setCheckedListener(this.mboundView4, Model);
        }
        // Applies the toolbar's own pending bindings in the same pass.
        executeBindingsOn(actionBar);
    }

    public static ActivitySelectPayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectPayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with this layout id, which inflates under the given parent
        // and returns the matching binding.
        return (ActivitySelectPayBinding) DataBindingUtil.<ActivitySelectPayBinding>inflate(inflater, R.layout.activity_select_pay, root, attachToRoot, bindingComponent);
    }

    public static ActivitySelectPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectPayBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the result through
        // bind.
        return bind(inflater.inflate(R.layout.activity_select_pay, null, false), bindingComponent);
    }

    public static ActivitySelectPayBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySelectPayBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout fails here with a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_select_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectPayBinding(bindingComponent, view);
    }
}
