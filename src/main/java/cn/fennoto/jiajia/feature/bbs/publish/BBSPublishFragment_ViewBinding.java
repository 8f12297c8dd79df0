/*
 * Connects the publish fragment's seven view fields and two click handlers to views found by id in
 * a given root. The type row and the send button get DebouncingOnClickListener instances that call
 * showSelectType and onClick on the target. Their views are kept so unbind can detach those
 * listeners. unbind nulls the fields, removes both listeners and then clears the target; a second
 * call throws.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class BBSPublishFragment_ViewBinding<T extends BBSPublishFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the type row's click listener; the next field does the same for
   * the send button.
   */
  private View view2131690083;
  private View view2131690081;

  @UiThread
  public BBSPublishFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.listImage = Utils.findRequiredViewAsType(source, R.id.list_image, "field 'listImage'", RecyclerView.class);
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editText_title, "field 'editTextTitle'", EditText.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.editText_content, "field 'editTextContent'", EditText.class);
    target.textViewTitleCount = Utils.findRequiredViewAsType(source, R.id.textView_title_count, "field 'textViewTitleCount'", TextView.class);
    target.textViewContentCount = Utils.findRequiredViewAsType(source, R.id.textView_content_count, "field 'textViewContentCount'", TextView.class);
    target.viewstub = Utils.findRequiredViewAsType(source, R.id.viewstub, "field 'viewstub'", ViewStub.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'showSelectType'");
    view2131690083 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send, "method 'onClick'");
    view2131690081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listImage = null;
    target.editTextTitle = null;
    target.editTextContent = null;
    target.textViewTitleCount = null;
    target.textViewContentCount = null;
    target.viewstub = null;
    target.tv_type_name = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // listeners that reach the target.
    view2131690083.setOnClickListener(null);
    view2131690083 = null;
    view2131690081.setOnClickListener(null);
    view2131690081 = null;

    this.target = null;
  }
}
