/*
 * Lets a user post praise or a complaint about a named person, optionally with photos, and shows
 * their point total at the top. initEvent reads the area ids saved in preferences, wires the photo
 * grid and the two radio groups that set FeedbackIdentity and FeedbackType, and requests the point
 * balance. On post, any chosen photos are first uploaded together in one multipart request. Only a
 * 200 reply stores photoBean and moves on to feedBack, which checks the name and sends the form
 * with the returned image ids. A 200 reply from that call sets RESULT_OK and closes the screen.
 */
package cn.fennoto.jiajia.feature.life.helpfromfamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.EvaluatePhotoAda;
import cn.fennoto.jiajia.feature.mine.bean.MyPointBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import java.io.File;
import java.text.DecimalFormat;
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

public class ComplaintsPraiseActivity extends BaseActivity {

    @BindView(R.id.btn_post)
    Button mBtnPost;
    @BindView(R.id.rb_yezhu)
    RadioButton mRbYezhu;
    @BindView(R.id.rb_wuguan)
    RadioButton mRbWuguan;
    @BindView(R.id.rg_identity)
    RadioGroup mRgIdentity;
    @BindView(R.id.rb_praise)
    RadioButton mRbPraise;
    @BindView(R.id.rb_complaint)
    RadioButton mRbComplaint;
    @BindView(R.id.rg_type)
    RadioGroup mRgType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.gv_photo)
    MyGridView mGvPhoto;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    private EvaluatePhotoAda mOrderEvaluateAda;
    /**
     * Paths of the chosen photos, shared with the grid adapter, so appending here and calling
     * notifyDataSetChanged updates the grid. Its size also decides which cell opens the picker and
     * how many more photos may be picked.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Set only by a 200 upload reply; feedBack reads the image ids from it.
     */
    private PhotoBean photoBean;
    /**
     * Sent as FeedbackIdentity: 0 while rb_yezhu is checked, 1 for rb_wuguan, and 0 until either
     * listener fires.
     */
    private int FeedbackIdentity = 0;
    /**
     * Sent as FeedbackType: 2 for rb_praise, 3 for rb_complaint, and 2 until the type group
     * changes.
     */
    private int FeedbackType = 2;
    /**
     * Both area ids are read once from preferences in initEvent and sent unchanged with every
     * submission.
     */
    private String mSecondTubeId;
    private String mThirdAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complaints_praise);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "表扬投诉", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initEvent();
    }

    private void initEvent() {
        mSecondTubeId = SPFUtil.getValue(this, "SecondTubeId");
        mThirdAreaId = SPFUtil.getValue(this, "ThirdAreaId");
        mGvPhoto.setFocusable(false);
        mOrderEvaluateAda = new EvaluatePhotoAda(this, photos);
        mGvPhoto.setAdapter(mOrderEvaluateAda);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell just past the last photo (position == photos.size()) acts as the add
                // cell. The picker is asked only for the slots left out of 8, so with 3 photos it
                // allows 5 more; with 8 photos the click does nothing. The request code is 1000.
                if (position == photos.size() && photos.size() != 8)
                    PhotoPicker.builder()
                            .setPhotoCount(8 - photos.size())
                            .setShowCamera(true)
                            .start(ComplaintsPraiseActivity.this, 1000);
            }
        });
        mRgIdentity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read from the group rather than from checkedId; any other id
                // leaves the value unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_yezhu:
                        FeedbackIdentity = 0;
                        break;
                    case R.id.rb_wuguan:
                        FeedbackIdentity = 1;
                        break;
                }
            }
        });
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_praise:
                        FeedbackType = 2;
                        break;
                    case R.id.rb_complaint:
                        FeedbackType = 3;
                        break;
                }
            }
        });

        // The subscriber is added to the inherited subscription before the request is subscribed.
        MySubscriber<Double> subscriber = new MySubscriber<Double>(this) {
            @Override
            public void onNext(Double o) {
                // The pattern prints a whole number with no decimal part, so a total of 123.6 is
                // shown as 124.
                DecimalFormat df = new DecimalFormat("######0");
                mTvIntegral.setText(df.format(o));
            }
        };
        subscription.add(subscriber);
        RestApi.get()
                .getMyPoint(NetUtil.getToken(), SPFUtil.getValue(this, "ThirdAreaId"))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<MyPointBean, Observable<Double>>() {
                    @Override
                    public Observable<Double> call(MyPointBean e) {
                        return e.getReturnCode().equals("200") ? Observable.just(Double.valueOf(e.getData().getTotalIntegral()))
                                : Observable.error(new Throwable("" + e.getMsg()));
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * Any non-null result intent is treated as a picker result, and its SELECTED_PHOTOS paths are
     * appended to the photos already chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择图片返回
        if (data != null) {
            photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            mOrderEvaluateAda.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // With no photos there is nothing to upload, so the form is sent directly and no
                // loading indicator is shown from here.
                if (photos.size() == 0) {
                    feedBack();
                } else {
                    // The loading indicator shown here is dismissed by feedBack, or in the
                    // non-200 branches below.
                    Loading.show(this, R.string.loading);
                    //图片上传
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    // Every path becomes its own part named "photo" with the file's name, and all
                    // parts go out in a single upload request.
                    for (String photo : photos) {
                        File file = new File(photo);
                        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        builder.addFormDataPart("photo", file.getName(), photoBody);
                    }
                    RestApi.get().upLoadImg(builder.build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new XSubscriber<PhotoBean>() {
                                @Override
                                public void onNext(PhotoBean o) {
                                    super.onNext(o);
                                    // On 200 the reply is kept so feedBack can read the image ids,
                                    // and feedBack closes the indicator itself. The 401 and other
                                    // branches must close it here because feedBack is never
                                    // reached.
                                    if ("200".equals(o.getReturnCode())) {
                                        photoBean = o;
                                        feedBack();
                                    } else if ("401".equals(o.getReturnCode())) {
                                        showToast("用户授权失败");
                                        Loading.dismiss();
                                    } else {
                                        MyUtils.t(o.getMsg());
                                        Loading.dismiss();
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Only the name is required; an empty content string is still sent. The indicator is dismissed
     * on an empty name in case the upload path opened it.
     */
    private void feedBack() {
        String content = mEtContent.getText().toString().trim();
        String name = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Loading.dismiss();
            showToast("请输入投诉/表扬相关的人");
        } else {
            ParamsBuilder builder = ParamsBuilder.builder();
            builder.add("FeedbackType", FeedbackType);
            builder.add("Content", content);
            builder.add("FeedbackObject", name);
            builder.add("FeedbackIdentity", FeedbackIdentity);
            builder.add("ThirdAreaId", mThirdAreaId);
            builder.add("SecondTubeId", mSecondTubeId);
            List<String> photoIds = new ArrayList<>();
            // ImageFiles is added only when photos were chosen and the upload returned at least
            // one id; otherwise the field is left out of the request.
            if (photos.size() != 0 && photoBean != null && photoBean.getData().size() != 0) {
                for (PhotoBean.DataBean bean : photoBean.getData())
                    photoIds.add(bean.getId());
                builder.add("ImageFiles", photoIds);
            }
            // create() yields the encoded body as an Observable, and flatMap posts it with the
            // current token.
            builder.create()
                    .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                        @Override
                        public Observable<PostSuccessBean> call(RequestBody body) {
                            return RestApi.get().feedBack(NetUtil.getToken(), body);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<PostSuccessBean>(this) {
                        @Override
                        public void onNext(PostSuccessBean postSuccessBean) {
                            // The indicator closes on any reply code, but only a 200 reply ends
                            // the screen; any other code shows the server message and keeps the
                            // form for another try.
                            Loading.dismiss();
                            if ("200".equals(postSuccessBean.getReturnCode())) {
                                MyUtils.t("表扬(投诉)成功！");
                                finishAndBack();
                            } else {
                                MyUtils.t(postSuccessBean.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * An empty intent with RESULT_OK lets the caller tell that a submission went through.
     */
    private void finishAndBack() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
