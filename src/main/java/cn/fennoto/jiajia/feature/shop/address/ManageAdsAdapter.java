/*
 * Binds the activity's address list to data-bound rows, each row holding its own ItemMangeModel.
 * Taps on a row's edit, checkbox, delete and root views go to one OnItemClickListener with the
 * row's adapter position, so the owner decides what each view id does. The list is the owner's
 * instance, so the owner mutates it and calls notify.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ItemManageAdsBinding;
import cn.fennoto.jiajia.net.bean.Address;

import java.util.List;

public class ManageAdsAdapter extends RecyclerView.Adapter<ManageAdsAdapter.ViewHolder> {
    private List<Address> mList;
    private OnItemClickListener mOnItemClickListener;

    public ManageAdsAdapter(List<Address> list) {
        // Keeps the caller's list reference, so its changes show after a notify without passing
        // the list again.
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ManageAdsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToParent leaves attaching the row to RecyclerView.
        return new ViewHolder(ItemManageAdsBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Address item = mList.get(position);
        // Holders are recycled, so upData overwrites every field left from the previously bound
        // address.
        holder.mModel.upData(item);
        // Set from data on each bind, which also resets a checkbox left toggled by an earlier tap.
        holder.mBinding.checkbox.setChecked(item.isDefault());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemManageAdsBinding mBinding;
        ItemMangeModel mModel;

        public ViewHolder(ItemManageAdsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // One model per holder, created once here and refilled by onBindViewHolder for each
            // address it shows.
            mModel = new ItemMangeModel(itemView.getContext());
            mBinding.setModel(mModel);
            mBinding.tvEdit.setOnClickListener(this);
            mBinding.checkbox.setOnClickListener(this);
            mBinding.tvDelete.setOnClickListener(this);
            mBinding.llRoot.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Checkbox clicks are forwarded only for non-default rows; clicks on every other view
            // are forwarded, while the row has an adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (v.getId() == R.id.checkbox){
                // the default address can't be unchecked
                if (mList.get(getAdapterPosition()).isDefault()){
                    // The tap has already toggled it off on screen, so it is set back to checked
                    // and nothing is forwarded.
                    mBinding.checkbox.setChecked(true);
                }else {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClickListener(v, getAdapterPosition());
                }
            }else {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClickListener(v, getAdapterPosition());
            }

        }
    }
}
