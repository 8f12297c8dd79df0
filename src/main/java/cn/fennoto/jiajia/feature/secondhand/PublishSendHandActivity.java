/*
 * Collects a second-hand posting (category, title, price, contact phone, description and up to
 * eight photos) and submits it in two steps. The category comes back from SelectSecondTypeActivity
 * and the photos from the photo picker, both through onActivityResult. Pressing post validates
 * each field in turn, copies the values into fields, shows a loading dialog and calls postImage,
 * which uploads all photos in one multipart request. Only after that upload returns "200" does
 * postInfo send the form with the returned photo ids, and the dialog closes on a rejected upload
 * or when the form reply arrives.
 */
package cn.fennoto.jiajia.feature.secondhand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.ForsaleCategory;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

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

public class PublishSendHandActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_choose_type)
    LinearLayout llChooseType;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_area)
    EditText etPrice;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_post)
    Button btnPost;

    /**
     * title, price, content and mPhone are filled by onClick just before submission and read later
     * by postInfo, so postInfo depends on that validation having run first.
     */
    private String title;
    private String price;
    private String content;
    private String mPhone;
    /**
     * Category picked on the selection screen; null until one is chosen, and posting is refused
     * while it is null.
     */
    private ForsaleCategory.DataBean.ListBean mShopCategory;
    private EvaluatePhotoAda orderEvaluateAda;
    /**
     * Request code for the category screen; onActivityResult compares against the same value 547.
     */
    private final int SELECT_TYPE = 547;
    /**
     * Local file paths of the chosen photos, shared with the grid adapter, so changes need
     * notifyDataSetChanged before they show.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Upload reply whose entry ids become the posting's MainImage list.
     */
    private PhotoBean photoBean;

    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_used);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, "发布", R.mipmap.ic_life_arrow_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initView();
    }

    @OnClick(R.id.ll_choose_type)
    public void toSelectType() {
        startActivityForResult(new Intent(PublishSendHandActivity.this, SelectSecondTypeActivity.class), SELECT_TYPE);
    }

    private void initView() {
        gvPhoto.setFocusable(false);
        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap on the position right after the last photo opens the picker; once 8 photos
                // are chosen the tap does nothing.
                if (position == photos.size()) {
                    if (photos.size() == 8) {

                    } else {
                        // The picker is limited to the remaining slots, e.g. with 3 photos chosen
                        // it allows 5 more, keeping the total at most 8.
                        PhotoPicker.builder()
                                .setPhotoCount(8 - photos.size())
                                .setShowCamera(true)
                                .start(PublishSendHandActivity.this, 1000);
                    }
                }
            }
        });
        btnPost.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, including the picker's 1000, is handled as a photo result;
        // backing out delivers null data, which is ignored, and the result code is not checked.
        if (requestCode == 547) {
            if (data != null) {
                // The extra is cast to the category bean that SelectSecondTypeActivity stored
                // under EXTRA_DATA.
                mShopCategory = (ForsaleCategory.DataBean.ListBean) data.getSerializableExtra(SelectSecondTypeActivity.EXTRA_DATA);
                tvType.setText(mShopCategory.getName());
            }
        } else {
            if (data != null) {
                // New picks are appended to the photos already chosen rather than replacing them.
                photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                orderEvaluateAda.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_post:
                // Checks run in screen order and stop at the first missing value with a prompt, so
                // one press shows at most one message.
                if (mShopCategory == null) {
                    showToast("请选择类型");
                    return;
                }
                title = etTitle.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                price = etPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    showToast("请输入价格");
                    return;
                }

                mPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入联系方式");
                    return;
                }
                content = et_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入描述");
                    return;
                }
                // At least one photo is required before anything is sent.
                if (photos == null || photos.size() == 0) {
                    showToast("请选择凭证");
                    return;
                }


                Loading.show(this, R.string.loading);
                // With the photo check above, this reaches postImage, and the form itself is sent
                // from the upload callback.
                if (photos.size() == 0 && path.equals("")) {
                    postInfo();
                } else {
                    if (photos.size() != 0) {
                        postImage();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void postImage() {
        // Every photo becomes a part named "photo" carrying its file name, all in a single
        // multipart body.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String path : photos) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("photo", file.getName(), requestBody);
        }

        RestApi.get().upLoadImg(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new XSubscriber<PhotoBean>() {

                    @Override
                    public void onNext(PhotoBean o) {

                        super.onNext(o);
                        Log.e("result", o.getReturnCode());
                        // Success keeps the reply for postInfo and continues the chain; otherwise
                        // the server message is shown and the dialog closed, leaving the typed
                        // form in place.
                        if ("200".equals(o.getReturnCode())) {
                            photoBean = o;
                            postInfo();
                        } else {
                            MyUtils.t(o.getMsg());
                            Loading.dismiss();
                        }

                    }
                });
    }

    private void postInfo() {
        ParamsBuilder builder = ParamsBuilder.builder();
        builder.add("Title", title);
        builder.add("Title", title);

        builder.add("ContactPhone", mPhone);
        builder.add("Profit", content);
        builder.add("CategoryId", mShopCategory.getId());
        builder.add("CategoryName", mShopCategory.getName());
        builder.add("Price", price);
        List<String> photoIds = new ArrayList<>();

        // MainImage is added only when photos were chosen and the upload reply listed at least one
        // entry, taking the ids in reply order.
        if (photos.size() != 0 && photoBean != null && photoBean.getData().size() != 0) {
            for (PhotoBean.DataBean data : photoBean.getData()) {
                photoIds.add(data.getId());
            }
            builder.add("MainImage", photoIds);
        }

        // create yields the body as an Observable, and flatMap chains the token-carrying
        // postInfomations call onto it so the form is sent only once the body exists.
        builder.create().flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
            @Override
            public Observable<PostSuccessBean> call(RequestBody requestBody) {
                return RestApi.get().postInfomations(NetUtil.getToken(),requestBody);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        // The dialog closes before the code is checked, so it goes away on both
                        // outcomes; "200" finishes the screen, anything else shows the server
                        // message and keeps the input.
                        Loading.dismiss();
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            finish();
                            showToast("提交成功");

                        } else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }
                });
    }

}
