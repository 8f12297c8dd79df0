/*
 * Binds MyForumActivity's pager and tab views from a source view by id, failing if either is
 * missing or of the wrong type. unbind nulls both fields and the target. unbind works only once: a
 * second call finds the target null and throws IllegalStateException.
 */
package cn.fennoto.jiajia.feature.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class MyForumActivity_ViewBinding<T extends MyForumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyForumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMyforum = Utils.findRequiredViewAsType(source, R.id.vp_myforum, "field 'vpMyforum'", ViewPager.class);
    target.tabMyforum = Utils.findRequiredViewAsType(source, R.id.tab_myforum, "field 'tabMyforum'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMyforum = null;
    target.tabMyforum = null;

    this.target = null;
  }
}
