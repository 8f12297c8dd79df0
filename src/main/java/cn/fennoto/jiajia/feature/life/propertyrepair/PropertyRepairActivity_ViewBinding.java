/*
 * Binds the views of PropertyRepairActivity. The constructor looks up the ViewPager and the
 * TabLayout by id in source and assigns them to the target's fields; findRequiredViewAsType fails
 * if either view is absent or of another type. unbind clears both fields and the target.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class PropertyRepairActivity_ViewBinding<T extends PropertyRepairActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PropertyRepairActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpMyforum = Utils.findRequiredViewAsType(source, R.id.vp_myforum, "field 'vpMyforum'", ViewPager.class);
    target.tabMyforum = Utils.findRequiredViewAsType(source, R.id.tab_myforum, "field 'tabMyforum'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMyforum = null;
    target.tabMyforum = null;

    this.target = null;
  }
}
