package cn.fennoto.jiajia.feature.shop.cart;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import cn.fennoto.jiajia.R;

import com.bumptech.glide.Glide;

public class CartBindingAdapter {
    /**
     * Loads the goods picture of a cart row; the placeholder shows until Glide finishes loading.
     */
    @BindingAdapter("android:cart")
    public static void setImageUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(R.mipmap.icon_bottom_zw)
                .crossFade()
                .into(imageView);
    }
}
