/*
 * Fills second-hand listing rows with title, category, profit text, price, the seller's avatar and
 * up to three image thumbnails. When isFromMin is set, each row also shows an audit status badge,
 * and tapping a row opens the same H5 detail page with the listing id passed as an extra argument.
 * The image strip is rebuilt on every bind by clearing the LinearLayout and adding a fixed-size
 * ImageView per image.
 */
package cn.fennoto.jiajia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.net.bean.Image;
import cn.fennoto.jiajia.net.bean.SecondHandList;
import cn.fennoto.jiajia.utils.DensityUtil;
import cn.fennoto.jiajia.utils.GlideCircle;
import cn.fennoto.jiajia.utils.GlideUtil;
import cn.fennoto.jiajia.utils.NetUtil;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.BaseRecyclerAdapter;
import com.github.jdsjlzx.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class SecondHandListAdapter extends BaseRecyclerAdapter<SecondHandList.DataBean.ListBean> {

    /**
     * Set through setFromMin before binding; it decides both the status badge and which startH5
     * overload a tap uses.
     */
    private boolean isFromMin = false;

    public void setFromMin(boolean fromMin) {
        isFromMin = fromMin;
    }

    @Override
    public void showData(BaseRecyclerViewHolder viewHolder, int i, final List<SecondHandList.DataBean.ListBean> mItemDataList) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final SecondHandList.DataBean.ListBean bean = mItemDataList.get(i);
        holder.mTvShopName.setText(bean.getTitle());
        holder.tv_dis.setText(bean.getCategoryName());
        holder.tv_content.setText(bean.getProfit());
        List<Image> list = bean.getMainImage();

        // Recycled holders still hold image views from their last bind, so clearing first keeps
        // thumbnails from piling up.
        holder.mLLShopImgs.removeAllViews();

        // Price is prefixed with ¥, e.g. 25 becomes "¥25".
        holder.tvPrice.setText("¥" + bean.getPrice());

        if (isFromMin) {
            holder.imgState.setVisibility(View.VISIBLE);
            // Status indexes resId directly, so only 0, 1 and 2 are valid; any other value throws
            // ArrayIndexOutOfBoundsException.
            holder.imgState.setImageResource(resId[bean.getStatus()]);
        } else {
            holder.imgState.setVisibility(View.GONE);
        }

        // A null avatar loads ic_holder_header; otherwise its small thumbnail is used. icon_avatar
        // shows while loading, and GlideCircle transforms the result.
        Glide.with(mContext)
                .load(bean.getMemberAvater() == null ? R.mipmap.ic_holder_header : (bean.getMemberAvater().getSmallThumbnail()))
                .placeholder(R.mipmap.icon_avatar)
                .transform(new GlideCircle(getContext()))
                .into(holder.mImgShop);

        if (list != null && list.size() > 0) {

            if (list.size() > 3) {
                // subList keeps only the first three, e.g. 5 images show 3; it is a view of the
                // bean's list and is only read here.
                list = list.subList(0, 3);
            }
            // Tile size example: 1080 px width (360 dp at density 3), with dip2px(48) giving 144,
            // gives (1080 - 144 - 48) / 3 = 296. The result is truncated to int below.
            float v = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 48f) - 48f) / 3f;

            for (int j = 0; j < list.size(); j++) {
                Image superGoodsViewsBean = list.get(j);
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The view is added before getLayoutParams because the LinearLayout supplies its
                // LayoutParams on addView; before that the call returns null and the cast would
                // fail.
                holder.mLLShopImgs.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = (int) v;
                layoutParams.height = (int) v;
                // A 12 px right margin separates the tiles.
                layoutParams.setMargins(0, 0, 12, 0);
                imageView.setLayoutParams(layoutParams);
                GlideUtil.displayImageGlide(mContext, superGoodsViewsBean.getMediumThumbnail(), imageView, R.mipmap.icon_bottom_zw);
            }
        }

        // 二手交易详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches build the same URL from the listing id and NetUtil.getId(); only
                // the badge-showing case also passes the id as a fourth argument.
                if (isFromMin) {
                    WebUtilWithToobarAct.startH5(mContext, bean.getTitle(), "http://www.community-app.example:8081/H5/ForsaleInformation/"+bean.getId() + "?memberId=" + NetUtil.getId(), bean.getId());
                } else {
                    WebUtilWithToobarAct.startH5(mContext, bean.getTitle(), "http://www.community-app.example:8081/H5/ForsaleInformation/"+bean.getId() + "?memberId=" + NetUtil.getId());

                }
            }
        });
    }

    /**
     * Badge images in status order: index 0, 1 and 2 match statuses 0, 1 and 2.
     */
    private final int[] resId = {R.mipmap.ic_audit_checking, R.mipmap.ic_audit_success, R.mipmap.ic_audit_failed};

    @Override
    public int getListLayoutId() {
        return R.layout.item_second_hand;
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        /**
         * These initialisers run right after super(itemView) returns, before the rest of the
         * constructor, so each view is looked up once per holder.
         */
        TextView mTvShopName = (TextView) findView(R.id.tv_shop_name);
        TextView tv_dis = (TextView) findView(R.id.tv_dis);
        TextView tvPrice = (TextView) findView(R.id.tv_price);
        TextView tv_content = (TextView) findView(R.id.tv_content);
        ImageView mImgShop = (ImageView) findView(R.id.img_shop);
        ImageView imgState = (ImageView) findView(R.id.img_state);
        LinearLayout mLLShopImgs = (LinearLayout) findView(R.id.view_shop_imgs);

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
