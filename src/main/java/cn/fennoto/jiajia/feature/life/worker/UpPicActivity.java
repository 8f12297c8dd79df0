/*
 * Lets a worker write a remark and attach photos to a maintenance record, or view them once they
 * have been submitted. initData reads "key_id" from the intent and fetches the record, and setData
 * then picks a mode. With no worker remark yet, the grid becomes a photo picker and the commit
 * button submits. Otherwise the button is hidden, the remark is locked and the grid opens the
 * saved images in a gallery. Submitting first uploads every chosen file in one multipart request,
 * then sends the returned image ids with the record id and remark in a second request.
 */
package cn.fennoto.jiajia.feature.life.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.GalleryActivity;
import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.life.bean.WeiXiuListBean;
import cn.fennoto.jiajia.feature.life.propertyrepair.EvaluatePhotoAda;
import cn.fennoto.jiajia.feature.life.propertyrepair.SeePhotoAda;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpPicActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.gv_photo)
    MyGridView mGvPhoto;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    private EvaluatePhotoAda orderEvaluateAda;
    /**
     * Local paths of picked photos, shared by reference with EvaluatePhotoAda and extended in
     * onActivityResult.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Maintenance record id from the key_id extra, used both to fetch the details and as
     * MaintainId on submit.
     */
    private String mKey_id;
    /**
     * Remark text captured when commit is pressed and sent as WorkerRemark.
     */
    private String mDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_file);
        ButterKnife.bind(this);


        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark is reported before a missing photo, and nothing is sent unless
                // both are present.
                mDetail = mEtInput.getText().toString();
                if (TextUtils.isEmpty(mDetail)) {
                    showToast("请输入详情描述");
                    return;
                }
                if (photos.size() == 0) {
                    showToast("请上传图片");
                    return;
                }
                postImage(0, photos);
            }
        });
    }

    private void postImage(int index, ArrayList<String> photos) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Each photo becomes a form part named photo that carries its file name, so one request
        // holds all the files.
        for (String photoPath : photos) {
            File file = new File(photoPath);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("photo", file.getName(), body);
        }

        // The dialog opened here is closed when the upload returns an error code or when the
        // second request answers.
        Loading.show(this, R.string.loading);
        RestApi.get().upLoadImg(builder.build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new XSubscriber<PhotoBean>() {
            @Override
            public void onNext(PhotoBean photoBean) {
                super.onNext(photoBean);
                Log.e("result", photoBean.getReturnCode());
                // The return code is compared as the string 200; any other code closes the dialog
                // and shows the server message.
                if ("200".equals(photoBean.getReturnCode())) {
                    // Join the uploaded image ids into a comma-separated list
                    List<PhotoBean.DataBean> data = photoBean.getData();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int j = 0; j < data.size(); j++) {
                        stringBuffer.append(data.get(j).getId()).append(",");
                    }
                    String s = stringBuffer.toString();
                    // Drops the trailing comma: ids 11 and 12 build "11,12," and leave "11,12".
                    s = s.substring(0, s.length() - 1);

                    postAll(s);
                } else {
                    Loading.dismiss();
                    MyUtils.t(photoBean.getMsg());
                }
            }

        });

    }

    private void postAll(String idS) {
        ParamsBuilder paramsBuilder = ParamsBuilder.builder();
        paramsBuilder.add("MaintainId", mKey_id);
        paramsBuilder.add("WorkerRemark", mDetail);
        // The joined ids are split back so ImageIds is added as a list: "11,12" becomes [11, 12].
        List<String> list = Arrays.asList(idS.split(","));
        paramsBuilder.add("ImageIds", list);
        // flatMap passes the built body to postWorks with the token, so the submit call begins
        // only once the body exists.
        paramsBuilder.create().flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
            @Override
            public Observable<PostSuccessBean> call(RequestBody requestBody) {
                return RestApi.get().postWorks(NetUtil.getToken(), requestBody);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<PostSuccessBean>(this) {
            @Override
            public void onNext(PostSuccessBean successBean) {
                Loading.dismiss();
                if ("200".equals(successBean.getReturnCode())) {
                    finish();
                    showToast("提交成功");
                } else {
                    showToast(successBean.getMsg());
                }

            }


        });

    }

    private void initData() {
        mKey_id = getIntent().getStringExtra("key_id");
        // Fetches the record on the io scheduler and hands its data to setData on the main thread
        // when the code is 200.
        RestApi.get().getWorlDetail(mKey_id, NetUtil.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new XSubscriber<WorkerPreDetail>() {
            @Override
            public void onNext(WorkerPreDetail detail) {
                super.onNext(detail);
                Log.e("result", detail.getReturnCode());
                if ("200".equals(detail.getReturnCode())) {
                    setData(detail.getData());
                } else {
                    MyUtils.t(detail.getMsg());
                }
            }
        });
    }

    private void setData(WeiXiuListBean.DataBean.MaintainsBean data) {
        // An empty remark means no work has been submitted yet, so the screen stays editable; a
        // saved remark switches it to read-only viewing.
        if (TextUtils.isEmpty(data.getWorkerRemark())) {
            orderEvaluateAda = new EvaluatePhotoAda(this, photos);
            mGvPhoto.setAdapter(orderEvaluateAda);
            mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the cell at index photos.size(), just past the last photo, opens the
                    // picker, and only while fewer than 8 photos are held: with 3 photos, tapping
                    // index 3 asks for up to 5 more. Request code 3000 is matched in
                    // onActivityResult.
                    if (position == photos.size() && photos.size() != 8) {
                        PhotoPicker.builder().setPhotoCount(8 - photos.size())
                                .setShowCamera(true).start(UpPicActivity.this, 3000);
                    }
                }
            });
        } else {

            mBtnCommit.setVisibility(View.GONE);
            final SeePhotoAda seePhotoAda = new SeePhotoAda(this, data.getImagesDone());
            mGvPhoto.setAdapter(seePhotoAda);
            mEtInput.setText(data.getWorkerRemark());
            mEtInput.setEnabled(false);
            // Relative image paths are prefixed with the image server address
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < data.getImagesDone().size(); i++) {
                // Paths that already contain the fixed server prefix are kept as they are, and the
                // others get it prepended, so the gallery gets full addresses in the same order as
                // the grid.
                if (data.getImagesDone().get(i).getRelativePath() != null && data.getImagesDone().get(i).getRelativePath().contains("http://www.service.example:8081/")) {
                    list.add(data.getImagesDone().get(i).getRelativePath());
                } else {
                    list.add("http://www.service.example:8081/" + data.getImagesDone().get(i).getRelativePath());
                }
            }
            mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GalleryActivity.show(UpPicActivity.this, list, position);

                }
            });
        }


    }

    private void initView() {
        ToolbarHelper.setup(this, "上传图片", R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3000 results that carry data are handled; the paths under SELECTED_PHOTOS
        // are added after the earlier picks instead of replacing them.
        if (data != null && requestCode == 3000) {
            photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            orderEvaluateAda.notifyDataSetChanged();
        }
    }
}
