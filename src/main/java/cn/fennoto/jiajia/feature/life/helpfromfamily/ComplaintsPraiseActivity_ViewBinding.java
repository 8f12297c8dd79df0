/*
 * Connects ComplaintsPraiseActivity's view fields to the views under a given root and routes
 * btn_post clicks to the activity's onClick. The constructor looks up each id and fails at once if
 * a view is missing or has the wrong type. unbind reverses all of this and can run only once.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.widget.MyGridView;

public class ComplaintsPraiseActivity_ViewBinding<T extends ComplaintsPraiseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set on the post button.
   */
  private View btnPostView;

  @UiThread
  public ComplaintsPraiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mGvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'mGvPhoto'", MyGridView.class);
    // The button is looked up once and then both stored in the field and given the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_post, "field 'mBtnPost' and method 'onClick'");
    target.mBtnPost = Utils.castView(view, R.id.btn_post, "field 'mBtnPost'", Button.class);
    btnPostView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives straight after one it
    // has accepted, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRbYezhu = Utils.findRequiredViewAsType(source, R.id.rb_yezhu, "field 'mRbYezhu'", RadioButton.class);
    target.mRbWuguan = Utils.findRequiredViewAsType(source, R.id.rb_wuguan, "field 'mRbWuguan'", RadioButton.class);
    target.mRgIdentity = Utils.findRequiredViewAsType(source, R.id.rg_identity, "field 'mRgIdentity'", RadioGroup.class);
    target.mRbPraise = Utils.findRequiredViewAsType(source, R.id.rb_praise, "field 'mRbPraise'", RadioButton.class);
    target.mRbComplaint = Utils.findRequiredViewAsType(source, R.id.rb_complaint, "field 'mRbComplaint'", RadioButton.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvTitleRight = null;
    target.mToolbar = null;
    target.mTvIntegral = null;
    target.mEditName = null;
    target.mEtContent = null;
    target.mGvPhoto = null;
    target.mBtnPost = null;
    target.mRbYezhu = null;
    target.mRbWuguan = null;
    target.mRgIdentity = null;
    target.mRbPraise = null;
    target.mRbComplaint = null;
    target.mRgType = null;

    // Removing the listener stops the button from holding a reference back to the activity.
    btnPostView.setOnClickListener(null);
    btnPostView = null;

    this.target = null;
  }
}
