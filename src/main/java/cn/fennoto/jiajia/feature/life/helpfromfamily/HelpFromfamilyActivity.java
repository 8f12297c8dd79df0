/*
 * Lists the user's family contacts, lets the user open a screen to add one, and opens the dialer
 * for a tapped contact. The whole list is fetched again in onResume, on a manual pull-to-refresh,
 * and when a "contactDelete" MainEvent arrives. Returning from the add screen therefore shows new
 * entries without any extra call. A tap first asks for the CALL_PHONE permission through
 * RxPermissions, and only a grant leads on to callphone.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.ContactBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HelpFromfamilyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.empty_view)
    LinearLayout mEmptyView;
    private HelpFamilyAdapter mAdapter;
    /**
     * Shared with the adapter by reference; getData replaces its contents in place.
     */
    private ArrayList<ContactBean.DataBean.PhoneBookBean> phoneBookBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_from_family);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "求助家人", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The right-hand title text acts as the add button and opens AddFamilyAct; the list is
        // updated through onResume once that screen closes.
        mTvTitleRight.setText("添加");
        mTvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HelpFromfamilyActivity.this, AddFamilyAct.class));
            }
        });
        ininEvent();
    }

    private void ininEvent() {
        mAdapter = new HelpFamilyAdapter(phoneBookBeen);
        mListview.setAdapter(mAdapter);
        // There is no paging here: each refresh reloads the full contact list.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The permission answer arrives asynchronously, and the row is looked up by the
                // captured position only when the answer comes in, so the list must not be
                // reordered while the request is pending.
                RxPermissions.getInstance(HelpFromfamilyActivity.this)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    callphone(phoneBookBeen.get(position).getPhone());
                                } else {
                                    showToast("请您进入后台管理，打开拨打电话用户权限");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Opens the dialer with the number filled in; an empty or null number shows a toast instead.
     */
    private void callphone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (TextUtils.isEmpty(tel)) {
            showToast("还未留下联系方式哦！");
        } else {
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            // Checks the permission again just before starting the dial intent; if it is not
            // granted, the method returns without any message.
            if (ActivityCompat.checkSelfPermission(HelpFromfamilyActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume also covers the first load after onCreate, so onCreate does not
        // fetch the list itself.
        getData();
    }

    private void getData() {
        setLoading(true);
        // The member id comes from the static logged-in member, so this assumes a member has
        // already been set.
        RestApi.get().getContact(NetUtil.getToken(), User.DataBean.MemberBean.getMember().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ContactBean>(this) {
                    @Override
                    public void onNext(ContactBean response) {
                        setLoading(false);
                        // Stops the spinner whatever the return code is, including when the fetch
                        // was not started by a pull.
                        mRefresh.setRefreshing(false);
                        switch (response.getReturnCode()) {
                            case "200":
                                // On success the list is replaced instead of appended, since each
                                // response holds every contact.
                                phoneBookBeen.clear();
                                phoneBookBeen.addAll(response.getData().getPhoneBook());
                                mAdapter.notifyDataSetChanged();
                                break;
                            case "401":
                                showToast("用户授权失败");
                                break;
                            default:
                                // Appending an empty string turns a null message into the text
                                // "null" instead of passing null to showToast.
                                showToast(response.getMsg() + "");
                                break;
                        }
                        if (phoneBookBeen.size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            mEmptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // Only the "contactDelete" message triggers a reload; other events are left to the base
        // class.
        if ("contactDelete".equals(event.msg)) {
            getData();
        }
    }
}
