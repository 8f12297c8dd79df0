/*
 * Shows the signed-in owner's name and sex and lists the door devices passed in through the "info"
 * intent extra, marking which of them a two-second Bluetooth scan actually sees. Tapping a row's
 * button first checks the current clock time against that device's allowed window. It then
 * requests an electronic key from the door service, passes the key to the SDK's openDoor call, and
 * on a zero result reports the opening to the main REST API. devlist2 is the shared state: the
 * adapter renders it, the scan callback sets its connect flags, and both the click handler and
 * getEKey index into it by row position.
 */
package cn.fennoto.jiajia.feature.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.adapter.FacilityAdapter;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.OnItemClickListener;
import cn.fennoto.jiajia.beans.EKeyBean;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.RestApiDoor;
import cn.fennoto.jiajia.net.bean.DevBean;
import cn.fennoto.jiajia.net.bean.DoorPermissions;
import cn.fennoto.jiajia.net.bean.User.DataBean.MemberBean;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpenDoorAct extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    /**
     * Wraps devlist2 by reference, so changes to the list appear only after notifyDataSetChanged.
     */
    private FacilityAdapter adapter;
    /**
     * Read once in onCreate from shared preferences; together with secondtubeId it is sent only in
     * the open report in getBluetoothOpen.
     */
    private String thirdAreaId;
    private String secondtubeId;
    /**
     * Backing list for the adapter. It is filled once from the intent extra and never replaced, so
     * the row position from the click listener indexes straight into it.
     */
    private List<DevBean> devlist2 = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open_door);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText("业主门禁");

        thirdAreaId = SPFUtil.getValue(OpenDoorAct.this, "ThirdAreaId");
        secondtubeId = SPFUtil.getValue(OpenDoorAct.this, "SecondTubeId");

        tvName.setText("业主名字:  "+ MemberBean.getMember().getUserData().getRealName());
        // Sex code 1 shows 男 (male), 2 shows 女 (female), and any other value leaves the field
        // blank.
        tvSex.setText("业主性别:  "+(MemberBean.getMember().getUserData().getSex() ==1 ?"男":
                (MemberBean.getMember().getUserData().getSex() ==2 ?"女":"")));

        // Must run after ButterKnife.bind, because initEvent configures the bound recyclerView.
        initEvent();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getScanDevice(){

        // Scans for 2000 ms; both callbacks clear the loading indicator, but only the batch result
        // updates the list.
        LibDevModel.scanDevice(OpenDoorAct.this, true, 2000, new ScanCallback() {

            @Override
            public void onScanResult(ArrayList<String> allDevData, ArrayList<Integer> devRss) {

                setLoading(false);

                // Every listed device is checked against every scanned serial. When the stored
                // serial contains "V", its first character is dropped before comparing, so "V1234"
                // matches a scanned "1234". Matching only sets flags to true and never clears
                // them.
                for (int i = 0; i < devlist2.size(); i++) {
                    for (int j = 0; j < allDevData.size(); j++) {

                        if (allDevData.get(j).equals(devlist2.get(i).getDevSN().contains("V")?devlist2.get(i).getDevSN().substring(1):devlist2.get(i).getDevSN())){

                            devlist2.get(i).setConnect(true);
                        }
                    }
                }

                // The empty view depends on whether the scan found any device at all, not on
                // whether any listed device matched.
                if (allDevData==null||allDevData.size() == 0){

                    empty_view.setVisibility(View.VISIBLE);
                }else {

                    empty_view.setVisibility(View.GONE);

                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onScanResultAtOnce(String devSn, int devRss) {
                setLoading(false);
            }
        });
    }

    private void initEvent() {

        // The intent must carry a DoorPermissions.DataBean under "info"; its device list seeds the
        // screen.
        DoorPermissions.DataBean info = (DoorPermissions.DataBean) getIntent().getSerializableExtra("info");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FacilityAdapter(devlist2);
        recyclerView.setAdapter(adapter);

        // The adapter is attached before the list is filled and the scan starts afterwards, so the
        // scan callback sees the full list.
        devlist2.addAll(info.getDevList());
        getScanDevice();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, Object t) {
                switch (v.getId()){

                    case R.id.btn:

                        // t is the row position boxed as an Integer. The key is requested only
                        // inside that device's daily time window; otherwise a no-permission toast
                        // is shown.
                        if (isopen(devlist2.get((Integer) t).getTimeBegin(),devlist2.get((Integer) t).getTimeEnd())){

                            getEKey((Integer) t);
                        }else showToast("没有权限,请与管理员联系!");

                        break;
                }
            }
        });

    }
    /**
     * Appends ":00" to the HH:mm bounds and compares them as strings with the current local time
     * in HH:mm:ss form. Because all three strings are zero-padded and fixed-width, string order
     * matches clock order. Example: begin "08:00" and end "18:30" at 12:15:07 give "08:00:00" <=
     * "12:15:07" <= "18:30:00", so the result is true. Both bounds are inclusive.
     */
    private boolean isopen(String timebegin, String timeend) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        boolean b = false;
        String a = timebegin + ":00";
        String b1 = timeend + ":00";
        Date date = new Date();
        String format = sdf.format(date);

        if (a.compareTo(format) <= 0 && b1.compareTo(format) >= 0) {

            b = true;
        }
        return b;
    }
    /**
     * pos is the row index into devlist2. The request body carries the device key, the member's
     * phone number as account, and a fixed devType of "200". It is built, sent through the door
     * API via flatMap, and observed on the main thread.
     */
    private void getEKey(final int pos) {

        setLoading(true);
        ParamsBuilder.builder()
                .add("devKey",devlist2.get(pos).getDevKey())
                .add("account",MemberBean.getMember().getPhoneNumber())
                .add("devType","200")
                .create()
                .flatMap(new Func1<RequestBody, Observable<EKeyBean>>() {
                    @Override
                    public Observable<EKeyBean> call(RequestBody requestBody) {
                        return RestApiDoor.get().getEKey(requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EKeyBean>() {
                    @Override
                    public void onCompleted() {
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        setLoading(false);
                        showToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(EKeyBean eKeyBean) {


                        // A ret of 0 means a key was issued; any other value shows the server's
                        // message.
                        if (eKeyBean.getRet()==0){

                            if (devlist2.size() == 0) showToast("No permitted device or haven't login");
                            else {

                                LibDevModel device = new LibDevModel();
                                // Applies the same serial normalization as the scan match, so the
                                // SDK receives the serial in the form the scan reported.
                                device.devSn = devlist2.get(pos).getDevSN().contains("V")?devlist2.get(pos).getDevSN().substring(1):devlist2.get(pos).getDevSN();
                                device.devMac = devlist2.get(pos).getDevMac();
                                device.eKey = eKeyBean.getEkey();
                                device.devType = 8;
                                // The SDK callback is not assumed to run on the main thread, so
                                // the result is handled inside runOnUiThread before any toast is
                                // shown.
                                LibDevModel.openDoor(OpenDoorAct.this, device, new LibInterface.ManagerCallback() {

                                    @Override
                                    public void setResult(final int result, Bundle data) {

                                        OpenDoorAct.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Only result 0 triggers the open report. Result 48
                                                // is shown as a timeout, and any other code is shown
                                                // with its number.
                                                if (result == 0) {
                                                    showToast("Success");
                                                    getBluetoothOpen();
                                                } else if (result == 48) showToast("Result Error Timer Out");
                                                else showToast("Failure:" + result);
                                            }
                                        });
                                    }
                                });
                            }
                        }else {

                            showToast(eKeyBean.getMsg());
                        }

                    }
                });

    }

    /**
     * 蓝牙门禁开门上报
     */
    private void getBluetoothOpen() {
        // Sends the session token with the two area ids read in onCreate. onNext ignores the
        // response, so a successful report has no visible effect.
        RestApi.get().getBluetoothOpen(NetUtil.getToken(),secondtubeId,thirdAreaId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ResponseBody<Object>>(this) {
            @Override
            public void onNext(ResponseBody<Object> objectResponseBody) {
            }
        });
    }
}
