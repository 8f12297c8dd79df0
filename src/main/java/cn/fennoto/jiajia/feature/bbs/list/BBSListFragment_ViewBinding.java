/*
 * Wires the list fragment's four view fields to views found by id in a given root view, and clears
 * them again on unbind. The constructor looks up each id and checks its type, so a missing or
 * mistyped view fails as soon as binding runs. unbind nulls the fields and then the target, so a
 * second unbind throws.
 */
package cn.fennoto.jiajia.feature.bbs.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class BBSListFragment_ViewBinding<T extends BBSListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BBSListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listBbs = Utils.findRequiredViewAsType(source, R.id.list_bbs, "field 'listBbs'", RecyclerView.class);
    target.refreshBbs = Utils.findRequiredViewAsType(source, R.id.refresh_bbs, "field 'refreshBbs'", SwipeRefreshLayout.class);
    target.buttonPublish = Utils.findRequiredViewAsType(source, R.id.button_publish, "field 'buttonPublish'", FloatingActionButton.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second unbind fails loudly here instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listBbs = null;
    target.refreshBbs = null;
    target.buttonPublish = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
