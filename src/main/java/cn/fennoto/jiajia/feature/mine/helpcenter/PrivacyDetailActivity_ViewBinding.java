/*
 * Binds PrivacyDetailActivity's WebView and help button to its fields and later clears them. The
 * constructor looks up both views by id in the source view and keeps the target. unbind nulls both
 * fields and the target, so a second call throws.
 */
package cn.fennoto.jiajia.feature.mine.helpcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class PrivacyDetailActivity_ViewBinding<T extends PrivacyDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PrivacyDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wvLove = Utils.findRequiredViewAsType(source, R.id.wv_love, "field 'wvLove'", WebView.class);
    target.btnHelp = Utils.findRequiredViewAsType(source, R.id.btn_help, "field 'btnHelp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wvLove = null;
    target.btnHelp = null;

    this.target = null;
  }
}
