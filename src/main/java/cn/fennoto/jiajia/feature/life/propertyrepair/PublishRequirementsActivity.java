/*
 * Lets a resident file a property repair request with a house, a category, an area, a future
 * appointment time and a description, plus up to eight photos and a hold-to-record voice clip.
 * onCreate binds the views, wires the listeners and the time picker in initView, and loads the
 * houses, preselecting the first. Pressing post checks the inputs, then chains uploads: photos if
 * any, then the recording if one exists, then postInfo, which sends the form with the returned
 * ids. The fields path, time, type, houseId, photoBean and vedioBean carry state between these
 * steps.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.MyHouse;
import cn.fennoto.jiajia.utils.InputManager;
import cn.fennoto.jiajia.utils.MediaRecorderUtils;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.PopupWindowFactory;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.TimeUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import com.bigkoo.pickerview.TimePickerView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also serves as the click listener for the house row, the time row, the play button and the post
 * button; the voice row uses a touch listener instead.
 */
public class PublishRequirementsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.ll_choose_house)
    LinearLayout llChooseHouse;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.ll_post_voice)
    LinearLayout llPostVoice;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.rb_jiaju)
    RadioButton rbJiaju;
    @BindView(R.id.rb_gonggong)
    RadioButton rbGonggong;
    @BindView(R.id.rg_xiangmu)
    RadioGroup rgXiangmu;
    /**
     * Adapter over the same photos list, so appending to photos and calling notifyDataSetChanged
     * refreshes the grid.
     */
    private EvaluatePhotoAda orderEvaluateAda;
    /**
     * Local file paths of picked photos; the grid and the picker together keep this at most eight.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private MediaRecorderUtils mAudioRecoderUtils;
    private ImageView mImageView;
    private TextView mTextView;
    /**
     * Path of the last finished recording; an empty string means nothing was recorded, and the
     * play, post and upload steps all branch on that.
     */
    private String path = "";
    /**
     * Category sent as Type: "0" for rbJiaju, the default checked button, and "1" for rbGonggong.
     */
    private String type = "0";
    /**
     * Permission request code, matched again in onRequestPermissionsResult.
     */
    private int RECORD_AUDIO = 1;
    private TimePickerView timePickerView;
    private PhotoBean photoBean;
    /**
     * Epoch milliseconds of the picked appointment; it stays 0 until a future time is picked, so
     * the expiry check on post rejects a form with no valid pick.
     */
    private long time = 0;
    /**
     * Upload response for the recording; postInfo reads the id of its first data entry.
     */
    private PhotoBean vedioBean;
    private MyHouse houses;
    /**
     * Stays null until the house list loads or the user picks a house.
     */
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_requirements);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
        getHourse();


    }

    private void initView() {
        btnPlay.setOnClickListener(this);
        btnPost.setOnClickListener(this);

        //录音
        View view = View.inflate(this, R.layout.layout_microphone, null);
        // One popup is reused for every press; it shows the level icon and elapsed time while
        // recording.
        PopupWindowFactory mPop = new PopupWindowFactory(this, view);
        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
        // Recordings are saved under this folder on external storage.
        final String fileName = Environment.getExternalStorageDirectory() + "/zhongbo/video/";
        mAudioRecoderUtils = new MediaRecorderUtils(fileName);
        llChooseHouse.setOnClickListener(this);
        llChooseTime.setOnClickListener(this);
        llPostVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A press without the permission only requests it, so recording starts on a
                    // later press once it is granted.
                    case MotionEvent.ACTION_DOWN:
                        if (ContextCompat.checkSelfPermission(PublishRequirementsActivity.this,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(PublishRequirementsActivity.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO},
                                    RECORD_AUDIO);
                            showToast("您未获得录制音频权限");

                        } else {
                            Log.e("我已有权限", "已有权限");
                            mPop.showAtLocation(ll, Gravity.CENTER, 0, 0);
                            mAudioRecoderUtils.startRecord();

                        }
                        break;
                    // Cancel is handled like release, so a touch taken away by the parent still
                    // stops the recorder and hides the popup.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mAudioRecoderUtils.stopRecord();
                        mPop.dismiss();
                        break;
                }
                // Consuming every event keeps the up and cancel events coming to this listener.
                return true;
            }
        });

        gvPhoto.setFocusable(false);
        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only a tap at the position just past the last photo opens the picker, and only
                // while fewer than eight are chosen; with 3 photos, position 3 opens it allowing 8
                // - 3 = 5 more.
                if (position == photos.size() && photos.size() != 8)
                    PhotoPicker.builder()
                            .setPhotoCount(8 - photos.size())
                            .setShowCamera(true)
                            .start(PublishRequirementsActivity.this, 1000);
            }
        });
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new MediaRecorderUtils.OnAudioStatusUpdateListener() {
            /**
             * 录音中....db为声音分贝，time为录音时长
             * @param db
             * @param time
             */
            public void onUpdate(double db, long time) {
                // Maps the decibel value onto a drawable level starting at 3000; db 50 gives 3000
                // + 3000 = 6000, db 100 gives 9000.
                mImageView.getDrawable().setLevel((int) (3000 + 6000 * db / 100));
                mTextView.setText(TimeUtils.long2String(time));
            }

            /**
             * 录音结束，filePath为保存路径
             * @param filePath
             */
            @Override
            public void onStop(String filePath) {

                // The saved path is what play and post read later; a new recording replaces the
                // earlier one.
                path = filePath;
                Log.e("recorder---->", filePath);
                mTextView.setText(TimeUtils.long2String(0));
            }
        });
        initEvent();
        //时间选择器
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A past date is rejected with a toast and leaves the earlier time and label
                // unchanged.
                if (date.getTime() < System.currentTimeMillis()) {
                    showToast("您选择的时间不对。");
                } else {
                    time = date.getTime();

                    tvTime.setText(TimeUtils.getYearDayIime(date));
                }

            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setSubmitText("确定")
                .setCancelText("取消")
                .setContentSize(14)
                .setTitleText("选择预约时间")
                .setTitleSize(16)
                .setSubCalSize(14)
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    private void initEvent() {
        // Checking the default first makes the shown selection match the initial type "0".
        rbJiaju.setChecked(true);
        rgXiangmu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id rather than the argument; any other id leaves type as it
                // was.
                switch (radioGroup.getCheckedRadioButtonId()) {

                    case R.id.rb_jiaju:
                        type = "0";
                        break;
                    case R.id.rb_gonggong:
                        type = "1";
                        break;


                }
            }
        });
    }

    /**
     * Loads the user's houses for the area id in preferences, on the io thread with the result
     * handled on the main thread.
     */
    private void getHourse() {
        //获取我的房子
        RestApi.get().getMyHouse(NetUtil.getToken(), SPFUtil.getValue(mContext, "ThirdAreaId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<MyHouse>())
                .subscribe(new MySubscriber<MyHouse>(PublishRequirementsActivity.this) {
                    @Override
                    public void onNext(MyHouse myHouse) {
                        houses = myHouse;
                        // With an empty or missing list, houseId stays null and the label keeps
                        // its layout text.
                        if (houses.getHouseList() != null && houses.getHouseList().size() > 0) {
                            houseId = houses.getHouseList().get(0).getId();
                            tvHouse.setText(houses.getHouseList().get(0).getAddress());
                        }
                    }
                });
    }

    /**
     * Shows the houses' addresses as a dialog list; a tap stores that house's id and shows its
     * address.
     */
    private void showSelect(final List<MyHouse.HouseListBean> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择详细地址");
        final String[] cities = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            cities[i] = list.get(i).getAddress();
        }

        builder.setItems(cities, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Indexes houses.getHouseList(), the same list onClick passes in, so which lines
                // up with the shown addresses.
                houseId = houses.getHouseList().get(which).getId();
                tvHouse.setText(houses.getHouseList().get(which).getAddress());
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // The result is only logged; recording still waits for the user to press again.
        if (requestCode == RECORD_AUDIO) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("text", "CAMERA permission has now been granted. Showing preview.");

            } else {
                Log.e("text", "CAMERA permission was NOT granted.");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result with data appends its SELECTED_PHOTOS paths to the list; the picker
        // limit of 8 minus the current count keeps the total at eight.
        if (data != null) {
            photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            orderEvaluateAda.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_house:
                // the house list may not have been loaded yet
                if (houses != null && houses.getHouseList() != null) {
                    showSelect(houses.getHouseList());
                }
                break;
            case R.id.ll_choose_time:
                // Hides the keyboard so it does not cover the picker.
                InputManager.closeKeybord(etContent, PublishRequirementsActivity.this);
                timePickerView.show();
                break;
            case R.id.btn_play:

                // A new player per tap; it is released when playback completes or when loading
                // fails with an IOException.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Toast.makeText(PublishRequirementsActivity.this, "开始播放", Toast.LENGTH_LONG).show();
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Toast.makeText(PublishRequirementsActivity.this, "播放完了", Toast.LENGTH_LONG).show();
                            mediaPlayer.release();
                        }
                    });
                    player.setDataSource(path);
                    player.prepare();
                    player.start();

                } catch (IOException e) {
                    e.printStackTrace();
                    player.release();
                    showToast("播放失败");
                }
                break;
            case R.id.btn_post:
                // Checks run in order and stop at the first failure: area, time label, time not
                // yet past, description.
                if (etArea.getText().toString().equals("")) {
                    showToast("维修区域不能为空");
                } else if (tvTime.getText().toString().equals("")) {
                    showToast("请选择预约时间");
                } else if (time < System.currentTimeMillis()) {
                    showToast("您选择的时间已过期，请重新选择。");
                } else if (etContent.getText().toString().equals("")) {
                    showToast("相关描述不能为空");
                } else {
                    // The loading dialog is dismissed by whichever step ends the chain, on success
                    // or on a non-200 reply.
                    Loading.show(this, R.string.loading);
                    // Picks the first upload: photos win when present and postImage goes on to the
                    // recording itself, so postVideo is called here only when there are no photos.
                    if (photos.size() == 0 && path.equals("")) {
                        postInfo();
                    } else if (photos.size() != 0) {
                        postImage();

                    } else {
                        postVideo();
                    }

                }

                break;
        }
    }


    /**
     * Uploads the recording as a single "video" part; a "200" reply stores the response and
     * submits the form, anything else shows the message and ends the loading.
     */
    private void postVideo() {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        File file = new File(path);
        RequestBody imageBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("video", file.getName(), imageBody);
        RestApi.get().upLoadImg(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XSubscriber<PhotoBean>() {
                    @Override
                    public void onNext(PhotoBean o) {
                        super.onNext(o);
                        Log.e("result", o.getReturnCode());
                        if ("200".equals(o.getReturnCode())) {
                            vedioBean = o;
                            postInfo();

                        } else {
                            MyUtils.t(o.getMsg());
                            Loading.dismiss();
                        }
                    }
                });


    }

    /**
     * Uploads every picked photo as a repeated "photo" part in one request; on "200" it goes on to
     * the recording when path is set, otherwise straight to the form.
     */
    private void postImage() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String photo : photos) {
            File file = new File(photo);
            RequestBody imageBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("photo", file.getName(), imageBody);
        }
        RestApi.get().upLoadImg(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XSubscriber<PhotoBean>() {
                    @Override
                    public void onNext(PhotoBean o) {
                        super.onNext(o);
                        Log.e("result", o.getReturnCode());
                        if ("200".equals(o.getReturnCode())) {
                            photoBean = o;
                            if (!(path.equals(""))) {
                                postVideo();
                            } else {
                                postInfo();
                            }


                        } else {
                            MyUtils.t(o.getMsg());
                            Loading.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds the repair form from the current fields and preferences and posts it with the user
     * token.
     */
    private void postInfo() {
        ParamsBuilder builder = ParamsBuilder.builder();
        builder.add("Type", type);
        builder.add("Title", etArea.getText().toString());
        // Sends the displayed label text, not the millisecond value checked on post.
        builder.add("AppointmentTime", tvTime.getText().toString());
        builder.add("Description", etContent.getText().toString());
        builder.add("EstateType", "0");
        builder.add("HouseId", houseId);
        builder.add("ThirdAreaId", SPFUtil.getValue(this, "ThirdAreaId"));
        builder.add("SecondTubeId", SPFUtil.getValue(this, "SecondTubeId"));
        List<String> photoIds = new ArrayList<>();
        // Image ids are added only when photos were picked and the upload returned data, so a form
        // without photos carries no Images key.
        if (photos.size() != 0 && photoBean != null && photoBean.getData().size() != 0) {
            for (PhotoBean.DataBean photo : photoBean.getData()) {
                photoIds.add(photo.getId());
            }
            builder.add("Images", photoIds);
        }
        // Only the first id from the video upload response is sent.
        if (!path.equals("") && vedioBean != null && vedioBean.getData().size() != 0) {
            builder.add("VideoIds", vedioBean.getData().get(0).getId());

        }
        // The params are turned into a request body before the repair post is made from it.
        builder.create().flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
            @Override
            public Observable<PostSuccessBean> call(RequestBody requestBody) {
                return RestApi.get().postWeixiu(NetUtil.getToken(), requestBody);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(PublishRequirementsActivity.this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        Loading.dismiss();
                        // On success an event tells other screens a repair was posted and this
                        // screen closes; otherwise the server message is shown and the form stays
                        // for another try.
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            EventBus.getDefault().post(new MainEvent("weixiuPostOk"));
                            finish();
                        } else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }
                });

    }
}
