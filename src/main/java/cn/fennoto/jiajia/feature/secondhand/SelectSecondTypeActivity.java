/*
 * Lets the user pick one second-hand category and returns it to the caller. Categories are fetched
 * from getForsaleTypes and shown in a three-column grid; the confirm button puts the adapter's
 * current selection into the launching intent under EXTRA_DATA and finishes with result code 17.
 * The button does nothing until the category reply has created the adapter.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.SendHandTypeAdpater;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.databinding.ActivitySelectTypeBinding;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.ForsaleCategory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectSecondTypeActivity extends BaseActivity {
    ActivitySelectTypeBinding mBinding;
    private SendHandTypeAdpater mAdapter;
    private List< ForsaleCategory.DataBean.ListBean> mList=new ArrayList<>();
    /**
     * Key for the returned category; PublishSendHandActivity reads it with getSerializableExtra.
     */
    public static final String EXTRA_DATA="SelectSecondTypeActivityDATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        // The binding's inflated layout becomes the content view, so later lookups such as btn_add
        // are made against it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_type);
        initEvent();
    }

    public void initEvent() {
        mBinding.actionBar.tvTitle.setText("选择类型");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        getCategory();
        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the categories arrive mAdapter is null, so a press is ignored.
                if(mAdapter!=null){
                    Intent intent=getIntent();
                    // Reuses the launching intent as the result intent, with the selection stored
                    // as an extra.
                    intent.putExtra(EXTRA_DATA,mAdapter.getSelected());
                    setResult(17,intent);
                    finish();
                }
            }
        });
    }

    private void getCategory() {
        RestApi.get().getForsaleTypes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ForsaleCategory>(this) {
                    @Override
                    public void onNext(ForsaleCategory o) {
                        // Each reply replaces the list and builds a new adapter over it.
                        mList= o.getData().getList();
                        mAdapter=new SendHandTypeAdpater(SelectSecondTypeActivity.this,mList);
                        mBinding.recyclerView.setAdapter(mAdapter);
                    }
                });
    }
}
