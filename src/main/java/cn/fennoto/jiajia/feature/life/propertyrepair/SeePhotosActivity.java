/*
 * Shows the finished state of a repair request: appointment time, area kind, title, the assigned
 * worker's name and avatar, the worker's remark and a grid of completion photos. The request
 * arrives as the serializable extra named bean in onCreate, and initView fills every view from it
 * in one pass. The completion photos are copied into the photos list that backs the grid adapter,
 * and a tap builds full URLs from that same list and opens the gallery at the tapped position.
 */
package cn.fennoto.jiajia.feature.life.propertyrepair;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.GalleryActivity;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SeePhotosActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_xiangmu)
    TextView tvXiangmu;
    @BindView(R.id.tv_quyu)
    TextView tvQuyu;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    /**
     * Required: initView dereferences it without a null check.
     */
    private WeiXiuListBean.DataBean.MaintainsBean bean;
    /**
     * Backing list of the grid adapter; it is filled once in initView and read again on each tap.
     */
    private ArrayList<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> photos
            = new ArrayList<>();
    private SeePhotoAda seePhotoAda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_photo);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_repair), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeePhotosActivity.this.onBackPressed();
            }
        });
        // This screen reads the extra key bean, not the KEY_DATA key used by the other detail
        // screen.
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
        tvQuyu.setText(bean.getTitle());
        tvName.setText(bean.getAssignWorkName());
        // The avatar is loaded only when both the avatar and its thumbnail are non-null; otherwise
        // ivPhoto keeps its layout image. If loading fails, Glide shows icon_avatar.
        if (bean.getAssignWorkAvatar() != null && bean.getAssignWorkAvatar().getSmallThumbnail() != null) {
            Glide.with(this).load(bean.getAssignWorkAvatar().getSmallThumbnail()).error(R.mipmap.icon_avatar).into(ivPhoto);
        }
        // For a null or empty list the grid is hidden, and no adapter or tap handler is set.
        if (bean.getImagesDone() == null || bean.getImagesDone().size() == 0) {
            gvPhoto.setVisibility(View.GONE);
        } else {
            gvPhoto.setVisibility(View.VISIBLE);
            List<WeiXiuListBean.DataBean.MaintainsBean.ImagesDoneBean> imagesDone = bean.getImagesDone();
            photos.addAll(imagesDone);
            gvPhoto.setFocusable(false);
            seePhotoAda = new SeePhotoAda(this, photos);
            gvPhoto.setAdapter(seePhotoAda);
            //预览图片
            gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The URL list is rebuilt on every tap in photos order, so the tapped position
                    // matches: a path that already contains the host prefix is kept, and any other
                    // path gets the prefix put in front.
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < photos.size(); i++) {
                        if (photos.get(i).getRelativePath() != null && photos.get(i).getRelativePath().contains("http://www.repair-images.example:8081/")) {
                            list.add(photos.get(i).getRelativePath());
                        } else {
                            list.add("http://www.repair-images.example:8081/" + photos.get(i).getRelativePath());
                        }
                    }
                    GalleryActivity.show(SeePhotosActivity.this, list, position);
                }
            });
        }
        //评价
        tv_assign.setText(bean.getWorkerRemark());
    }

    @BindView(R.id.tv_assign)
    TextView tv_assign;
}
