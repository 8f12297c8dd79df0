/*
 * Drives the cart screen's outer list, with one row per shop, each row holding its own CartAdapter
 * for that shop's items. Inner adapters report ticks, quantity changes and deletions back through
 * the listener methods here. Those methods update the shop's all-selected flag and call
 * getChangeData, which recomputes the overall all-selected state and the total and passes both to
 * the registered OnCartDataChange. That listener must be set before any tick, delete or
 * setAllSelected call, since it is invoked without a null check.
 */
package cn.fennoto.jiajia.feature.shop.cart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.databinding.ItemCartWithShopBinding;
import cn.fennoto.jiajia.net.bean.CartGoods;
import cn.fennoto.jiajia.net.bean.CartListModel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class CartShopAdapter extends RecyclerView.Adapter implements CartAdapter.OnCheckedListener, CartAdapter.OnInnerCartChangeListener {

    private List<CartListModel.DataBean> mList;

    /**
     * Caches one CartAdapter per row position so inner tick state survives rebinding; cleared
     * whenever positions can shift, because entries are keyed by index.
     */
    private HashMap<Integer, CartAdapter> hashMap = new HashMap<>();

    private CartContract.View view;

    public CartShopAdapter(CartContract.View view) {
        this.view = view;
    }

    private OnCartDataChange onCartDataChange;

    public void setOnCartDataChange(OnCartDataChange onCartDataChange) {
        this.onCartDataChange = onCartDataChange;
    }

    public List<CartListModel.DataBean> getList() {
        return mList;
    }

    /**
     * Copies each shop's status onto its items, so the item-level status checks in onChecked match
     * the shop's status.
     */
    public void replaceData(List<CartListModel.DataBean> cartsBeen) {

        if (cartsBeen != null) {
            for (CartListModel.DataBean bean : cartsBeen) {
                for (CartGoods.CartsBean cartsBean : bean.getCarts()) {
                    cartsBean.setStatus(bean.getStatus());
                }
            }
        }

        mList = cartsBeen;
        // Old inner adapters hold the previous lists and indices, so they are dropped before the
        // rebind.
        hashMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCartWithShopBinding binding = ItemCartWithShopBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        ItemCartWithShopBinding binding = viewHolder.binding;

        binding.setVariable(9, mList.get(position));

        // Creates the inner adapter only on first bind of this position; later binds reuse it,
        // keeping its tick state.
        if (hashMap.get(position) == null) {
            CartAdapter cartAdapter = new CartAdapter(view, position, mList.get(position).getCarts());
            cartAdapter.setOnCheckChange(this);
            cartAdapter.setOnInnerCartChangeListener(this);
            hashMap.put(position, cartAdapter);
        }

        // INVISIBLE rather than GONE keeps the row layout the same for shops whose status is not
        // 1.
        if (mList.get(position).getStatus() == 1) {
            binding.checkbox.setVisibility(View.VISIBLE);
        } else {
            binding.checkbox.setVisibility(View.INVISIBLE);
        }

        binding.listview.setAdapter(hashMap.get(position));

        binding.checkbox.setChecked(mList.get(position).isAllSelected());

        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles from the stored flag rather than the checkbox, so the flag stays the
                // source of truth.
                boolean isSelect = mList.get(position).isAllSelected() ? false : true;

                // The requested rebind runs after this handler returns, by which point the flag
                // below is updated, so the checkbox shows the new value.
                notifyItemChanged(position);

                hashMap.get(position).setAllChecked(isSelect);

                mList.get(position).setAllSelected(isSelect);

                getChangeData();
            }
        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onChecked(int listIndex, int innderListIndex, String cartId, boolean isChecked) {

        boolean isAll = true;

        // Recomputes the shop tick from its items: it stays true unless some status-1 item is
        // unticked, so a shop with only non-status-1 items counts as fully selected.
        List<CartGoods.CartsBean> list = hashMap.get(listIndex).getList();
        for (CartGoods.CartsBean b : list) {
            if (b.getStatus() == 1 && !b.isChecked()) {
                isAll = false;
            }
        }

        //处理checkboy
        mList.get(listIndex).setAllSelected(isAll);

        notifyItemChanged(listIndex);

        //计算总价
        getChangeData();

    }

    @Override
    public void onNumChange(int listIndex, int innderListIndex, String cartId, int num) {
        //计算总数
        getChangeData();
    }

    @Override
    public void onDelete(int listIndex, int innderListIndex, String cartId) {
        mList.get(listIndex).getCarts().remove(innderListIndex);
        //如果这个商家底下没有一个商品,删除这个商家
        if (mList.get(listIndex).getCarts().size() == 0) {
            // Removing the shop shifts every later position by one, so the index-keyed cache is
            // cleared.
            mList.remove(listIndex);
            hashMap.clear();
        } else {
            // The shop's tick follows the items left, as after a tick.
            onChecked(listIndex, innderListIndex, cartId, false);
        }
        // A full refresh, because a removed shop changes every following position.
        notifyDataSetChanged();
        getChangeData();
    }

    public void setAllSelected(boolean allSelected) {
        for (CartListModel.DataBean dataBean : mList) {
            dataBean.setAllSelected(allSelected);
            for (CartGoods.CartsBean cartsBean : dataBean.getCarts()) {
                cartsBean.setChecked(allSelected);
            }
        }

        notifyDataSetChanged();
        getChangeData();
    }

    /**
     * Walks every shop: isAll turns false when any status-1 shop is not fully selected, and the
     * total sums price × quantity of ticked items in status-1 shops.
     */
    private void getChangeData() {
        boolean isAll = true;
        double total = 0.00d;// 默认金额
        for (CartListModel.DataBean dataBean : mList) {
            // 判断是否全选
            if (dataBean.getStatus() == 1 && !dataBean.isAllSelected()) {
                isAll = false;
            }

            for (CartGoods.CartsBean cartsBean : dataBean.getCarts()) {
                if (cartsBean.isChecked() && dataBean.getStatus() == 1) {
                    // Both values go through their decimal strings so the sum is exact: 0.1 then
                    // 0.2 gives 0.3, not 0.30000000000000004; the product itself is still computed
                    // as a double.
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(cartsBean.getPrice() * cartsBean.getQuantity()));
                    total = new BigDecimal(String.valueOf(total)).add(bigDecimal).doubleValue();
                }
            }
        }

        // Called once per recomputation with the final values; a null listener throws here.
        onCartDataChange.onChange(isAll, total);
    }

    public interface OnCartDataChange {
        void onChange(boolean isAll, double total);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemCartWithShopBinding binding;

        public ViewHolder(ItemCartWithShopBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Each holder sets its inner list's layout manager once; onBindViewHolder only swaps
            // the adapter.
            binding.listview.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));

        }
    }
}
