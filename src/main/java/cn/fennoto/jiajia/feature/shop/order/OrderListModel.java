/*
 * Empty observable model with no state or methods.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.databinding.BaseObservable;

public class OrderListModel extends BaseObservable {

}
