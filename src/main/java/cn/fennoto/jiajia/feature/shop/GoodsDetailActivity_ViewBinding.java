/*
 * Wires GoodsDetailActivity's bound fields and click methods to views found under the source view,
 * and unbind reverses that wiring. The constructor looks up the collect button, web view, toolbar
 * and cart image using required lookups, which fail when a view is missing instead of returning
 * null. It also routes the three buttons' clicks through DebouncingOnClickListener.
 */
package cn.fennoto.jiajia.feature.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.widget.CustomWebView;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131689810;

  private View view2131689811;

  private View view2131689808;

  @UiThread
  public GoodsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.btnCollect = Utils.findRequiredViewAsType(source, R.id.btn_collect, "field 'btnCollect'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.imgCart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'imgCart'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "method 'addCard'");
    view2131689810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now_buy, "method 'buy'");
    view2131689811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop, "method 'gotoShop'");
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoShop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because this.target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnCollect = null;
    target.webView = null;
    target.mToolbar = null;
    target.imgCart = null;

    // Removing the listeners drops the anonymous listeners that still reference the target
    // activity.
    view2131689810.setOnClickListener(null);
    view2131689810 = null;
    view2131689811.setOnClickListener(null);
    view2131689811 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;

    this.target = null;
  }
}
