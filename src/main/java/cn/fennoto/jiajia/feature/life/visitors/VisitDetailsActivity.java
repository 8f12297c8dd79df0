/*
 * Shows the details of one visit appointment. onCreate sets up the toolbar, reads the "id" extra
 * from the launching intent and then requests that record from the server with the stored token.
 * The response fills the text views and, when a QR code source is present, loads it into the image
 * view. The id must be read before makeRequest runs, because the request sends it.
 */
package cn.fennoto.jiajia.feature.life.visitors;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.VisitDetails;
import cn.fennoto.jiajia.utils.NetUtil;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;

public class VisitDetailsActivity extends BaseActivity {


    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_stop_time)
    TextView mTvStopTime;
    @BindView(R.id.tv_car)
    TextView mTvCar;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Record id from the intent extra "id", which VisitorRecordAdapterSelf puts there when a row
     * is clicked; getStringExtra gives null when the extra is absent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_details);
        ButterKnife.bind(this);
        // The built-in title is blanked so the heading comes only from the separate toolbar_title
        // text view.
        mToolbar.setTitle("");
        mToolbarTitle.setText("预约详情");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        id = getIntent().getStringExtra("id");

        makeRequest();
    }

    private void makeRequest() {
        // Turns the loading state on; this method never clears it, and the subscriber below
        // overrides only onNext.
        setLoading(true);
        // Results are moved to the main thread because onNext writes straight into views.
        RestApi.get().getVisitorDetails(NetUtil.getToken(), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBody<VisitDetails>>(this) {
                    @Override
                    public void onNext(ResponseBody<VisitDetails> visitDetailsResponseBody) {
                        mTvName.setText(visitDetailsResponseBody.getData().getName());
                        // Sex code 1 selects the first label; any other value, 0 included, selects
                        // the second.
                        mTvGender.setText(visitDetailsResponseBody.getData().getSex() == 1 ? "男" : "女");
                        mTvStartTime.setText(visitDetailsResponseBody.getData().getStartTime());
                        mTvStopTime.setText(visitDetailsResponseBody.getData().getEndTime());
                        mTvCar.setText(visitDetailsResponseBody.getData().isIsDrive() ? "是" : "否");
                        // An empty plate string shows a fixed placeholder label instead of a blank
                        // row.
                        mTvCarNum.setText(visitDetailsResponseBody.getData().getPlateNumber().isEmpty() ? "无" : visitDetailsResponseBody.getData().getPlateNumber());
                        // Glide is called only when a QR code source exists; the placeholder image
                        // shows while it loads.
                        if (visitDetailsResponseBody.getData().getVisitorQRCode() != null) {
                            Glide.with(VisitDetailsActivity.this)
                                    .load(visitDetailsResponseBody.getData().getVisitorQRCode())
                                    .placeholder(R.mipmap.icon_photo_r)
                                    .into(mIv);
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
