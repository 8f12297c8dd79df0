/*
 * Collects a repair request and submits it: a type from the radio group, the area and description
 * text, a required appointment time, up to eight picked photos, and an optional voice clip
 * recorded by pressing and holding the voice row. Posting is a chain of steps that share the
 * fields photos, path, type, photoBean and vedioBean. Photos are uploaded first if any were
 * picked. The clip is uploaded next if path is set. Last, postInfo sends the form carrying the IDs
 * those uploads returned. A loading dialog is shown at the start and is dismissed by whichever
 * step ends the chain.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.utils.InputManager;
import cn.fennoto.jiajia.utils.MediaRecorderUtils;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.PopupWindowFactory;
import cn.fennoto.jiajia.utils.TimeUtils;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import com.bigkoo.pickerview.TimePickerView;
import com.czt.mp3recorder.MP3Recorder;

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

public class NewPublishRequirementsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_play)
    Button btnPlay;
    @BindView(R.id.ll)
    LinearLayout ll;


    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.rg_xiangmu)
    RadioGroup rgXiangmu;
    @BindView(R.id.rb_jiaju)
    RadioButton rbJiaju;
    @BindView(R.id.rb_gonggong)
    RadioButton rbGonggong;

    @BindView(R.id.ll_post_voice)
    LinearLayout llPostVoice;

    @BindView(R.id.et_area)
    EditText etArea;
    private TimePickerView timePickerView;

    private MP3Recorder mRecorder;
    private MediaRecorderUtils mAudioRecoderUtils;

    private ImageView mImageView;
    private TextView mTextView;
    private EvaluatePhotoAda orderEvaluateAda;
    /**
     * Absolute paths returned by the photo picker. The adapter holds this same list, so appending
     * and then calling notifyDataSetChanged refreshes the grid. The grid click handler stops
     * offering the picker once it holds 8 entries.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Result of the photo upload. postInfo reads the IDs in its data list to fill the Images
     * field.
     */
    private PhotoBean photoBean;
    /**
     * Result of the clip upload. postInfo sends only the ID of its first data entry, as VideoIds.
     */
    private PhotoBean vedioBean;
    /**
     * Path of the audio clip to play and upload; an empty string means there is no clip. It is set
     * when the voice row is pressed, reset to empty if starting the recorder throws, and
     * overwritten by the MediaRecorderUtils onStop callback.
     */
    private String path = "";
    /**
     * Sent as the Type field: "0" while rb_jiaju is checked and "1" while rb_gonggong is checked.
     */
    private String type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_requirements);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap.icon_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

        initView();

    }


    private void initView() {

        btnPlay.setOnClickListener(this);
        btnPost.setOnClickListener(this);
        View view = View.inflate(this, R.layout.layout_microphone, null);
        final PopupWindowFactory mPop = new PopupWindowFactory(this, view);
        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
        // Directory passed to MediaRecorderUtils. Its status listener, set below, drives the icon
        // level and the timer text in the microphone popup.
        String dir = Environment.getExternalStorageDirectory()+"/zhongbo/video/";
        mAudioRecoderUtils = new MediaRecorderUtils(dir);

        llChooseTime.setOnClickListener(this);

        // Returning true consumes the whole gesture, so after ACTION_DOWN this listener also
        // receives the matching ACTION_UP or ACTION_CANCEL that stops the recorder.
        llPostVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //手指按下：开始录音
                        mPop.showAtLocation(ll, Gravity.CENTER, 0, 0);

                        // Every press records to the same fixed file name in external storage, so
                        // a new recording targets the file the previous one used.
                        File file = new File(Environment.getExternalStorageDirectory(), "zhongbo.mp3");

                        mRecorder = new MP3Recorder(file);

                        // path is set before start so a successful recording can be played or
                        // uploaded; the catch block clears it again so a failed start counts as no
                        // clip.
                        path = file.getAbsolutePath();

                        try {
                            mRecorder.start();// 开始录音

                        } catch (IOException e) {
                            e.printStackTrace();
                            path = "";
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    // A cancelled gesture is handled like lifting the finger, so the popup closes
                    // and the recorder stops even when the touch is taken away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP://手指抬起：结束录音、释放录音资源

                        mPop.dismiss();

                        mRecorder.stop();// 结束录音 （会保存录音文件）

                        break;
                }

                return true;
            }
        });


        gvPhoto.setFocusable(false);
        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item just past the last photo opens the picker, limited to the slots left.
                // For example, with 3 photos a tap at position 3 allows 5 more; with 8 photos
                // nothing opens. The result comes back under request code 1000.
                if (i == photos.size() && photos.size() != 8) {
                    PhotoPicker.builder()
                            .setPhotoCount(8 - photos.size())
                            .setShowCamera(true)
                            .start(NewPublishRequirementsActivity.this, 1000);
                }
            }
        });


        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new MediaRecorderUtils.OnAudioStatusUpdateListener() {
            /**录音中..*/
            public void onUpdate(double db, long time) {
                //根据分贝值来设置录音时话筒图标的上下波动
                mImageView.getDrawable().setLevel((int) ((3000 + 6000 * db / 100)));
                mTextView.setText(TimeUtils.long2String(time));
            }

            /**录音结束，filePath为保存路径*/
            public void onStop(String filePath) {
                path=filePath;
                Log.e("zhelun---->",filePath);
                mTextView.setText(TimeUtils.long2String(0));
            }
        });

        initEvent();

        // The picker writes the chosen date and time, formatted by TimeUtils, into tvTime.
        // btn_post refuses to submit while tvTime is empty, so choosing a time is required.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(TimeUtils.getYearDayIime(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setContentSize(14)
                .setTitleText("选择预约时间")
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }


    private void initEvent() {

        // This is checked before the listener is attached, so no callback fires here; type already
        // starts as "0" to match.
        rbJiaju.setChecked(true);
        rgXiangmu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the group's checked id rather than the callback argument. Any other id
                // leaves type unchanged.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not compared, so any returned Intent with data is read
        // as a picker result. The chosen paths are appended, so picks from several rounds add up.
        if (data != null) {
            photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            orderEvaluateAda.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_time:
                // Hides the soft keyboard before the time picker opens over the form.
                InputManager.closeKeybord(etContent, this);

                timePickerView.show();

                break;
            case R.id.btn_play:
                // A new player is made on every tap to play the file at path. An IOException,
                // such as when no file exists, is printed and the player released.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(path);//path为插放文件的绝对路径
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Toast.makeText(NewPublishRequirementsActivity.this, "开始播放", Toast.LENGTH_LONG).show();
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Toast.makeText(NewPublishRequirementsActivity.this, "播放完了", Toast.LENGTH_LONG).show();
                            mediaPlayer.release();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                }
                break;

            case R.id.btn_post:
                // Submitting requires an appointment time. Nothing else on the form is validated
                // here.
                if (tvTime.getText().toString().equals("")) {
                    showToast("请选择预约时间");
                    return;
                }
                Loading.show(this, R.string.loading);
                // Picks the first step of the chain. No photos and no clip sends the form
                // directly. Any photos start with postImage, which then moves on to postVideo when
                // a clip exists. A clip alone starts with postVideo.
                if (photos.size() == 0 && path.equals("")) {
                    postInfo();
                } else if (photos.size() != 0) {
                    postImage();
                } else {
                    postVideo();
                }

                break;
        }
    }


    /**
     * Sends the file at path as a single part named "video" to the same upload endpoint that
     * photos use. On return code "200" the response is kept for postInfo. Otherwise the server
     * message is shown and loading is dismissed, which ends the chain.
     */
    private void postVideo() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("video", file.getName(), fileBody);
        RestApi.get()
                .upLoadImg(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XSubscriber<PhotoBean>() {
                    @Override
                    public void onNext(PhotoBean response) {
                        super.onNext(response);
                        Log.e("result", response.getReturnCode());
                        if ("200".equals(response.getReturnCode())) {
                            vedioBean = response;
                            postInfo();
                        } else {
                            MyUtils.t(response.getMsg());
                            Loading.dismiss();
                        }


                    }
                });

    }

    /**
     * Uploads all photos in one multipart request, each under the part name "photo". On "200" it
     * continues to postVideo if a clip path exists, or else to postInfo. Otherwise it shows the
     * message and ends the chain.
     */
    private void postImage() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String photoPath : photos) {
            File file = new File(photoPath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("photo", file.getName(), fileBody);
        }

        RestApi.get()
                .upLoadImg(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XSubscriber<PhotoBean>() {
                    @Override
                    public void onNext(PhotoBean response) {
                        super.onNext(response);
                        Log.e("result", response.getReturnCode());
                        if ("200".equals(response.getReturnCode())) {
                            photoBean = response;
                            if (!path.equals("")) {
                                postVideo();
                            } else {
                                postInfo();
                            }
                        } else {
                            MyUtils.t(response.getMsg());
                            Loading.dismiss();
                        }

                    }
                });

    }

    /**
     * Builds the request form from the current field values and the upload results, then sends it
     * with the user token.
     */
    private void postInfo() {
        ParamsBuilder builder = ParamsBuilder.builder();
        builder.add("Type", type);
        builder.add("Title", etArea.getText().toString());
        builder.add("AppointmentTime", tvTime.getText().toString());
        builder.add("Description", etContent.getText().toString());
        builder.add("EstateType", "0");
        builder.add("ThirdAreaId", "df22a620-40bf-40c1-be83-f967ec01a68e");
        builder.add("SecondTubeId", "f06e9545-5bbc-46ee-9f9d-98018fba7537");
        List<String> photoIds = new ArrayList<>();
        // Images is added only when photos were picked and their upload returned data. It holds
        // the returned IDs in response order.
        if (photos.size() != 0 && photoBean != null && photoBean.getData().size() != 0) {
            for (PhotoBean.DataBean bean : photoBean.getData()) {
                photoIds.add(bean.getId());
            }
            builder.add("Images", photoIds);
        }

        // VideoIds carries the ID of the first entry only, and only when a clip path exists and
        // its upload returned data.
        if (!path.equals("") && vedioBean != null && vedioBean.getData().size() != 0) {
            builder.add("VideoIds", vedioBean.getData().get(0).getId());
        }
        // builder.create() emits the finished RequestBody, and flatMap passes it along with the
        // token to the postWeixiu call.
        builder.create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody) {
                        return RestApi.get().postWeixiu(NetUtil.getToken(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        Loading.dismiss();
                        // On "200" the screen closes and a MainEvent "weixiuPostOk" is posted on
                        // the default EventBus for any subscriber. Any other code leaves the form
                        // open and shows the server message.
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            finish();
                            EventBus.getDefault().post(new MainEvent("weixiuPostOk"));
                        } else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }
                });
    }

}
