/*
 * Links MainActivity's view fields and click handling to its layout. The constructor looks up each
 * required view by id in source, assigns it to the target's fields, and routes clicks on the home,
 * life, shop, mine and ibtn_phone views to target.onClick through debouncing listeners. unbind
 * reverses this by clearing the fields, detaching the listeners and dropping the target.
 */
package cn.fennoto.jiajia.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Becomes null in unbind; a null target means the bindings were already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View rbtHomeView;

  private View rbtLifeView;

  private View rbtShopView;

  private View rbtMineView;

  private View ibtnPhoneView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rbt_home, "field 'mRbtHome' and method 'onClick'");
    target.mRbtHome = Utils.castView(view, R.id.rbt_home, "field 'mRbtHome'", RadioButton.class);
    rbtHomeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run, so a
    // fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_life, "field 'mRbtLife' and method 'onClick'");
    target.mRbtLife = Utils.castView(view, R.id.rbt_life, "field 'mRbtLife'", RadioButton.class);
    rbtLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rbt_phone is bound as a field only and gets no click handler; phone clicks come through
    // ibtn_phone.
    target.mRbtPhone = Utils.findRequiredViewAsType(source, R.id.rbt_phone, "field 'mRbtPhone'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rbt_shop, "field 'mRbtShop' and method 'onClick'");
    target.mRbtShop = Utils.castView(view, R.id.rbt_shop, "field 'mRbtShop'", RadioButton.class);
    rbtShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_mine, "field 'mRbtMine' and method 'onClick'");
    target.mRbtMine = Utils.castView(view, R.id.rbt_mine, "field 'mRbtMine'", RadioButton.class);
    rbtMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", FrameLayout.class);
    // ibtn_phone gets a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.ibtn_phone, "method 'onClick'");
    ibtnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFrame = null;
    target.mRbtHome = null;
    target.mRbtLife = null;
    target.mRbtPhone = null;
    target.mRbtShop = null;
    target.mRbtMine = null;
    target.mRg = null;
    target.mActivityMain = null;

    // Removing the listeners stops the views from holding the target through their click handlers.
    rbtHomeView.setOnClickListener(null);
    rbtHomeView = null;
    rbtLifeView.setOnClickListener(null);
    rbtLifeView = null;
    rbtShopView.setOnClickListener(null);
    rbtShopView = null;
    rbtMineView.setOnClickListener(null);
    rbtMineView = null;
    ibtnPhoneView.setOnClickListener(null);
    ibtnPhoneView = null;

    this.target = null;
  }
}
