/*
 * Lists the cart items of one shop, identified by shopIndex, and handles quantity changes,
 * selection and deletion per row. Quantity changes and deletes go to the server through RestApi
 * with the user's token, with the CartContract.View showing loading and error toasts. A successful
 * quantity edit updates the item in place and reports the new quantity to
 * OnInnerCartChangeListener. A successful delete posts a "cart_refresh" event, not a local
 * removal. Checkbox clicks flip the item's flag and report to OnCheckedListener.
 */
package cn.fennoto.jiajia.feature.shop.cart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fennoto.jiajia.databinding.ItemCartBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.data.request.EditCartRequest;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.CartGoods;
import cn.fennoto.jiajia.utils.NetUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartAdapter extends RecyclerView.Adapter {
    /**
     * Holds the caller's list itself; replaceData assigns it without copying and does not redraw.
     */
    private List<CartGoods.CartsBean> mList;
    private OnCheckedListener onCheckChange;
    private OnInnerCartChangeListener onInnerCartChangeListener;
    private CartContract.View view;
    private int shopIndex;

    public void setOnCheckChange(OnCheckedListener onCheckChange) {
        this.onCheckChange = onCheckChange;
    }

    public void setOnInnerCartChangeListener(OnInnerCartChangeListener onInnerCartChangeListener) {
        this.onInnerCartChangeListener = onInnerCartChangeListener;
    }

    /**
     * Sets every item of this shop to the given state and redraws all rows.
     */
    public void setAllChecked(boolean is) {
        for (CartGoods.CartsBean cartsBean : mList) {
            cartsBean.setChecked(is);
        }
        notifyDataSetChanged();
    }

    public CartAdapter(CartContract.View view, int shopIndex, List<CartGoods.CartsBean> cartsBeen) {
        this.view = view;
        this.shopIndex = shopIndex;
        replaceData(cartsBeen);
    }

    public List<CartGoods.CartsBean> getList() {
        return mList;
    }

    public void replaceData(List<CartGoods.CartsBean> cartsBeen) {
        mList = cartsBeen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCartBinding binding = ItemCartBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = ((ViewHolder) holder);
        final ItemCartBinding binding = viewHolder.binding;
        // Binds the item into the row layout's variable slot.
        binding.setVariable(9, mList.get(position));
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless an OnInnerCartChangeListener is set, since editCart
                // reports to it on success.
                if (onInnerCartChangeListener != null)
                    editCart(position, mList.get(position).getQuantity() + 1, mList.get(position).getId());
            }
        });
        binding.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reduce button does nothing at quantity 1, so it never takes an item below 1.
                if (onInnerCartChangeListener != null && mList.get(position).getQuantity() > 1)
                    editCart(position, mList.get(position).getQuantity() - 1, mList.get(position).getId());
            }
        });
        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read before the flip, so the listener gets the previous state: an
                // unchecked item that is clicked reports false.
                boolean isChecked = mList.get(position).isChecked();
                mList.get(position).setChecked(!isChecked);
                onCheckChange.onChecked(shopIndex, position, mList.get(position).getId(), isChecked);
            }
        });
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the swipe menu before the request so the row does not stay open.
                binding.swipe.quickClose();
                delectedCart(shopIndex, position, mList.get(position).getId());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Sets the item at position to num on the server; the local quantity changes only after a
     * "200" reply.
     */
    private void editCart(final int position, final int num, String id) {
        view.setLoading(true);
        RestApi.get().editCart(NetUtil.getToken(), new EditCartRequest(id, num))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(view) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        view.setLoading(false);
                        // A return code of "200" means success; any other code shows the server's
                        // message and leaves the quantity unchanged.
                        if ("200".equals(o.getReturnCode())) {
                            mList.get(position).setQuantity(num);
                            // Only this row is redrawn, then the listener gets the quantity now
                            // stored, e.g. 3 after add on 2.
                            notifyItemChanged(position);
                            onInnerCartChangeListener.onNumChange(shopIndex, position, mList.get(position).getId(), mList.get(position).getQuantity());
                        } else {
                            view.showToast(o.getMsg());
                        }
                    }
                });
    }

    /**
     * Deletes the cart item with this id on the server; the list is rebuilt by the cart screen,
     * not here.
     */
    private void delectedCart(final int position, final int num, String id) {
        view.setLoading(true);
        RestApi.get().deleteCart(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(view) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        // Loading is cleared here before the return code is checked, so it clears
                        // on success and on failure.
                        view.setLoading(false);
                        if ("200".equals(o.getReturnCode())) {
                            // the cart screen reloads the whole list on this event
                            EventBus.getDefault().post(new MainEvent("cart_refresh"));
                        } else {
                            view.showToast(o.getMsg());
                        }
                    }
                });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemCartBinding binding;

        public ViewHolder(ItemCartBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnCheckedListener {
        void onChecked(int shopIndex, int position, String id, boolean isChecked);
    }

    public interface OnInnerCartChangeListener {
        void onNumChange(int shopIndex, int position, String id, int num);

        void onDelete(int shopIndex, int position, String id);
    }
}
