/*
 * Binds the add-button holder's single layout field by id, checking its type, and nulls it on
 * unbind. Calling unbind twice throws IllegalStateException because the target is already cleared.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class BBSImageAdapter$ViewHolder1_ViewBinding<T extends BBSImageAdapter.ViewHolder1> implements Unbinder {
  protected T target;

  @UiThread
  public BBSImageAdapter$ViewHolder1_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutAdd = Utils.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", ReLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutAdd = null;

    this.target = null;
  }
}
