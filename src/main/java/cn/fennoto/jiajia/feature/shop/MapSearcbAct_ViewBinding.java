/*
 * Looks up four required views by id in the source view, casts each to its expected widget type
 * and stores it in the target's fields; unbind later clears those fields and the stored target.
 */
package cn.fennoto.jiajia.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class MapSearcbAct_ViewBinding<T extends MapSearcbAct> implements Unbinder {
  protected T target;

  @UiThread
  public MapSearcbAct_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent or the view has a
    // different type, so a layout without these ids cannot bind.
    target.rtBack = Utils.findRequiredViewAsType(source, R.id.rt_back, "field 'rtBack'", RelativeLayout.class);
    target.tvTitleCancel = Utils.findRequiredViewAsType(source, R.id.tv_title_cancel, "field 'tvTitleCancel'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rtBack = null;
    target.tvTitleCancel = null;
    target.editText = null;
    target.recyclerview = null;

    // Dropping the reference marks this binding as spent and stops it holding on to the activity.
    this.target = null;
  }
}
