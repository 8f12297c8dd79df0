/*
 * Shows the goods of a calculated order as a simple list: each row binds one OrderCalculate goods
 * entry through data binding. The list is supplied by the confirm-order screen, which calls
 * notifyDataSetChanged itself after replaceData.
 */
package cn.fennoto.jiajia.feature.shop.confirm;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.fennoto.jiajia.databinding.ItemConfirmBinding;
import cn.fennoto.jiajia.net.bean.OrderCalculate;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAdapter extends RecyclerView.Adapter<ConfirmAdapter.ViewHolder> {

    private List<OrderCalculate.GoodsBean.ListBean> mList;

    public ConfirmAdapter(ArrayList<OrderCalculate.GoodsBean.ListBean> listBeen) {
        replaceData(listBeen);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for the rows to change.
     */
    public void replaceData(List<OrderCalculate.GoodsBean.ListBean> list) {
        mList = list;
    }

    @Override
    public ConfirmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemConfirmBinding binding = ItemConfirmBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ConfirmAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ConfirmAdapter.ViewHolder holder, int position) {
        OrderCalculate.GoodsBean.ListBean bean = mList.get(position);
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemConfirmBinding mBinding;

        public ViewHolder(ItemConfirmBinding binding) {
            super(binding.getRoot());

            this.mBinding = binding;
        }

        public void bind(OrderCalculate.GoodsBean.ListBean bean) {
            // executePendingBindings applies the new bean at once, so a recycled row doesn't
            // briefly show its previous goods.
            mBinding.setBean(bean);
            mBinding.executePendingBindings();

        }


    }
}
