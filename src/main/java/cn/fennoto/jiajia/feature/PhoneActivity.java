/*
 * Shows a paged, pull-to-refresh list of phone book entries for the area id stored under
 * "ThirdAreaId", fetched with RestApi.getPhoneBook. page and limit are shared by all loads: a
 * refresh resets page to 1 and the next response replaces the list, and a load-more raises page
 * and appends. Tapping an entry requests CALL_PHONE through RxPermissions; once it is granted, the
 * dialer opens with that entry's number.
 */
package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.CallPhoneAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.bean.PhoneBooksBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.RcSwipeRefreshHelper;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PhoneActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Backing list handed to the adapter; getData adds to it and notifies the adapter afterwards.
     */
    private ArrayList<PhoneBooksBean.DataBean.PhoneBookBean> phoneBookBeen = new ArrayList<>();
    CallPhoneAdapter mAdapter;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.commonly_used_phone), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mAdapter = new CallPhoneAdapter(mContext, phoneBookBeen);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new CallPhoneAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {

                // The permission result arrives later, so the number is read from phoneBookBeen
                // at tap time.
                final String phone = phoneBookBeen.get(position).getPhone();
                RxPermissions.getInstance(PhoneActivity.this).request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    callPhone(phone);
                                } else {
                                    showToast("请您进入后台管理，打开拨打电话用户权限");
                                }
                            }
                        });
            }
        });
        // First load, with page at its initial 1.
        getData();
        // onRefresh goes back to page 1, and onLoad moves to the next page before fetching.
        // Example: the first load plus two load-mores leave page at 3.
        new RcSwipeRefreshHelper(swipe, mRv,manager, new RcSwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }

            @Override
            public void onLoad() {
                page++;
                getData();
            }
        });
    }

    /**
     * page counts from 1; each request asks for limit entries, here 15.
     */
    int page = 1, limit = 15;

    /**
     * Returns without starting the dialer if CALL_PHONE is not granted when this runs.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri date = Uri.parse("tel:" + phone);
        intent.setData(date);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            return;
        startActivity(intent);
    }

    private void getData() {
        setLoading(true);
        // The area id is read again on every load, so a value stored later is used by the next
        // request.
        String thirdareaid = SPFUtil.getValue(this, "ThirdAreaId");
        // The request runs on the io scheduler and onNext runs on the main thread, where the list
        // and views are touched.
        RestApi.get().getPhoneBook(NetUtil.getToken(),thirdareaid, "4", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PhoneBooksBean>(this) {
                    @Override
                    public void onNext(PhoneBooksBean o) {
                        setLoading(false);
                        // The list is cleared only while the refresh indicator is showing, so
                        // pull-to-refresh replaces the rows and load-more appends to them. The old
                        // rows stay visible until this response arrives.
                        if (swipe.isRefreshing()) {
                            phoneBookBeen.clear();
                            swipe.setRefreshing(false);
                        }
                        // A return code other than "200" adds nothing, but the adapter and empty
                        // view are still updated below.
                        if ("200".equals(o.getReturnCode())) {
                            phoneBookBeen.addAll(o.getData().getPhoneBook());
                        }
                        mAdapter.notifyDataSetChanged();
                        // The empty view reflects the whole list, not just this page; for example,
                        // a refresh that returns no entries shows it.
                        if (phoneBookBeen.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
