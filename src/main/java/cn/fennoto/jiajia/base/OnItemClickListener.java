/*
 * Each adapter picks the T it passes back with the view.
 */
package cn.fennoto.jiajia.base;

import android.view.View;

/**
 * 列表项点击回调，t 为位置或数据。
 */
public interface OnItemClickListener<T> {

    void onItemClickListener(View v, T t);
}
