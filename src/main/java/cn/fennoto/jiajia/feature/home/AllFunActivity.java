/*
 * Shows a three-column grid of feature shortcut tiles. onCreate inflates the layout, binds the
 * RecyclerView with ButterKnife and sets up a toolbar whose back icon behaves like the back key.
 * It then fills the grid. The tiles are built in code, each pairing a title with an icon, and
 * handed to HomeTwoAdapter after its isAllFun call. onDestroy releases the ButterKnife binding.
 */
package cn.fennoto.jiajia.feature.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.mine.bean.MyHomeBean;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

public class AllFunActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Keeps the ButterKnife binding so onDestroy can release the view references it holds.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_fun);
        // Binding must follow setContentView so that recyclerView resolves; initView depends on it
        // being set.
        bind = ButterKnife.bind(this);
        ToolbarHelper.setup(this,"更多模块",R.mipmap.icon_back,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initView();

    }

    private void initView() {
        // Three columns, so the twelve tiles added below form four rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The order of this list is the on-screen order, left to right and then downward.
        List<MyHomeBean> useLable = new ArrayList<>();
        MyHomeBean myHomeBean2 = new MyHomeBean();
        myHomeBean2.setTitle("表扬投诉");
        myHomeBean2.setPicId(R.mipmap.ic_biaoyangtousu);
        useLable.add(myHomeBean2);

        MyHomeBean myHomeBean3 = new MyHomeBean();
        myHomeBean3.setTitle("邻里论坛");
        myHomeBean3.setPicId(R.mipmap.ic_linliluntan);
        useLable.add(myHomeBean3);

        MyHomeBean myHomeBean4 = new MyHomeBean();
        myHomeBean4.setTitle("访客预约");
        myHomeBean4.setPicId(R.mipmap.ic_fangkeyuyue);
        useLable.add(myHomeBean4);

        MyHomeBean myHomeBean6 = new MyHomeBean();
        myHomeBean6.setTitle("物管代理");
        myHomeBean6.setPicId(R.mipmap.ic_wuguandaili);
        useLable.add(myHomeBean6);

        MyHomeBean myHomeBean7 = new MyHomeBean();
        myHomeBean7.setTitle("求助家人");
        myHomeBean7.setPicId(R.mipmap.ic_qiuzhujiaren);
        useLable.add(myHomeBean7);

        MyHomeBean myHomeBean8 = new MyHomeBean();
        myHomeBean8.setTitle("求助片警");
        myHomeBean8.setPicId(R.mipmap.ic_qiuzhupianjing);
        useLable.add(myHomeBean8);

        MyHomeBean myHomeBean9 = new MyHomeBean();
        myHomeBean9.setTitle("物业费支付");
        myHomeBean9.setPicId(R.mipmap.ic_wuyefei_pay);
        useLable.add(myHomeBean9);

        MyHomeBean myHomeBean10 = new MyHomeBean();
        myHomeBean10.setTitle("求助物管");
        myHomeBean10.setPicId(R.mipmap.ic_qiuzhuwuguan);
        useLable.add(myHomeBean10);

        MyHomeBean myHomeBean11 = new MyHomeBean();
        myHomeBean11.setTitle("代缴费支付");
        myHomeBean11.setPicId(R.mipmap.ic_daishoufei_pay);
        useLable.add(myHomeBean11);

        MyHomeBean myHomeBean12 = new MyHomeBean();
        myHomeBean12.setTitle("物业报修");
        myHomeBean12.setPicId(R.mipmap.ic_wuyebaoxiu);
        useLable.add(myHomeBean12);

        MyHomeBean myHomeBean13 = new MyHomeBean();
        myHomeBean13.setTitle("扫码开门");
        myHomeBean13.setPicId(R.mipmap.ic_yz_mj);
        useLable.add(myHomeBean13);

        MyHomeBean myHomeBean14 = new MyHomeBean();
        myHomeBean14.setTitle("蓝牙开门");
        myHomeBean14.setPicId(R.mipmap.ic_yz_lanya);
        useLable.add(myHomeBean14);

        HomeTwoAdapter homeTwoAdapter = new HomeTwoAdapter(this,useLable);
        // Called on the adapter before it is attached, so whatever it changes is in place for the
        // first layout.
        homeTwoAdapter.isAllFun();
        // A new list and adapter are built on each onCreate, so a recreated activity rebuilds the
        // same twelve tiles.
        recyclerView.setAdapter(homeTwoAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep onDestroy from unbinding twice or unbinding a binding that
        // was never made.
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }
}
