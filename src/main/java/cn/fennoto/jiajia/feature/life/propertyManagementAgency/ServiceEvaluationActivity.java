/*
 * Lets the user rate and review a completed maintenance record passed in the intent extra "bean",
 * with up to eight optional photos. When there are photos, submitting first uploads them all in
 * one multipart request, keeps the returned PhotoBean and then calls postInfo(). When there are
 * none, it calls postInfo() directly. postInfo() sends the content, the whole-star score and the
 * uploaded file ids to RestApi.weixiuEvaluation. On a "200" result it closes the screen, marks the
 * record evaluated and posts a MainEvent that CompletedServicesActivity listens for.
 */
package cn.fennoto.jiajia.feature.life.propertyManagementAgency;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import cn.fennoto.jiajia.feature.life.propertyrepair.EvaluatePhotoAda;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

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

/**
 * @explain : 服务评价
 */


public class ServiceEvaluationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.btn_evaluate)
    Button btnEvaluate;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Local paths of the picked photos. The list is shared with EvaluatePhotoAda and kept to at
     * most eight by the picker request below.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private EvaluatePhotoAda orderEvaluateAda;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.et_content)
    EditText etContent;


    /**
     * Record being evaluated, read from the intent in onCreate. Its id addresses the evaluation
     * call, and the record is the payload of the event posted on success.
     */
    private WeiXiuListBean.DataBean.MaintainsBean dataBean;


    /**
     * Latest rating from the star bar; it stays 0 if the user never touches the bar.
     */
    float count = 0;


    //返回的图片信息
    private PhotoBean photoBean;
    @BindView(R.id.tv_time)
    TextView tvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluation);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.str_property_management), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extra is cast without a check, so the caller must put a MaintainsBean under "bean".
        dataBean = (WeiXiuListBean.DataBean.MaintainsBean) getIntent().getSerializableExtra("bean");

        initView();
    }

    private void initView() {


        tvTime.setText(dataBean.getAppointmentTime());
        tvTitle.setText(dataBean.getDescription());
        tvName.setText(dataBean.getAssignWorkName());


        gvPhoto.setFocusable(false);
        rbStar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                count = RatingCount;
            }
        });


        btnEvaluate.setOnClickListener(this);


        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the picker only for the cell just after the last photo, and only while
                // there are fewer than eight photos. With 3 photos, tapping position 3 allows 8 -
                // 3 = 5 more; at 8 photos nothing opens.
                if (position == photos.size() && photos.size() != 8) {
                    PhotoPicker.builder()
                            .setPhotoCount(8 - photos.size())
                            .setShowCamera(true)
                            .start(ServiceEvaluationActivity.this, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Selected paths are appended rather than replacing the list, so repeated picks add up; a
        // null result leaves the list unchanged.
        if (data != null) {
            this.photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            orderEvaluateAda.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluate:
                // Shown before either path. It is dismissed by the result in postInfo or by the
                // failed-upload branch.
                Loading.show(this, R.string.loading);
                if (photos.size() == 0) {
                    postInfo();
                } else {
                    // Every photo becomes its own form part under the same name "photo", all in
                    // one request.
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    for (String photoPath : photos) {
                        File file = new File(photoPath);
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        builder.addFormDataPart("photo", file.getName(), body);
                    }
                    RestApi.get()
                            .upLoadImg(builder.build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new XSubscriber<PhotoBean>() {
                                @Override
                                public void onNext(PhotoBean o) {
                                    super.onNext(o);
                                    Log.e("result", o.getReturnCode());
                                    // photoBean is stored only on a "200" upload, so postInfo
                                    // sends FileIds only after a successful upload.
                                    if ("200".equals(o.getReturnCode())) {
                                        photoBean = o;
                                        postInfo();
                                    } else {
                                        Loading.dismiss();
                                        MyUtils.t(o.getMsg());
                                    }
                                }
                            });
                }


                break;
        }
    }

    private void postInfo() {
        // The float rating is truncated to a whole score, so 3.5 stars is sent as 3.
        int num = (int) count;
        ParamsBuilder params = ParamsBuilder.builder();
        params.add("Content", etContent.getText().toString());
        params.add("Score", num);

        List<String> photoIds = new ArrayList<>();
        // FileIds is added only when photos were picked and the upload returned at least one id.
        // Otherwise the body carries just Content and Score.
        if (photos.size() != 0 && photoBean != null && photoBean.getData().size() != 0) {
            for (PhotoBean.DataBean dataBean : photoBean.getData()) {
                photoIds.add(dataBean.getId());
            }
            params.add("FileIds", photoIds);
        }


        params.create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody) {
                        return RestApi.get().weixiuEvaluation(NetUtil.getToken(), dataBean.getId(), requestBody);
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

                            // finish() does not stop this method, so the record is still flagged
                            // and sent in the MainEvent that makes CompletedServicesActivity call
                            // its adapter's notifyData().
                            dataBean.setEvaluationStatus(true);
                            EventBus.getDefault().post(new MainEvent("wuguanEvaluation", dataBean));


                        } else {
                            MyUtils.t(postSuccessBean.getMsg());
                        }
                    }
                });

    }
}
