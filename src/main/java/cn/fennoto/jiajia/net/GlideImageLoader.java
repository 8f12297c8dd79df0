/*
 * Banner image loader that turns each banner item into a URL and hands it to Glide for the given
 * view.
 */
package cn.fennoto.jiajia.net;

import android.content.Context;
import android.widget.ImageView;

import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.net.bean.ShopHome;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载：列表项是轮播图（ShopHome 的 CarouselsBean，取封面图地址）或图片地址本身，用 Glide 加载。
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url;
        // A carousel with no cover image gives a null URL, as does a null item; the load call
        // still runs in both cases. Any other item goes through toString, so a String path passes
        // unchanged.
        if (path instanceof ShopHome.DataBean.CarouselsBean) {
            Image cover = ((ShopHome.DataBean.CarouselsBean) path).getCoverImage();
            url = cover == null ? null : cover.getRelativePath();
        } else {
            url = path == null ? null : path.toString();
        }
        Glide.with(context).load(url).into(imageView);
    }
}
