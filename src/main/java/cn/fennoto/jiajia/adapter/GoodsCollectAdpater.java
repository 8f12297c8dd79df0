/*
 * Shows favourited goods as a grid with image, name and price; tapping a cell opens the goods
 * detail screen. The delete label removes nothing itself. It reports the adapter position and
 * goods id to OnDeleteListener, and the owner later calls delete(position). setItems and addItems
 * change the list in place, and every change redraws the whole list with notifyDataSetChanged.
 */
package cn.fennoto.jiajia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.feature.shop.GoodsDetailActivity;
import cn.fennoto.jiajia.net.bean.GoodsListBean;
import cn.fennoto.jiajia.utils.DoubleUtil;
import cn.fennoto.jiajia.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：商品网格，点击进入商品详情，“取消收藏”交给 OnDeleteListener（位置和商品 id）。
 */
public class GoodsCollectAdpater extends RecyclerView.Adapter<GoodsCollectAdpater.ViewHolder> {

    private Context mContext;
    /**
     * Never null, because the constructor substitutes an empty list. A list passed in by the
     * caller is adopted by reference, so setItems clears the caller's list too.
     */
    private List<GoodsListBean> mList;
    private OnDeleteListener onDeleteListener;

    /**
     * index is the adapter position when the label was tapped; id is the goods id of the item
     * bound to that row.
     */
    public interface OnDeleteListener {
        void onDelete(int index, String id);
    }

    public GoodsCollectAdpater(Context context, List<GoodsListBean> list) {
        mContext = context;
        mList = list == null ? new ArrayList<GoodsListBean>() : list;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    /**
     * Clears and refills the same list object rather than replacing it; null leaves the list
     * empty.
     */
    public void setItems(List<GoodsListBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<GoodsListBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position must be a current index, or List.remove throws IndexOutOfBoundsException. The full
     * refresh rebinds every remaining row with its new position.
     */
    public void delete(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsListBean bean = mList.get(position);
        holder.tvName.setText(bean.getGoodsName());
        holder.tvPrice.setText("¥" + DoubleUtil.keepTowDecimal(bean.getPrice()));
        // The null check covers goods without a main image. A null URL is then handed to GlideUtil
        // along with the R.mipmap.icon_bottom_zw resource.
        GlideUtil.displayImageGlide(mContext, bean.getMainImage() == null ? null : bean.getMainImage().getMediumThumbnail(),
                holder.imgGoods, R.mipmap.icon_bottom_zw);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an Activity for this
                // start to succeed.
                mContext.startActivity(new Intent(mContext, GoodsDetailActivity.class)
                        .putExtra(GoodsDetailActivity.GOODS_ID, bean.getId()));
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id comes from the bean captured at bind time, and the position is read
                // at click time, since the list can shift between the two.
                if (onDeleteListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onDeleteListener.onDelete(holder.getAdapterPosition(), bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgGoods;
        TextView tvName;
        TextView tvPrice;
        TextView tvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            imgGoods = (ImageView) itemView.findViewById(R.id.img_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
