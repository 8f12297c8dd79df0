/*
 * Binds the row views of a ReceivingAdapter.Viewholder and releases them again. The constructor
 * finds each view by id under the inflated row and stores it in the holder field of the same name.
 * unbind nulls those fields and then its own target reference, so it works exactly once: a second
 * call finds target null and throws.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

/**
 * Generic over the holder type, so a subclass of Viewholder can use the same binding.
 */
public class ReceivingAdapter$Viewholder_ViewBinding<T extends ReceivingAdapter.Viewholder> implements Unbinder {
  protected T target;

  @UiThread
  public ReceivingAdapter$Viewholder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // row layout or the view is not of the given class, so a layout change shows up when the row
    // is bound.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvQuyu = Utils.findRequiredViewAsType(source, R.id.tv_quyu, "field 'tvQuyu'", TextView.class);
    target.tv_status1 = Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'tv_status1'", TextView.class);
    target.tv_status2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tv_status2'", TextView.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.ivStartVideo = Utils.findRequiredViewAsType(source, R.id.iv_start_video, "field 'ivStartVideo'", ImageView.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise write nulls through a reference that
    // is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;
    target.tvDescription = null;
    target.tvHouse = null;
    target.tvQuyu = null;
    target.tv_status1 = null;
    target.tv_status2 = null;
    target.llText = null;
    target.ivStartVideo = null;
    target.llVideo = null;
    target.mLlBody = null;
    target.ivClose = null;

    // Dropping the target lets the holder be collected and marks this binding as used up.
    this.target = null;
  }
}
