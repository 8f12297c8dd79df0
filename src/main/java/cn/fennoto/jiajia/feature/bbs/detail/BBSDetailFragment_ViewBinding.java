/*
 * Connects a BBSDetailFragment's view fields to views found in the inflated source layout and
 * sends clicks on the image button and the send button to the fragment's onClick. unbind undoes
 * all of it. The constructor must run on the UI thread, and unbind may be called only once, after
 * which the binding holds no references.
 */
package cn.fennoto.jiajia.feature.bbs.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class BBSDetailFragment_ViewBinding<T extends BBSDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after it has
   * nulled that field.
   */
  private View imgeButtonImageView;

  private View buttonSendView;

  @UiThread
  public BBSDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.editTextComment = Utils.findRequiredViewAsType(source, R.id.editText_comment, "field 'editTextComment'", EditText.class);
    View view;
    // findRequiredView throws if the id is not in source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgeButton_image, "field 'imgeButtonImage' and method 'onClick'");
    target.imgeButtonImage = Utils.castView(view, R.id.imgeButton_image, "field 'imgeButtonImage'", ImageButton.class);
    imgeButtonImageView = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewstubImage = Utils.findRequiredViewAsType(source, R.id.viewstub_image, "field 'viewstubImage'", ViewStub.class);
    target.listBbsDetail = Utils.findRequiredViewAsType(source, R.id.list_bbs_detail, "field 'listBbsDetail'", RecyclerView.class);
    target.refreshBbsDetail = Utils.findRequiredViewAsType(source, R.id.refresh_bbs_detail, "field 'refreshBbsDetail'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onClick'");
    target.buttonSend = Utils.castView(view, R.id.button_send, "field 'buttonSend'", Button.class);
    buttonSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTextComment = null;
    target.imgeButtonImage = null;
    target.viewstubImage = null;
    target.listBbsDetail = null;
    target.refreshBbsDetail = null;
    target.buttonSend = null;

    // Removing the listeners means the views no longer hold the fragment through them.
    imgeButtonImageView.setOnClickListener(null);
    imgeButtonImageView = null;
    buttonSendView.setOnClickListener(null);
    buttonSendView = null;

    this.target = null;
  }
}
