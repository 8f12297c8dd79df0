/*
 * Fills shop search result rows with name, distance, logo and a strip of square shop images,
 * rebuilding the strip on every bind. With no images, the strip shows one wide placeholder
 * instead. Tapping a row starts ShopDetailActivity with the shop's name and id as extras.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.ShopDetailActivity;
import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.net.bean.ShopListBean;
import cn.fennoto.jiajia.utils.GlideUtil;

import com.github.jdsjlzx.recyclerview.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class ShopListAdapter extends BaseRecyclerAdapter<ShopListBean.DataBean.ListBean> {

    @Override
    public void showData(BaseRecyclerViewHolder viewHolder, int i, List<ShopListBean.DataBean.ListBean> mItemDataList) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final ShopListBean.DataBean.ListBean bean = mItemDataList.get(i);
        holder.mTvShopName.setText(bean.getName());
        // Distance is wrapped in text, e.g. 1.5 becomes "距我1.5公里".
        holder.tv_dis.setText("距我" + String.valueOf(bean.getDistance()) + "公里");
        GlideUtil.displayImageGlide(mContext, bean.getLogo().getMediumThumbnail(), holder.mImgShop, R.mipmap.icon_bottom_zw);
        List<Image> list = bean.getShowImages();

        // Clears image views added when this recycled holder last bound a row.
        holder.mLLShopImgs.removeAllViews();

        if (list != null && list.size() > 0) {

            // Tile size example: 1080 px gives (1080 - 48) / 3 = 344. Every image in showImages gets
            // a tile, with no count limit.
            float v = (mContext.getResources().getDisplayMetrics().widthPixels - 48f) / 3f;

            for (Image superGoodsViewsBean : list) {

                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Adding first makes the LinearLayout create the LayoutParams that are read and
                // cast on the next line.
                holder.mLLShopImgs.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = (int) v;
                layoutParams.height = (int) v;
                // Each tile gets a 12 px left margin, so the strip starts 12 px in.
                layoutParams.setMargins(12, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                GlideUtil.displayImageGlide(mContext, superGoodsViewsBean.getMediumThumbnail(), imageView, R.mipmap.icon_bottom_zw);

            }

        } else {

            // A null or empty image list shows one placeholder that is a third as tall as it is
            // wide. For example, 1080 px gives 1032 wide and 344 tall.
            float width = mContext.getResources().getDisplayMetrics().widthPixels - 48f;

            ImageView imageView = new ImageView(mContext);
            // FIT_XY stretches the placeholder to fill its wide, short frame without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.mipmap.ic_no_goods);
            holder.mLLShopImgs.addView(imageView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) (width / 3);
            // 12 px on each side, leaving the 24 px that the width calculation does not use split
            // evenly.
            layoutParams.setMargins(12, 0, 12, 0);
            imageView.setLayoutParams(layoutParams);
        }

        // 店铺详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and id go in as SHOP_NAME and SHOP_ID extras, so the detail screen must
                // read them under those keys.
                mContext.startActivity(new Intent(mContext, ShopDetailActivity.class)
                        .putExtra("SHOP_NAME", bean.getName())
                        .putExtra("SHOP_ID", bean.getId()));
            }
        });
    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_search_result_shop;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }


    /**
     * Views are looked up once in field initialisers, which run as soon as super(itemView)
     * returns.
     */
    class ViewHolder extends BaseRecyclerViewHolder {

        TextView mTvShopName = (TextView) findView(R.id.tv_shop_name);
        TextView tv_dis = (TextView) findView(R.id.tv_dis);
        ImageView mImgShop = (ImageView) findView(R.id.img_shop);
        LinearLayout mLLShopImgs = (LinearLayout) findView(R.id.view_shop_imgs);

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
