/*
 * Shows the cart screen and links its toolbar, select-all box and action button to a CartPresenter
 * that owns the cart data. It builds the adapter, the CartModel that the layout binds to, and the
 * presenter, then loads the cart list at once and again whenever a "cart_refresh" event arrives.
 * The adapter reports selection and totals through onChange, which updates the select-all box and
 * the bound price. The toolbar menu switches the model between status 0 and status 1, and the
 * action button deletes only in status 1.
 */
package cn.fennoto.jiajia.feature.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.FragmentCartBinding;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderActivity;
import cn.fennoto.jiajia.net.bean.CartListModel;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.net.model.CartModel;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class CartAct extends BaseActivity implements CartContract.View,Toolbar.OnMenuItemClickListener,
        CompoundButton.OnCheckedChangeListener,View.OnClickListener,CartShopAdapter.OnCartDataChange {

    public static boolean isRefresh = false;
    FragmentCartBinding mBinding;
    private CartPresenter mPresenter;
    private CartShopAdapter mAdapter;
    /**
     * Mirror of the select-all box; the box's click listener flips it, and adapter changes
     * overwrite it in onChange.
     */
    private boolean isAllSelect = false;
    private CartModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);
        mBinding = DataBindingUtil.setContentView(this,R.layout.fragment_cart);
        initEvent();
    }

    private Context getContext() {
        return this;
    }

    public void initEvent() {
        mBinding.setView(this);
        mBinding.setView(this);
        mBinding.toolbar.inflateMenu(R.menu.menu_edit);
        mBinding.toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mBinding.toolbar.setOnMenuItemClickListener(this);
        mBinding.tvAction.setOnClickListener(this);
        mBinding.cbt.setOnCheckedChangeListener(this);
        mAdapter = new CartShopAdapter(this);
        mAdapter.setOnCartDataChange(this);
        // mContext comes from BaseActivity; getContext below returns this activity.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(mAdapter);
        mModel = new CartModel(getContext());
        mBinding.setModel(mModel);
        // The presenter shares mModel with the layout, so changes it makes to the model show on
        // screen through data binding.
        mPresenter = new CartPresenter(this,mModel);
        mPresenter.getCartList();

        mBinding.cbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllSelect = !isAllSelect;
                // setChecked also fires onCheckedChanged, so the presenter's selectAll runs with
                // the same value as the adapter's setAllSelected.
                mBinding.cbt.setChecked(isAllSelect);
                mAdapter.setAllSelected(isAllSelect);
            }
        });
    }

    @Override
    public void replaceData(List<CartListModel.DataBean> beanList) {
        mAdapter.replaceData(beanList);
    }

    @Override
    public void notifyItemChanged(int position) {
        // Redraws every row; the position argument is not used.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void toConfirmOrder(OrderCalculate bean, List<String> list, CartListModel.DataBean dataBean) {
        Intent intent = new Intent(getContext(), ConfirmOrderActivity.class);
        // The order calculation travels as a Gson JSON string in "json", and the list goes as
        // Serializable extras.
        intent.putExtra("json",new Gson().toJson(bean));
        intent.putExtra("CARDIDS", (Serializable) list);
        intent.putExtra("CART_BEAN", (Serializable) list);
        startActivity(intent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // toggles between normal mode (0) and edit mode (1)
        if(item.getTitle().equals("编辑")){
            item.setTitle("完成");
            // Status 1 makes the action button delete; status 0 makes it show the purchase toast.
            mModel.setStatus(1);
        }else{
            mModel.setStatus(0);
            item.setTitle("编辑");
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mPresenter.selectAll(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cbt:
                mPresenter.selectAll(mBinding.cbt.isChecked());
                break;
            case R.id.tv_action:
                if(mModel.getStatus() == 1){
                    // Passes -1 rather than a row position; which rows go is up to the presenter.
                    mPresenter.delectCart(-1);
                }else{
                    Toast.makeText(mContext, "暂不支持购买", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onChange(boolean isAllSelected, double total) {
        isAllSelect = isAllSelected;
        // Shows the state only: select-all must not run again for it.
        mBinding.cbt.setOnCheckedChangeListener(null);
        mBinding.cbt.setChecked(isAllSelected);
        mBinding.cbt.setOnCheckedChangeListener(this);
        // The total is appended as a double, so 12.5 shows as "¥12.5" and 12 shows as "¥12.0".
        mModel.price.set("¥"+total);
    }

    @Override
    public void onEventMainThread(MainEvent event){
        if(event.msg != null){
            // CartAdapter posts this event after a successful delete, so the whole list reloads.
            if("cart_refresh".equals(event.msg)){
                mPresenter.getCartList();
            }
        }
    }

}
