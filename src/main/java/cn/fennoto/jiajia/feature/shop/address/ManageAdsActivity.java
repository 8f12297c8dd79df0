/*
 * Lists the user's addresses and lets them add, edit, delete, set a default or, when opened for
 * picking, choose one to return. Loading and changes go through ManagePresenter, which answers
 * through the ManageContract.View callbacks: success takes either a full AddressList or a String
 * from a default change, and deleteAds reports a finished delete. A row click stores its position
 * and the target address in fields, because the presenter's answer and the delete dialog arrive
 * later and must act on that same row. Returning from the edit screen with RESULT_OK reloads the
 * whole list.
 */
package cn.fennoto.jiajia.feature.shop.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.databinding.ActivityManageAdsBinding;
import cn.fennoto.jiajia.feature.shop.address.edit.AddressEditActivity;
import cn.fennoto.jiajia.feature.shop.confirm.ManagePresenter;
import cn.fennoto.jiajia.net.bean.Address;
import cn.fennoto.jiajia.net.bean.AddressList;
import cn.fennoto.jiajia.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ManageAdsActivity extends BaseActivity implements
        ManageContract.View, OnItemClickListener {
    /**
     * When the starting intent carries a non-empty string under this key, tapping a row returns
     * that address instead of only listing it.
     */
    public static final String EXTRA_DATA = "act";
    ActivityManageAdsBinding mBinding;
    private ManageAdsAdapter mAdapter;
    private List<Address> mList = new ArrayList<>();
    private ManagePresenter mPresenter;
    private AddressListModel model;
    /**
     * Used for both adding and editing, so either screen returning RESULT_OK triggers a reload.
     */
    private final int ADD_REQ = 1;
    /** Index of the last clicked row; the row actions and the confirm dialog read it. */
    private int position = 0;
    /** Address most recently sent to setDefault; marked when its result arrives. */
    private Address mDefaultTarget;
    /** Address most recently sent to deletAds; removed when its result arrives. */
    private Address mDeleteTarget;
    private AlertDialog mDialog;
    /**
     * Null when the intent has no EXTRA_DATA; TextUtils.isEmpty treats null and "" alike.
     */
    private String theme = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_ads);

        // The binding returned here is what initEvent and the callbacks use to reach the views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_manage_ads);
        initEvent();
    }

    public void initEvent() {
        mBinding.actionBar.tvTitle.setText("收货地址");
        mBinding.actionBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        theme = getIntent().getStringExtra(EXTRA_DATA);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance, so success and deleteAds change mList in
        // place and then only notify it.
        mAdapter = new ManageAdsAdapter(mList);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Adds an 8dp gap, converted to pixels, below every row.
                outRect.bottom = DensityUtil.dip2px(ManageAdsActivity.this, 8);
            }
        });
        mAdapter.setOnItemClickListener(this);
        // The model must exist before the presenter, which receives it, and must be bound before
        // getAdsList so the first size update shows.
        model = new AddressListModel();
        mPresenter = new ManagePresenter(this, this, model);
        mBinding.setActionHandler(mPresenter);
        mBinding.setModel(model);
        mPresenter.getAdsList();
        initDialog();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void setLoading(boolean isActive) {

    }

    @Override
    public void handleData() {

    }

    @Override
    public void success(Object object) {
        // Both list loads and default changes arrive here; the payload type tells which one
        // finished.
        if (object instanceof AddressList) {
            AddressList list = (AddressList) object;
            mList.clear();
            mList.addAll(list.getAddresses());
            mBinding.recyclerView.getAdapter().notifyDataSetChanged();
            // Called after the list is replaced, so the bound empty state follows it; 0 addresses
            // makes isNotEmpty false.
            model.setSize(mList.size());
        } else if (object instanceof String) {
            // Keeps a single default: clear every flag, then mark the address that was sent.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isDefault()) {
                    mList.get(i).setDefault(false);
                }
            }
            // The target was taken from mList, so setting its flag changes the row that the notify
            // below redraws.
            if (mDefaultTarget != null) {
                mDefaultTarget.setDefault(true);
            }
            mBinding.recyclerView.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void toAdsEdit() {
        // Add shares ADD_REQ with edit, so saving a new address also reloads the list.
        startActivityForResult(new Intent(this, AddressEditActivity.class), ADD_REQ);
    }

    @Override
    public void onFailure() {
        // Rebinding from mList resets each checkbox to its address's stored default flag, undoing
        // a toggle the tap left on screen.
        mBinding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void deleteAds() {
        // Deleting the default address reloads the whole list; any other address is removed
        // locally.
        if (mDeleteTarget.isDefault()) {
            mPresenter.getAdsList();
        }else {
            mList.remove(mDeleteTarget);
            mBinding.recyclerView.getAdapter().notifyDataSetChanged();
            // Keeps the bound empty state in step; removing the only address gives size 0.
            model.setSize(mList.size());
        }
    }

    @Override
    public void goLogin() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits leave the list as it is; only RESULT_OK for ADD_REQ reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_REQ) {
                mPresenter.getAdsList();
            }
        }
    }

    @Override
    public void onItemClickListener(View view, Object obj) {
        // The adapter passes the row's adapter position as obj; keeping it in a field lets the
        // delete dialog, answered later, read the same row.
        position = (int) obj;
        switch (view.getId()) {
            case R.id.tv_edit:
                Intent intent = new Intent(this, AddressEditActivity.class);
                // The address goes to the edit screen as an extra named "bean"; saving there comes
                // back through onActivityResult.
                intent.putExtra("bean", mList.get(position));
                startActivityForResult(intent, ADD_REQ);
                break;
            case R.id.checkbox:
                // Kept so success can mark this address once the presenter confirms the change.
                mDefaultTarget = mList.get(position);
                mPresenter.setDefault(mDefaultTarget.getId());
                break;
            case R.id.tv_delete:
                // Deletion waits for confirmation; the dialog reads position only when its
                // positive button is pressed.
                mDialog.show();
                break;
            case R.id.ll_root:
                // Picking works only when the screen was opened with a non-empty EXTRA_DATA;
                // otherwise tapping a row body does nothing.
                if (!TextUtils.isEmpty(theme)) {
                    Intent it = new Intent();
                    it.putExtra("data", mList.get(position));
                    setResult(RESULT_OK,it);
                    finish();
                }
                break;
        }
    }

    private void initDialog() {
        // Built once and reused for every delete; it holds no row itself and reads position at
        // click time.
        mDialog = new AlertDialog.Builder(this)
                .setMessage("您确定要删除该地址么？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stored so deleteAds, called after the presenter finishes, knows which
                        // address to remove or whether it was the default.
                        mDeleteTarget = mList.get(position);
                        mPresenter.deletAds(mDeleteTarget.getId());
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();


    }


}
