/*
 * Shows one repair request passed in through the launching Intent: appointment time, house, area
 * kind, title, description, a photo grid and an optional playable clip. onCreate binds the views
 * and sets up the toolbar, then initView reads the three extras and setDataForView fills the
 * views, so dataBean is set before any handler uses it. One MediaPlayer is created on the first
 * tap of the play icon, reused on later taps and released in onDestroy. When the request is
 * flagged as received and the viewer as a manager, a button opens the worker-choosing screen with
 * the request id. A MainEvent with msg weixiuPostOk closes the screen.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.fennoto.jiajia.GalleryActivity;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import java.util.ArrayList;

public class RepairDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_body)
    LinearLayout llBody;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * Kept so onDestroy can undo the ButterKnife bindings made in onCreate.
     */
    private Unbinder bind;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_quyu)
    TextView tvQuyu;
    @BindView(R.id.iv_start_video)
    ImageView ivStartVideo;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_choose_man)
    TextView tv_choose_man;
    /**
     * Read from KEY_DATA in initView and used without null checks by setDataForView and by both
     * click branches, so a caller must always supply it.
     */
    private WeiXiuListBean.DataBean.MaintainsBean dataBean;

    /**
     * Extra keys the caller must use: KEY_DATA carries the serializable request, while KEY_STATUS
     * and KEY_TYPE carry booleans that default to false when absent.
     */
    public static final String KEY_DATA = "key_data";
    public static final String KEY_STATUS = "key_status";
    public static final String KEY_TYPE = "key_type";

    /**
     * Set together with isManager in initView; the choose-worker button is enabled only when both
     * are true.
     */
    private boolean isReceieve;
    private boolean isManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        bind = ButterKnife.bind(this);
        ToolbarHelper.setup(this, "物业维修", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairDetailActivity.this.onBackPressed();
            }
        });
        initView();
    }

    private void initView() {
        dataBean = (WeiXiuListBean.DataBean.MaintainsBean) getIntent().getSerializableExtra(KEY_DATA);
        isReceieve = getIntent().getBooleanExtra(KEY_STATUS, false);
        isManager = getIntent().getBooleanExtra(KEY_TYPE, false);
        setDataForView();
        // Unless both flags are true, the button keeps its layout visibility and gets no listener,
        // so onClick never receives its id.
        if (isReceieve && isManager) {
            tv_choose_man.setVisibility(View.VISIBLE);
            tv_choose_man.setOnClickListener(this);
        }
    }

    private void setDataForView() {
        tvTime.setText(dataBean.getAppointmentTime());
        tvHouse.setText(dataBean.getHouse());
        // Type 1 gets the first label; any other value, including 0 or an unknown code, falls back
        // to the second label.
        if (dataBean.getType() == 1) {
            tvArea.setText("公共区域");
        } else {
            tvArea.setText("家居");
        }
        tvQuyu.setText(dataBean.getTitle());
        //音视频
        if (dataBean.getVideoIds() == null) {
            llVideo.setVisibility(View.GONE);
        } else {
            llVideo.setVisibility(View.VISIBLE);
            ivStartVideo.setOnClickListener(this);
        }
        //文字线
        tvDescription.setText(dataBean.getDescription());
        //图片
        ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> imgs = dataBean.getImages();
        // The adapter is set even for a null or empty list, but the tap handler below is attached
        // only when there is at least one image.
        SeePhotoAda seePhotoAda = new SeePhotoAda(this, imgs);
        gvPhoto.setAdapter(seePhotoAda);
        if (imgs != null && imgs.size() > 0) {
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < imgs.size(); i++) {
                // Full URLs are built once, in the same order as imgs: a path that already
                // contains the image host prefix is used as is, and any other path has the prefix
                // put in front, so a/b.jpg becomes the prefix followed by a/b.jpg.
                if (imgs.get(i).getRelativePath() != null && imgs.get(i).getRelativePath().contains("http://www.repair-images.example:8081/")) {
                    list.add(imgs.get(i).getRelativePath());
                } else {
                    list.add("http://www.repair-images.example:8081/" + imgs.get(i).getRelativePath());
                }
            }
            gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes list directly, because list is filled in the same
                    // order as the adapter's images.
                    GalleryActivity.show(RepairDetailActivity.this, list, position);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the views are unbound, and the field is nulled so no later
        // code reuses a released player.
        if (player != null) {
            player.release();
            player = null;
        }
        if (bind != null) {
            bind.unbind();
            bind = null;
        }
    }


    /**
     * Stays null until the play icon is first tapped.
     */
    public MediaPlayer player;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_video:
                if (player == null) {
                    player = new MediaPlayer();
                }
                try {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // reset returns a reused player to its idle state, which setDataSource needs
                    // after an earlier clip. The clip path is passed as is, with no host prefix
                    // added.
                    player.reset();
                    player.setDataSource(dataBean.getVideoIds().getRelativePath());
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                          @Override
                          public void onPrepared(MediaPlayer mediaPlayer) {
                              //开始播放
                              mediaPlayer.start();
                              Toast.makeText(RepairDetailActivity.this, "开始播放", Toast.LENGTH_LONG).show();
                          }
                      }
                    );
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Toast.makeText(RepairDetailActivity.this, "播放完了", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Preparation runs in the background, and playback begins in onPrepared above.
                    // A failure in this block is printed and shown to the user.
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RepairDetailActivity.this, "播放失败", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_choose_man:
                //分配工人
                Intent intent = new Intent(this, ChooseWorkerActivity.class);
                // The worker screen receives the request id under the key key_id.
                intent.putExtra("key_id", dataBean.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // Any other event message is ignored here beyond the base handling.
        if ("weixiuPostOk".equals(event.msg)) {
            finish();
        }
    }
}
