/*
 * Looks up the activity's pager and tab views in the given root view and assigns them to its
 * fields; Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. unbind()
 * nulls those fields and the stored target, so a second unbind fails with IllegalStateException.
 */
package cn.fennoto.jiajia.feature.life.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class WorkerPrepairActivity_ViewBinding<T extends WorkerPrepairActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WorkerPrepairActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMyforum = Utils.findRequiredViewAsType(source, R.id.vp_myforum, "field 'vpMyforum'", ViewPager.class);
    target.tabMyforum = Utils.findRequiredViewAsType(source, R.id.tab_myforum, "field 'tabMyforum'", TabLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMyforum = null;
    target.tabMyforum = null;

    this.target = null;
  }
}
