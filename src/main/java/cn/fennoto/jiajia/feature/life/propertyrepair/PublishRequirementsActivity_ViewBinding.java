/*
 * Copies each view bound in PublishRequirementsActivity into its field when built, and nulls them
 * all again on unbind. The constructor must run before the activity reads any bound view, and
 * unbind may run only once, since it clears its own target at the end.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.widget.MyGridView;

public class PublishRequirementsActivity_ViewBinding<T extends PublishRequirementsActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Looks up each view by id under source and casts it; a missing view or one of another type
   * makes the lookup throw, naming the field in the message.
   */
  @UiThread
  public PublishRequirementsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.llChooseHouse = Utils.findRequiredViewAsType(source, R.id.ll_choose_house, "field 'llChooseHouse'", LinearLayout.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gvPhoto'", MyGridView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llChooseTime = Utils.findRequiredViewAsType(source, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    target.llPostVoice = Utils.findRequiredViewAsType(source, R.id.ll_post_voice, "field 'llPostVoice'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", Button.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btnPost'", Button.class);
    target.rbJiaju = Utils.findRequiredViewAsType(source, R.id.rb_jiaju, "field 'rbJiaju'", RadioButton.class);
    target.rbGonggong = Utils.findRequiredViewAsType(source, R.id.rb_gonggong, "field 'rbGonggong'", RadioButton.class);
    target.rgXiangmu = Utils.findRequiredViewAsType(source, R.id.rg_xiangmu, "field 'rgXiangmu'", RadioGroup.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds no target and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field so the activity keeps no references to its views after unbinding.
    target.tvHouse = null;
    target.llChooseHouse = null;
    target.gvPhoto = null;
    target.etContent = null;
    target.etArea = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.llPostVoice = null;
    target.ll = null;
    target.btnPlay = null;
    target.btnPost = null;
    target.rbJiaju = null;
    target.rbGonggong = null;
    target.rgXiangmu = null;

    // Clearing this last is what makes a later unbind call fail.
    this.target = null;
  }
}
