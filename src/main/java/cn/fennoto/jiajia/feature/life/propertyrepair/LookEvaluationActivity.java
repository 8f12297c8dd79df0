/*
 * Shows a repair record and its evaluation in read-only form. Header details, voice playback, the
 * worker's remark and the photos taken after the repair come from the record passed as the "bean"
 * extra. The star score is fetched separately from the server by the record id once the view is
 * built. Tapping a photo opens a full-screen gallery over all of the record's finished photos,
 * starting at the tapped one.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.GalleryActivity;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.EvaluationDetailModel;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import com.bumptech.glide.Glide;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookEvaluationActivity extends BaseActivity {


    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_quyu)
    TextView tvQuyu;
    @BindView(R.id.tv_xiangmu)
    TextView tvXiangmu;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_common_s)
    TextView tvCommonS;
    /**
     * Record read from the "bean" extra that show() puts there; initView uses it immediately, so
     * it must not be missing.
     */
    private WeiXiuListBean.DataBean.MaintainsBean bean;
    private ArrayList<String> photos = new ArrayList<>();
    private EvaluatePhotoAda orderEvaluateAda;
    private PhotoBean photoBean;
    float count = 0;
    /**
     * Lazily created on the first tap of the voice row, reused afterwards and released in
     * onDestroy.
     */
    public MediaPlayer player;
    private EvaluationDetailModel evaluationDetailModel;

    /**
     * Preferred way to open this screen: it stores the record under the same "bean" key that
     * onCreate reads back.
     */
    public static void show(Context context,
                            WeiXiuListBean.DataBean.MaintainsBean bean) {
        Intent intent = new Intent(context, LookEvaluationActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_evaluation);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.look_evaluation), R.mipmap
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
        // The voice row appears only when the record has a video/voice reference; otherwise it
        // stays hidden with no click handler.
        if (bean.getVideoIds() == null) {

            llVideo.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.VISIBLE);
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player == null) {

                        player = new MediaPlayer();
                    }
                    try {
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // reset puts a reused player back into the idle state, the only state in
                        // which setDataSource is allowed.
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
                        // Preparation runs asynchronously; playback begins in onPrepared, not
                        // after this call returns.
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
        gvPhoto.setFocusable(false);

        // Finished-work photos of the record; the same list backs the grid and the gallery path
        // list below.
        final ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> imagesDone = bean
                .getImagesDone();

        SeePhotoLookAda seePhotoAda = new SeePhotoLookAda(this, imagesDone);
        gvPhoto.setAdapter(seePhotoAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> list = new ArrayList<>();
                // Rebuilds the full path list on every tap so the gallery can page through all
                // photos, with position selecting the one shown first.
                for (int i = 0; i < imagesDone.size(); i++) {
                    list.add(imagesDone.get(i).getRelativePath());
                }
                GalleryActivity.show(LookEvaluationActivity.this, list, position);
            }
        });

        // The text area shows the worker's remark stored on the record, not text the user types.
        etContent.setText(bean.getWorkerRemark());


        // Fetches the evaluation detail by record id just to get the score; the rest of the screen
        // is already filled from the record.
        RestApi.get().weixiuListEvaluation(NetUtil.getToken(), bean.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody<EvaluationDetailModel>>(this) {
                    @Override
                    public void onNext(ResponseBody<EvaluationDetailModel> postSuccessBean) {
                        Loading.dismiss();
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            evaluationDetailModel = postSuccessBean.getData();
                            // A score of 0 hides both the stars and their label, while any other
                            // value is shown as that many stars.
                            if (evaluationDetailModel.getScore() == 0) {
                                rbStar.setVisibility(View.GONE);
                                tvCommonS.setVisibility(View.GONE);
                            } else {
                                tvCommonS.setVisibility(View.VISIBLE);
                                rbStar.setVisibility(View.VISIBLE);
                                rbStar.setStar(evaluationDetailModel.getScore());
                            }
                        } else {
                            // A non-"200" return code leaves the rating views as the layout set
                            // them and shows the server's message.
                            MyUtils.t(postSuccessBean.getMsg());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Frees the native player on exit and clears the field.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }


}
