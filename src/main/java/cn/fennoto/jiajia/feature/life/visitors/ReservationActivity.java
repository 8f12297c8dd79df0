/*
 * Lets the member book a visitor with a name, sex, phone, optional car number and a start and end
 * time. Both times are chosen in one shared time picker limited to the next seven days. onCreate
 * starts getDetail, which stores the visited person's id in invistorId. The commit method checks
 * the fields in order, builds a VisitRequest and sends it through VisitAction.addVisitor. On
 * success it opens a CodeDialog with the returned data, and saving the code there closes the
 * screen. The options menu opens VisitorRecordActivity.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.model.action.VisitAction;
import cn.fennoto.jiajia.feature.model.data.request.VisitRequest;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.CodeDialog;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.bigkoo.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReservationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_stop_time)
    TextView tvStopTime;
    @BindView(R.id.btn_reservation)
    TextView tvCommit;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_carNumber)
    EditText tvCarNumber;
    @BindView(R.id.edt_phone)
    EditText etPhone;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rb_drive_yes)
    RadioButton rbDriveYes;
    @BindView(R.id.ll_car_number)
    LinearLayout llCarNumber;

    /**
     * One picker serves both time fields, and type decides which field a selection goes to.
     */
    private TimePickerView timePickerView;
    /**
     * 0 means the start field and 1 the stop field. onClick sets it just before showing the
     * picker.
     */
    private int type = 0;
    /**
     * Millisecond values of the chosen times, with 0 meaning not chosen yet. They only enforce
     * ordering between the two picks; commit sends the displayed text.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Filled asynchronously by getDetail. Until it arrives, commit refuses to send and requests it
     * again.
     */
    private String invistorId;
    private VisitAction visitAction;
    /**
     * Assigned in initView after the picker is built. That is safe because the picker callback
     * only runs on a later user selection.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
        initTollBar();
        initView();
        // Fetching the visited person's id at creation lets it usually arrive before the user
        // submits.
        getDetail();
    }

    private void initTollBar() {
        toolbar.setTitle("");
        toolbarTitle.setText("访客预约");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        Calendar startDate = Calendar.getInstance();
        // Calendar.set(year, month, date) leaves the hour and minute untouched, so the lower bound
        // is the current moment.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();

        Date date = new Date();
        // 604800000 ms = 7 × 24 × 3600 × 1000, so the picker's upper bound is seven days from now.
        long longTime = System.currentTimeMillis() + 604800000l;
        date.setTime(longTime);
        endDate.setTime(date);

        // The selection callback runs once per confirmed pick and updates only the field chosen by
        // type.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A start pick is taken as is while no end is set. Otherwise it is rejected if it
                // falls after the end. For example, with the end at 14:00, picking 15:00 shows a
                // toast and leaves the field unchanged, while picking 14:00 exactly is accepted.
                if (type == 0) {
                    if (endTime == 0) {
                        startTime = date.getTime();
                        tvStartTime.setText(sdf.format(date));
                    } else {
                        if (date.getTime() > endTime) {
                            showToast("您选择的时间不合理，请重新选择");
                        } else {
                            startTime = date.getTime();
                            tvStartTime.setText(sdf.format(date));
                        }
                    }
                } else {
                    // This mirrors the start case: an end before the chosen start is rejected, and
                    // an equal time is accepted.
                    if (startTime == 0) {
                        endTime = date.getTime();
                        tvStopTime.setText(sdf.format(date));
                    } else {
                        if (date.getTime() < startTime) {
                            showToast("您选择的时间不合理，请重新选择");
                        } else {
                            endTime = date.getTime();
                            tvStopTime.setText(sdf.format(date));
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true}).setSubmitText("确定").setCancelText("取消").setContentSize(14).setTitleText("时间选择").setTitleSize(16).setSubCalSize(14).setOutSideCancelable(false).isCyclic(false).setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .isCenterLabel(false).isDialog(false).build();

        // The car number row is visible only while the drive-yes button is checked.
        rbDriveYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llCarNumber.setVisibility(View.VISIBLE);
                } else {
                    llCarNumber.setVisibility(View.GONE);
                }
            }
        });

        // This name is sent as the member name. If it is empty, commit stops with a toast before
        // any other check.
        tvName.setText(NetUtil.getRealName());

        // The same pattern formats both the on-screen times and the text that commit sends as
        // start and end times.
        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

        tvCarNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText fires this watcher again. The second pass finds no lowercase letters, so
                // the recursion stops. For example, typing "ab1" becomes "AB1" and the re-entry
                // leaves it as is.
                if (isLowerCase(s.toString())) {
                    tvCarNumber.setText(s.toString().toUpperCase());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the uppercase rewrite, and puts the cursor at
                // the end of the text.
                tvCarNumber.setSelection(tvCarNumber.getText().toString().length());
            }
        });
    }

    /**
     * Returns true as soon as any character is lowercase, for example "aB". It returns false for
     * an empty string or one with no letters.
     */
    public boolean isLowerCase(String word) {
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (Character.isLowerCase(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each check stops at the first empty value with its own toast, so the user sees one problem
     * at a time.
     */
    private void commit() {
        String realName = tvName.getText().toString();
        if (checkIsEmpty(realName, "未找到联系人"))
            return;
        String Name = edtName.getText().toString();
        if (checkIsEmpty(Name, "请输入访客姓名"))
            return;
        String startTime = tvStartTime.getText().toString();
        if (checkIsEmpty(startTime, "请选择访问开始时间"))
            return;
        String stopTime = tvStopTime.getText().toString();
        if (checkIsEmpty(stopTime, "请选择访问结束时间"))
            return;
        String phone = etPhone.getText().toString();
        if (checkIsEmpty(phone, "请填写联系方式"))
            return;
        // A missing id triggers another fetch and aborts this submit, so the user has to press the
        // button again once it arrives.
        if (checkIsEmpty(invistorId, "未获取到被访人信息，请稍后重试")) {
            getDetail();
            return;
        }
        // Disabled to prevent double submission. onCompleted and onError enable it again.
        tvCommit.setEnabled(false);
        setLoading(true);
        if (visitAction == null) {
            visitAction = new VisitAction();
        }
        VisitRequest request = new VisitRequest();
        request.setMemberName(realName);
        request.setVisitorName(Name);
        // Code 2 is sent for the woman button and 1 otherwise, which is the same code 1 that
        // OwnerGuardActivity tests when it shows a sex label.
        if (rbWoman.isChecked()) {
            request.setVisitorSex(2);
        } else {
            request.setVisitorSex(1);
        }
        request.setBeVisitedPersonId(invistorId);
        request.setPhone(phone);
        // The times go out as the formatted display text, not as the stored millisecond values.
        request.setStartTime(startTime);
        request.setEndTime(stopTime);
        request.setThirdAreaId(SPFUtil.getValue(this, "ThirdAreaId"));
        request.setSecondTubeId(SPFUtil.getValue(this, "SecondTubeId"));
        visitAction.addVisitor(request, new MySubscriber<ResponseBody<String>>(this) {
            @Override
            public void onCompleted() {
                tvCommit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                tvCommit.setEnabled(true);
                super.onError(e);
            }

            @Override
            public void onNext(ResponseBody<String> imagesBean) {
                setLoading(false);
                // Only a return code of exactly "200" opens the code dialog. Any other code shows
                // the server message.
                if (imagesBean.getReturnCode().equals("200")) {
                    opeanCode(imagesBean.getData());
                } else {
                    showToast(imagesBean.getMsg());
                }
            }
        });
    }

    /**
     * TextUtils.isEmpty is true for null or "". The message is shown and true is returned so the
     * caller can stop.
     */
    private boolean checkIsEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            showToast(message);
            return true;
        }
        return false;
    }

    /**
     * The response data is passed as both of the dialog's first two arguments, and the title is
     * the visitor name with a suffix. A successful save shows a toast and closes this activity.
     */
    private void opeanCode(String bean) {
        CodeDialog.NewInstance(bean, bean, edtName.getText().toString() + "访客码")
                .setOnCodeSaveListener(new CodeDialog.OnCodeSaveListener() {
                    @Override
                    public void onCodeSave() {
                        showToast("二维码保存成功");
                        finish();
                    }
                }).showDialog(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private void getDetail() {
        // The request runs on the io scheduler, and its result is delivered on the main thread.
        // HttpFunc maps the response to a String, which becomes invistorId.
        RestApi.get().getBeInterviewedList(NetUtil.getToken(), NetUtil.getRealName(),
                1, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new HttpFunc<String>())
                .subscribe(new MySubscriber<String>(this) {
                    @Override
                    public void onNext(String postSuccessBean) {
                        invistorId = postSuccessBean;
                    }
                });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_stop_time, R.id.btn_reservation})
    @Override
    public void onClick(View view) {
        // ButterKnife routes the three bound ids here. Setting type before show() decides which
        // field the next pick updates.
        switch (view.getId()) {
            case R.id.tv_start_time:
                type = 0;
                timePickerView.show();
                break;
            case R.id.tv_stop_time:
                type = 1;
                timePickerView.show();
                break;
            case R.id.btn_reservation:
                commit();
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the itVisit item is handled, and it opens VisitorRecordActivity. All items still
        // reach the base class.
        if (id == R.id.itVisit){
            //访问记录
            Intent intent = new Intent(this, VisitorRecordActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The action is created lazily by commit, so it may still be null here.
        if (visitAction != null) {
            visitAction.clear();
            visitAction = null;
        }
        super.onDestroy();
    }
}
