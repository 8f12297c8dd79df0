/*
 * Binds the image cell holder's preview and delete button by id. The constructor looks up and
 * type-checks each one, so a layout without them fails as soon as the holder is created. unbind
 * nulls both fields and then the target; a second call throws because the target is gone.
 */
package cn.fennoto.jiajia.feature.bbs.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class BBSImageAdapter$ViewHolder_ViewBinding<T extends BBSImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BBSImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageViewPublish = Utils.findRequiredViewAsType(source, R.id.imageView_publish, "field 'imageViewPublish'", ImageView.class);
    target.imageButtonDelete = Utils.findRequiredViewAsType(source, R.id.imageButton_delete, "field 'imageButtonDelete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewPublish = null;
    target.imageButtonDelete = null;

    this.target = null;
  }
}
