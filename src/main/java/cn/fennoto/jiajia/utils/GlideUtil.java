/*
 * Shows the image at url in imageView, using def as both placeholder and error image; a null or
 * empty url sets def directly without starting a Glide load.
 */
package cn.fennoto.jiajia.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {
    public static void displayImageGlide(Context context, String url, ImageView imageView, int def) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(def);
        } else {
            Glide.with(context)
                    .load(url)
                    .error(def)
                    .placeholder(def)
                    .into(imageView);
        }
    }
}
