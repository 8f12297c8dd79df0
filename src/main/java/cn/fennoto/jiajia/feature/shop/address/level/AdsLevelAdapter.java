/*
 * Rows are inflated through the ItemAdsLevelBinding data binding class and bound with each entry's
 * name. Click handling sits in the ViewHolder and is registered once per holder rather than on
 * every bind.
 */
package cn.fennoto.jiajia.feature.shop.address.level;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ItemAdsLevelBinding;
import cn.fennoto.jiajia.net.bean.AdsLevelList;

import java.util.List;

/**
 * One row per region of the level; a tap hands the row's position to the listener. Shares the
 * activity's list by reference.
 */
public class AdsLevelAdapter extends RecyclerView.Adapter<AdsLevelAdapter.ViewHolder> {
    private List<AdsLevelList> mList;
    /**
     * May be null or set after rows exist; onClick reads it at click time, so a later set still
     * takes effect.
     */
    private OnItemClickListener mOnItemClickListener;

    public AdsLevelAdapter(List<AdsLevelList> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemAdsLevelBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mBinding.tvName.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemAdsLevelBinding mBinding;

        public ViewHolder(ItemAdsLevelBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // Set once in the constructor; because onClick asks getAdapterPosition at click time,
            // a recycled holder still reports its current row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the row is being removed or before layout catches up
            // with a data change, so such taps are dropped.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClickListener(v, getAdapterPosition());
            }
        }
    }
}
