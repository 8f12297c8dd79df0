/*
 * Connects PersionInfoActivity's annotated fields and its onClick handler to the views under a
 * given root. The constructor looks up each required view by id, casts it and stores it in the
 * activity. For the title-right, gender and birthday views, it also keeps the view and attaches a
 * debouncing listener that forwards to target.onClick. unbind reverses this: it clears every
 * field, detaches the three listeners and drops the target, so a second call throws.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

/**
 * Typed to the activity or a subclass, so the constructor can write the activity's fields
 * directly.
 */
public class PersionInfoActivity_ViewBinding<T extends PersionInfoActivity>
        implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a repeated call.
     */
    protected T target;

    /**
     * The three clickable views are held here so unbind can still remove their listeners after the
     * activity's fields are cleared.
     */
    private View viewTitleRight;
    private View viewGender;
    private View viewBirth;

    @UiThread
    public PersionInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view has the wrong type.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        // Views that are both a field and a click target are first fetched as a plain View, so the
        // same reference can be cast, stored and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onClick'");
        target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        viewTitleRight = view;
        // The debouncing listener filters rapid repeat clicks before forwarding them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // All three listeners call the same target.onClick, which picks its action by view
                // id.
                target.onClick(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvOverName = Utils.findRequiredViewAsType(source, R.id.tv_over_name, "field 'mTvOverName'", TextView.class);
        target.mTvOverGender = Utils.findRequiredViewAsType(source, R.id.tv_over_gender, "field 'mTvOverGender'", TextView.class);
        target.mTvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'mTvOverTime'", TextView.class);
        target.mLlComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'mLlComplete'", LinearLayout.class);
        target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvCell = Utils.findRequiredViewAsType(source, R.id.tv_cell, "field 'mTvCell'", TextView.class);
        target.mTvRoomNo = Utils.findRequiredViewAsType(source, R.id.tv_room_no, "field 'mTvRoomNo'", TextView.class);
        target.mTvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'mTvPark'", TextView.class);
        target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
        target.mActivityAccountManagement = Utils.findRequiredViewAsType(source, R.id.activity_account_management, "field 'mActivityAccountManagement'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_gender, "field 'mLlGender' and method 'onClick'");
        target.mLlGender = Utils.castView(view, R.id.ll_gender, "field 'mLlGender'", LinearLayout.class);
        viewGender = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_birth, "field 'mLlBirth' and method 'onClick'");
        target.mLlBirth = Utils.castView(view, R.id.ll_birth, "field 'mLlBirth'", LinearLayout.class);
        viewBirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field is bound last and gets no listener.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvTitleRight = null;
        target.mToolbar = null;
        target.mTvOverName = null;
        target.mTvOverGender = null;
        target.mTvOverTime = null;
        target.mLlComplete = null;
        target.mTvUsername = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mTvTime = null;
        target.mTvCell = null;
        target.mTvRoomNo = null;
        target.mTvPark = null;
        target.mLlEdit = null;
        target.mActivityAccountManagement = null;
        target.mLlGender = null;
        target.mLlBirth = null;
        target.mEtName = null;
        // Removing the listeners stops these views from keeping references that lead back to the
        // activity.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewGender.setOnClickListener(null);
        viewGender = null;
        viewBirth.setOnClickListener(null);
        viewBirth = null;

        // Clearing target marks the binding as released for the check above.
        this.target = null;
    }
}
