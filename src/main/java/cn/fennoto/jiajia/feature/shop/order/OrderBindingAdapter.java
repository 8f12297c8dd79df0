/*
 * Lets layouts set an ImageView's image from a URL through the "android:order" binding attribute.
 * Glide loads the image, shows a placeholder until it arrives, then cross-fades it in.
 */
package cn.fennoto.jiajia.feature.shop.order;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import cn.fennoto.jiajia.R;

import com.bumptech.glide.Glide;

public class OrderBindingAdapter {
    @BindingAdapter("android:order")
    public static void setGoodsImage(ImageView imageView, String url){
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.mipmap.icon_bottom_zw)
                .crossFade()
                .into(imageView);
    }
}
