/*
 * Lets a resident rate a finished property repair, write a comment, attach up to eight photos and
 * submit the evaluation for the repair record passed in the launching Intent. initView fills the
 * header from that record, wires voice playback, the star bar and the photo grid. On submit,
 * onClick first uploads any picked photos as one multipart request and only on success calls
 * postInfo, so the evaluation carries the returned file ids. When the evaluation is accepted, the
 * record is marked evaluated and broadcast on EventBus before the screen closes.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_quyu)
    TextView tvQuyu;
    @BindView(R.id.tv_xiangmu)
    TextView tvXiangmu;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    /**
     * Repair record read from the "bean" extra in onCreate; initView dereferences it at once, so
     * the extra must be present.
     */
    private WeiXiuListBean.DataBean.MaintainsBean bean;
    /**
     * Local file paths chosen in the picker; the grid adapter shares this list, so every change
     * must be followed by notifyDataSetChanged.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private EvaluatePhotoAda orderEvaluateAda;
    private PhotoBean photoBean;
    /**
     * Latest star value from the rating bar; stays 0 if the user never touches it.
     */
    float count = 0;
    /**
     * Created on first tap of the voice row, reused for later taps and released in onDestroy.
     */
    public MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap
                .icon_back, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bean = (WeiXiuListBean.DataBean.MaintainsBean) getIntent().getSerializableExtra("bean");
        initView();
    }

    private void initView() {
        tvTime.setText(bean.getAppointmentTime());
        if (bean.getType() == 1) {
            tvXiangmu.setText("公共区域");
        } else {
            tvXiangmu.setText("家居");
        }
        // The voice row is shown and clickable only when the record has a video/voice reference;
        // otherwise it is hidden and has no click handler.
        if(bean.getVideoIds() == null){

            llVideo.setVisibility(View.GONE);
        }else{
            llVideo.setVisibility(View.VISIBLE);
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(player == null){

                        player = new MediaPlayer();
                    }
                    // A failure while setting the source or preparing is printed and shown to
                    // the user.
                    try {
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // reset returns a reused player to the idle state; setDataSource is only
                        // legal there, so a second tap would otherwise throw.
                        player.reset();
                        player.setDataSource(bean.getVideoIds().getRelativePath());

                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                showToast("开始播放");

                            }
                        });


                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                showToast("播放完了");

                            }
                        });
                        // Returning true marks the error as handled, so the completion listener
                        // does not also fire and show its toast.
                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                showToast("播放失败");
                                return true;
                            }
                        });
                        // Prepares off the main thread; playback starts in onPrepared above, not
                        // here.
                        player.prepareAsync();

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("播放失败");
                    }

                }
            });
        }


        tvQuyu.setText(bean.getTitle());
        tvName.setText("维修责任人：" + bean.getAssignWorkName());
        if (bean.getAssignWorkAvatar() != null && bean.getAssignWorkAvatar().getSmallThumbnail() !=
                null)
            Glide.with(this).load(bean.getAssignWorkAvatar().getSmallThumbnail()).into(ivPhoto);
        btnEvaluate.setOnClickListener(this);
        rbStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                count = RatingCount;
            }
        });
        gvPhoto.setFocusable(false);
        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picker only for the grid cell just past the last picked photo, and
                // only below the eight-photo limit. The picker is capped at the remaining room,
                // e.g. with 3 photos picked it allows 8 - 3 = 5 more.
                if (position == photos.size() && photos.size() != 8) {
                    // 开启相册
                    PhotoPicker.builder()
                            .setPhotoCount(8 - photos.size())
                            .setShowCamera(true)
                            .start(EvaluationActivity.this,1000);
                }
            }
        });
    }

    /**
     * Any result carrying data has its "SELECTED_PHOTOS" paths appended to the existing list
     * rather than replacing it, so repeated picks accumulate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            orderEvaluateAda.notifyDataSetChanged();
        }
    }

    /**
     * Releases the player's native resources; nulling it keeps the click handler from reusing a
     * released instance.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate:
                // The loading dialog shown here is dismissed either by the upload failure branch
                // below or by postInfo's response handler.
                Loading.show(this, R.string.loading);
                if (photos.size() != 0) {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    for (String photoPath : photos) {
                        File file = new File(photoPath);
                        RequestBody requestBody = RequestBody.create(MediaType.parse
                                ("multipart/form-data"), file);
                        // Each photo becomes its own part under the same form name "photo", using
                        // the file name as the part's filename.
                        builder.addFormDataPart("photo", file.getName(), requestBody);
                    }
                    RestApi.get().upLoadImg(builder.build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new XSubscriber<PhotoBean>() {
                                @Override
                                public void onNext(PhotoBean photo) {
                                    super.onNext(photo);
                                    Log.e("result", photo.getReturnCode());
                                    // Only return code "200" continues to postInfo with the
                                    // uploaded file ids; any other code shows the server message
                                    // and stops, so no evaluation is sent.
                                    if ("200".equals(photo.getReturnCode())) {
                                        photoBean = photo;
                                        postInfo();
                                    } else {
                                        MyUtils.t(photo.getMsg());
                                        Loading.dismiss();
                                    }
                                }
                            });
                } else {
                    // Without photos there is nothing to upload, so the evaluation is posted
                    // directly and photoBean stays null.
                    postInfo();
                }
                break;
        }
    }


    /**
     * Builds the evaluation body and posts it for this record's id with the user's token. It is
     * called either directly or after a successful upload.
     */
    private void postInfo() {
        // The star value is truncated to a whole score, e.g. 3.5 becomes 3 and an untouched bar
        // sends 0.
        int num = (int) count;
        ParamsBuilder builder = ParamsBuilder.builder();
        builder.add("Content", etContent.getText().toString());
        builder.add("Score", num);
        List<String> photoIds = new ArrayList<>();
        // FileIds is sent only when photos were picked and the upload returned at least one id;
        // otherwise the field is omitted entirely.
        if (photos.size() != 0 && photoBean != null&&photoBean.getData().size()!=0) {
            for (PhotoBean.DataBean bean : photoBean.getData()) {
                photoIds.add(bean.getId());
            }
            builder.add("FileIds", photoIds);
        }
        // The params builder yields the request body as an observable, which is flat-mapped into
        // the evaluation call.
        builder.create().flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
            @Override
            public Observable<PostSuccessBean> call(RequestBody body) {
                return RestApi.get().weixiuEvaluation(NetUtil.getToken(), bean.getId(), body);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        Loading.dismiss();
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            MyUtils.t("感谢您的评价");
                            finish();
                            bean.setEvaluationStatus(true);
                            // Sends the updated record, now flagged as evaluated, under the
                            // "weixiuEvaluation" tag so other screens listening on EventBus can
                            // refresh it.
                            EventBus.getDefault().post(new MainEvent("weixiuEvaluation", bean));
                        } else {
                            MyUtils.t(postSuccessBean.getMsg());
                        }
                    }
                });

    }
}
