/*
 * Connects a ShopFragment to its inflated layout. The constructor finds the list, root layout,
 * refresh layout and cart button by id and fills the fragment's fields, and unbind clears them
 * again. The title bar and header are set up by the fragment itself.
 */
package cn.fennoto.jiajia.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  private View fab;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.rcBottom = Utils.findRequiredViewAsType(source, R.id.rc_bottom, "field 'rcBottom'", LRecyclerView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.line1, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'gotoCart'");
    fab = view;
    // The debouncing listener drops clicks that follow too quickly, so a fast double tap opens the
    // cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcBottom = null;
    target.mRl = null;
    target.swipeRefreshLayout = null;

    // The cart button reference is kept so its listener can be removed here.
    fab.setOnClickListener(null);
    fab = null;

    this.target = null;
  }
}
