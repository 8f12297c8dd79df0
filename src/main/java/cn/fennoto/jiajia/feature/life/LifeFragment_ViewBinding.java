/*
 * Fills each view field of a LifeFragment from an inflated view tree, and later clears those
 * fields. The constructor looks up every field by its layout id and type, and fails at
 * construction if a view is missing or of the wrong class. unbind sets each field back to null and
 * then drops its own reference to the fragment. The calls must come in order: construction first,
 * then unbind only once.
 */
package cn.fennoto.jiajia.feature.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.fennoto.jiajia.R;

/**
 * Generic over LifeFragment and its subclasses. The target reference is held only between
 * construction and unbind.
 */
public class LifeFragment_ViewBinding<T extends LifeFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread. Each lookup passes a field description that appears in the error
   * raised when the id is absent or the view is of another class.
   */
  @UiThread
  public LifeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent of the others. A new bound field in LifeFragment needs a matching
    // line here and a matching line in unbind.
    target.llYuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'llYuyue'", LinearLayout.class);
    target.llYuyueSecond = Utils.findRequiredViewAsType(source, R.id.ll_yuyue_second, "field 'llYuyueSecond'", LinearLayout.class);
    target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    target.llHelpSecond = Utils.findRequiredViewAsType(source, R.id.ll_help_second, "field 'llHelpSecond'", LinearLayout.class);
    target.llHudong = Utils.findRequiredViewAsType(source, R.id.ll_hudong, "field 'llHudong'", LinearLayout.class);
    target.llHudongSecond = Utils.findRequiredViewAsType(source, R.id.ll_hudong_second, "field 'llHudongSecond'", LinearLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llPaySecond = Utils.findRequiredViewAsType(source, R.id.ll_pay_second, "field 'llPaySecond'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.llServiceSecond = Utils.findRequiredViewAsType(source, R.id.ll_service_second, "field 'llServiceSecond'", LinearLayout.class);
    target.ivYuyue = Utils.findRequiredViewAsType(source, R.id.iv_yuyue, "field 'ivYuyue'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.ivHudong = Utils.findRequiredViewAsType(source, R.id.iv_hudong, "field 'ivHudong'", ImageView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
    target.scLife = Utils.findRequiredViewAsType(source, R.id.sc_life, "field 'scLife'", ScrollView.class);
    target.llGuestYuyue = Utils.findRequiredViewAsType(source, R.id.ll_guest_yuyue, "field 'llGuestYuyue'", LinearLayout.class);
    target.llHelpFamily = Utils.findRequiredViewAsType(source, R.id.ll_help_family, "field 'llHelpFamily'", LinearLayout.class);
    target.llHelpWuguan = Utils.findRequiredViewAsType(source, R.id.ll_help_wuguan, "field 'llHelpWuguan'", LinearLayout.class);
    target.llHelpPolice = Utils.findRequiredViewAsType(source, R.id.ll_help_police, "field 'llHelpPolice'", LinearLayout.class);
    target.llTrip = Utils.findRequiredViewAsType(source, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
    target.llPraise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    target.llBbs = Utils.findRequiredViewAsType(source, R.id.ll_bbs, "field 'llBbs'", LinearLayout.class);
    target.llPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
    target.llPayWuye = Utils.findRequiredViewAsType(source, R.id.ll_pay_wuye, "field 'llPayWuye'", LinearLayout.class);
    target.llPayShoufei = Utils.findRequiredViewAsType(source, R.id.ll_pay_shoufei, "field 'llPayShoufei'", LinearLayout.class);
    target.llPayJuanzeng = Utils.findRequiredViewAsType(source, R.id.ll_pay_juanzeng, "field 'llPayJuanzeng'", LinearLayout.class);
    target.llWuyeBaoxiu = Utils.findRequiredViewAsType(source, R.id.ll_wuye_baoxiu, "field 'llWuyeBaoxiu'", LinearLayout.class);
    target.llWuguanDaili = Utils.findRequiredViewAsType(source, R.id.ll_wuguan_daili, "field 'llWuguanDaili'", LinearLayout.class);
  }

  /**
   * Subclasses that override this method must call it. A second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the fragment no longer holds references to the views of a discarded
    // layout.
    target.llYuyue = null;
    target.llYuyueSecond = null;
    target.llHelp = null;
    target.llHelpSecond = null;
    target.llHudong = null;
    target.llHudongSecond = null;
    target.llPay = null;
    target.llPaySecond = null;
    target.llService = null;
    target.llServiceSecond = null;
    target.ivYuyue = null;
    target.ivHelp = null;
    target.ivHudong = null;
    target.ivPay = null;
    target.ivService = null;
    target.scLife = null;
    target.llGuestYuyue = null;
    target.llHelpFamily = null;
    target.llHelpWuguan = null;
    target.llHelpPolice = null;
    target.llTrip = null;
    target.llPraise = null;
    target.llBbs = null;
    target.llPublic = null;
    target.llPayWuye = null;
    target.llPayShoufei = null;
    target.llPayJuanzeng = null;
    target.llWuyeBaoxiu = null;
    target.llWuguanDaili = null;

    // Clearing target last is what makes a repeated call fail the null check above.
    this.target = null;
  }
}
