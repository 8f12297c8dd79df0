/*
 * Translates between layout resources and their binding classes for the data binding runtime.
 * getDataBinder takes a layout resource id and a view, and hands both, with the binding component,
 * to the matching binding class's static bind method. getLayoutId goes the other way: it turns a
 * tag string of the form layout/<name>_0 into the layout resource id that getDataBinder accepts.
 * convertBrIdToString maps a numeric property id from BR back to its name through a fixed array.
 * The class keeps no mutable state, so its methods can be called in any order.
 */
package android.databinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Picks the binding class by comparing layoutId against each layout constant in turn, and
   * returns whatever that class's bind(view, bindingComponent) returns. For example, passing
   * R.layout.item_cart yields ItemCartBinding.bind(view, bindingComponent). Every case returns
   * directly, so none falls through to the next. Any id not listed, including the 0 that
   * getLayoutId gives for an unknown tag, reaches the null return below, so callers must check for
   * null.
   */
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
        case cn.fennoto.jiajia.R.layout.act_all_order:
          return cn.fennoto.jiajia.databinding.ActAllOrderBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_address_edit:
          return cn.fennoto.jiajia.databinding.ActivityAddressEditBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_ads_level_list:
          return cn.fennoto.jiajia.databinding.ActivityAdsLevelListBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_apply_return:
          return cn.fennoto.jiajia.databinding.ActivityApplyReturnBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_confirm_order:
          return cn.fennoto.jiajia.databinding.ActivityConfirmOrderBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_evaluation_goods:
          return cn.fennoto.jiajia.databinding.ActivityEvaluationGoodsBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_manage_ads:
          return cn.fennoto.jiajia.databinding.ActivityManageAdsBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_my_order_detail:
          return cn.fennoto.jiajia.databinding.ActivityMyOrderDetailBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_my_order_list:
          return cn.fennoto.jiajia.databinding.ActivityMyOrderListBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_order_evaluation_detail:
          return cn.fennoto.jiajia.databinding.ActivityOrderEvaluationDetailBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_refund_detail:
          return cn.fennoto.jiajia.databinding.ActivityRefundDetailBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_select_pay:
          return cn.fennoto.jiajia.databinding.ActivitySelectPayBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.activity_select_type:
          return cn.fennoto.jiajia.databinding.ActivitySelectTypeBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.frag_all_order:
          return cn.fennoto.jiajia.databinding.FragAllOrderBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.fragment_cart:
          return cn.fennoto.jiajia.databinding.FragmentCartBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_ads_level:
          return cn.fennoto.jiajia.databinding.ItemAdsLevelBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_all_order_list:
          return cn.fennoto.jiajia.databinding.ItemAllOrderListBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_cart:
          return cn.fennoto.jiajia.databinding.ItemCartBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_cart_with_shop:
          return cn.fennoto.jiajia.databinding.ItemCartWithShopBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_child_order_list:
          return cn.fennoto.jiajia.databinding.ItemChildOrderListBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_confirm:
          return cn.fennoto.jiajia.databinding.ItemConfirmBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_evaluation:
          return cn.fennoto.jiajia.databinding.ItemEvaluationBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_look_evaluation:
          return cn.fennoto.jiajia.databinding.ItemLookEvaluationBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_manage_ads:
          return cn.fennoto.jiajia.databinding.ItemManageAdsBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.item_my_order_detail:
          return cn.fennoto.jiajia.databinding.ItemMyOrderDetailBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.toolbar_bind:
          return cn.fennoto.jiajia.databinding.ToolbarBindBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.toolbar_search:
          return cn.fennoto.jiajia.databinding.ToolbarSearchBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.view_ads_no:
          return cn.fennoto.jiajia.databinding.ViewAdsNoBinding.bind(view, bindingComponent);
        case cn.fennoto.jiajia.R.layout.view_ads_yes:
          return cn.fennoto.jiajia.databinding.ViewAdsYesBinding.bind(view, bindingComponent);
    }
    // Reached only when layoutId matches none of the cases; null tells the caller this mapper has
    // no binding for that layout.
    return null;
  }

  /**
   * This variant takes an array of views and returns null for every layoutId, so none of the
   * layouts mapped above can be bound through it.
   */
  ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a tag string to a layout resource id in two steps. The switch on the tag's hash code
   * jumps to at most one candidate case, and equals then confirms the full string, because
   * different strings can share a hash code. A matching tag returns its layout constant. A hash
   * match with a different string breaks out of its case and, like any unmatched hash, ends at the
   * final return 0.
   */
  int getLayoutId(String tag) {
    // Checked first because calling hashCode on a null tag would throw NullPointerException; null
    // therefore maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // String.hashCode is fixed by the Java specification and gives the same value on every run, so
    // the constant case labels below stay valid for any tag.
    final int code = tag.hashCode();
    switch(code) {
      case -1703045681: {
        // This equals check rejects a different string that happens to land on this case's hash
        // value; such a string breaks out and yields 0.
        if(true && tag.equals("layout/act_all_order_0")) {
          return cn.fennoto.jiajia.R.layout.act_all_order;
        }
        break;
      }
      case 1900468529: {
        if(true && tag.equals("layout/activity_address_edit_0")) {
          return cn.fennoto.jiajia.R.layout.activity_address_edit;
        }
        break;
      }
      case -29225564: {
        if(true && tag.equals("layout/activity_ads_level_list_0")) {
          return cn.fennoto.jiajia.R.layout.activity_ads_level_list;
        }
        break;
      }
      case -287876643: {
        if(true && tag.equals("layout/activity_apply_return_0")) {
          return cn.fennoto.jiajia.R.layout.activity_apply_return;
        }
        break;
      }
      case 585186069: {
        if(true && tag.equals("layout/activity_confirm_order_0")) {
          return cn.fennoto.jiajia.R.layout.activity_confirm_order;
        }
        break;
      }
      case 948776271: {
        if(true && tag.equals("layout/activity_evaluation_goods_0")) {
          return cn.fennoto.jiajia.R.layout.activity_evaluation_goods;
        }
        break;
      }
      case 12256018: {
        if(true && tag.equals("layout/activity_manage_ads_0")) {
          return cn.fennoto.jiajia.R.layout.activity_manage_ads;
        }
        break;
      }
      case 1593077083: {
        if(true && tag.equals("layout/activity_my_order_detail_0")) {
          return cn.fennoto.jiajia.R.layout.activity_my_order_detail;
        }
        break;
      }
      case 1593030824: {
        if(true && tag.equals("layout/activity_my_order_list_0")) {
          return cn.fennoto.jiajia.R.layout.activity_my_order_list;
        }
        break;
      }
      case -1502879031: {
        if(true && tag.equals("layout/activity_order_evaluation_detail_0")) {
          return cn.fennoto.jiajia.R.layout.activity_order_evaluation_detail;
        }
        break;
      }
      case -37682498: {
        if(true && tag.equals("layout/activity_refund_detail_0")) {
          return cn.fennoto.jiajia.R.layout.activity_refund_detail;
        }
        break;
      }
      case 1707173729: {
        if(true && tag.equals("layout/activity_select_pay_0")) {
          return cn.fennoto.jiajia.R.layout.activity_select_pay;
        }
        break;
      }
      case 1519198307: {
        if(true && tag.equals("layout/activity_select_type_0")) {
          return cn.fennoto.jiajia.R.layout.activity_select_type;
        }
        break;
      }
      case 517554265: {
        if(true && tag.equals("layout/frag_all_order_0")) {
          return cn.fennoto.jiajia.R.layout.frag_all_order;
        }
        break;
      }
      case -1271905605: {
        if(true && tag.equals("layout/fragment_cart_0")) {
          return cn.fennoto.jiajia.R.layout.fragment_cart;
        }
        break;
      }
      case 1300126399: {
        if(true && tag.equals("layout/item_ads_level_0")) {
          return cn.fennoto.jiajia.R.layout.item_ads_level;
        }
        break;
      }
      case 1112661829: {
        if(true && tag.equals("layout/item_all_order_list_0")) {
          return cn.fennoto.jiajia.R.layout.item_all_order_list;
        }
        break;
      }
      case -1774739944: {
        // Worked example: getLayoutId("layout/item_cart_0") computes that string's hash, lands in
        // this case, passes equals and returns R.layout.item_cart, which getDataBinder then maps
        // to ItemCartBinding.
        if(true && tag.equals("layout/item_cart_0")) {
          return cn.fennoto.jiajia.R.layout.item_cart;
        }
        break;
      }
      case -455123288: {
        if(true && tag.equals("layout/item_cart_with_shop_0")) {
          return cn.fennoto.jiajia.R.layout.item_cart_with_shop;
        }
        break;
      }
      case 312253930: {
        if(true && tag.equals("layout/item_child_order_list_0")) {
          return cn.fennoto.jiajia.R.layout.item_child_order_list;
        }
        break;
      }
      case -1245263414: {
        if(true && tag.equals("layout/item_confirm_0")) {
          return cn.fennoto.jiajia.R.layout.item_confirm;
        }
        break;
      }
      case 597279220: {
        if(true && tag.equals("layout/item_evaluation_0")) {
          return cn.fennoto.jiajia.R.layout.item_evaluation;
        }
        break;
      }
      case 1655566310: {
        if(true && tag.equals("layout/item_look_evaluation_0")) {
          return cn.fennoto.jiajia.R.layout.item_look_evaluation;
        }
        break;
      }
      case 875251470: {
        if(true && tag.equals("layout/item_manage_ads_0")) {
          return cn.fennoto.jiajia.R.layout.item_manage_ads;
        }
        break;
      }
      case -734312737: {
        if(true && tag.equals("layout/item_my_order_detail_0")) {
          return cn.fennoto.jiajia.R.layout.item_my_order_detail;
        }
        break;
      }
      case 1164919671: {
        if(true && tag.equals("layout/toolbar_bind_0")) {
          return cn.fennoto.jiajia.R.layout.toolbar_bind;
        }
        break;
      }
      case -1549776926: {
        if(true && tag.equals("layout/toolbar_search_0")) {
          return cn.fennoto.jiajia.R.layout.toolbar_search;
        }
        break;
      }
      case 154216854: {
        if(true && tag.equals("layout/view_ads_no_0")) {
          return cn.fennoto.jiajia.R.layout.view_ads_no;
        }
        break;
      }
      case 495636724: {
        if(true && tag.equals("layout/view_ads_yes_0")) {
          return cn.fennoto.jiajia.R.layout.view_ads_yes;
        }
        break;
    }
  }
  // Result for tags that match no case; 0 means no known layout, and getDataBinder returns null
  // for it.
  return 0;
}

/**
 * Returns the name at index id in InnerBrLookup.sKeys. The array lists names in the same order as
 * the BR constants, so BR.phone (12) gives "phone" and BR._all (0) gives "_all". The bounds check
 * makes negative ids, and ids of 16 or more, return null instead of throwing
 * ArrayIndexOutOfBoundsException.
 */
String convertBrIdToString(int id) {
  if (id < 0 || id >= InnerBrLookup.sKeys.length) {
    return null;
  }
  return InnerBrLookup.sKeys[id];
}

  /**
   * Holding the array in a nested class means the JVM builds it only when convertBrIdToString
   * first touches InnerBrLookup. Entry i must be the name of the BR constant whose value is i.
   * Adding, removing or reordering a BR field without the same change here shifts every later
   * lookup.
   */
  private static class InnerBrLookup {
    /**
     * Sixteen names at indices 0 to 15, matching BR._all through BR.view.
     */
    static String[] sKeys = new String[]{
      "_all",
      "actionHandler",
      "addressStatus",
      "adsDesciption",
      "allMoney",
      "area",
      "bean",
      "defaults",
      "description",
      "model",
      "name",
      "notEmpty",
      "phone",
      "postal",
      "status",
      "view"};
  }
}
