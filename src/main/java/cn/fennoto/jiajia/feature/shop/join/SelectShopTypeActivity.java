/*
 * Loads the merchant categories from the server into a three-column grid. When confirmed, it
 * returns the adapter's selected category to the caller under EXTRA_DATA. JoinShopActivity reads
 * that extra for its SELECT_TYPE request and shows the category's name.
 */
package cn.fennoto.jiajia.feature.shop.join;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.ShopCategoryOnlyOneAdpater;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivitySelectTypeBinding;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ShopCategory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectShopTypeActivity extends BaseActivity {

    /**
     * Result key that JoinShopActivity reads and casts to ShopCategory.DataBean.
     */
    public static final String EXTRA_DATA = "SelectShopTypeActivityDATA";
    public static final String EXTRA_STR = "SelectShopTypeActivitySTR";
    /**
     * Replaced by the server list in getCategory, so this empty list only exists until the
     * response arrives.
     */
    private List<ShopCategory.DataBean> mList=new ArrayList<>();
    private ShopCategoryOnlyOneAdpater mAdapter;

    ActivitySelectTypeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_type);
        initEvent();
    }

    public void initEvent() {
        mBinding.actionBar.tvTitle.setText("选择店铺类型");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        getCategory();

        // mAdapter is created only in the network callback, so taps on confirm do nothing until
        // the categories have loaded.
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter != null) {
                    // Reuses the launching Intent as the result, so any extras the caller sent
                    // travel back with the selection.
                    Intent i=getIntent();
                    i.putExtra(EXTRA_DATA, mAdapter.getSelected());
                    // JoinShopActivity branches on the request code and on data being non-null,
                    // not on this result code.
                    setResult(17, i);
                    finish();
                }
            }
        });
    }

    private void getCategory() {
        RestApi.get()
                .getMerchantTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShopCategory>(this) {
                    @Override
                    public void onNext(ShopCategory o) {
                        // Each response builds a new adapter over the received list and attaches
                        // it to the grid.
                        mList = o.getData();
                        mAdapter = new ShopCategoryOnlyOneAdpater(SelectShopTypeActivity.this, mList);
                        mBinding.recyclerView.setAdapter(mAdapter);
                    }
                });
    }

}
