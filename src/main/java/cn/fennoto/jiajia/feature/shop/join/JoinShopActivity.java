/*
 * Collects a merchant application and submits it in several steps. The shop category and the
 * region come back from two child screens through startActivityForResult. The approval photo and
 * the logo are uploaded as soon as they are picked, and the server ids in their responses are kept
 * for later. On submit, onClick checks the inputs in a fixed order and shows the loading dialog.
 * It then either calls postInfo directly or first uploads the storefront photos, whose success
 * callback calls postInfo. The shared loading dialog is dismissed by whichever callback ends the
 * chain.
 */
package cn.fennoto.jiajia.feature.shop.join;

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
import cn.fennoto.jiajia.feature.shop.address.level.AdsLevelListActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.XSubscriber;
import cn.fennoto.jiajia.net.bean.ShopCategory;
import cn.fennoto.jiajia.utils.MyUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.fennoto.jiajia.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JoinShopActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_shop_name)
    EditText etShopName;
    @BindView(R.id.ll_choose_type)
    LinearLayout llChooseType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_business_scope)
    EditText etBusinessScope;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;
    @BindView(R.id.btn_post)
    Button btnPost;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.gv_logo)
    MyGridView gv_logo;
    @BindView(R.id.gv_photo_detail)
    MyGridView gv_photo_detail;


    private ShopCategory.DataBean mShopCategory;
    /**
     * Request codes for the two child screens. The photo pickers use the literal codes 1000, 2000
     * and 3000, so all five branches in onActivityResult stay distinct.
     */
    private final int AREA_REQ = 0X222;
    private final int SELECT_TYPE = 0X223;
    /**
     * Region text returned by the area screen. onClick uses it to check that a region was chosen,
     * and postInfo sends it as RegionName.
     */
    private String mergeName;
    private String mShopName;
    private String addressDetail;
    private String mScope;
    /**
     * Region ids from the area screen. postInfo reads indexes 0, 1 and 2 as Province, City and
     * District, so it needs at least three entries.
     */
    private ArrayList<String> ids;
    private ArrayList<String> photos = new ArrayList<String>();//审批照片
    private ArrayList<String> logoPhotos = new ArrayList<String>();//logo
    private ArrayList<String> detailPhotos = new ArrayList<String>();//外观照片
    private EvaluatePhotoAda orderEvaluateAda;
    private EvaluatePhotoAda logoAdapter;
    private EvaluatePhotoAda detailPhotoAdapter;

    /**
     * Upload responses: photoBean for the storefront photos (type 3), logoBean for the logo (type
     * 2) and checkPhotoBean for the approval photo (type 1). A null value means the current pick
     * has no successful upload yet.
     */
    private PhotoBean photoBean;
    private PhotoBean logoBean;
    private PhotoBean checkPhotoBean;

    private String path = "";
    private String type = "0";
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_in_shop);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this,
                getString(R.string.shop_apply),
                R.mipmap.ic_life_arrow_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        initView();
    }

    /**
     * The result is read in onActivityResult under AREA_REQ, from the "mergeName" and "ids"
     * extras.
     */
    @OnClick(R.id.ll_select_area)
    public void toAdsEdit() {
        startActivityForResult(new Intent(JoinShopActivity.this, AdsLevelListActivity.class),
                AREA_REQ);
    }

    @OnClick(R.id.ll_choose_type)
    public void toSelectType() {
        // The chosen category comes back under SelectShopTypeActivity.EXTRA_DATA.
        startActivityForResult(new Intent(this, SelectShopTypeActivity.class), SELECT_TYPE);
    }

    /**
     * The three photo lists are never reassigned. onActivityResult updates them in place and
     * then notifies the matching adapter.
     */
    private void initView() {
        gvPhoto.setFocusable(false);
        orderEvaluateAda = new EvaluatePhotoAda(this, photos);
        gvPhoto.setAdapter(orderEvaluateAda);
        orderEvaluateAda.setSinglePic();
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any cell opens a one-photo picker. Its result replaces the current photo.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .start(JoinShopActivity.this, 1000);
            }
        });



        logoAdapter = new EvaluatePhotoAda(this, logoPhotos);
        logoAdapter.setSinglePic();
        gv_logo.setAdapter(logoAdapter);
        gv_logo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .start(JoinShopActivity.this, 2000);
            }
        });

        detailPhotoAdapter = new EvaluatePhotoAda(this, detailPhotos);
        gv_photo_detail.setAdapter(detailPhotoAdapter);
        gv_photo_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View view1, int position, long id) {
                // only the trailing "add" cell opens the picker, up to 4 photos in total
                if (position == detailPhotos.size() && detailPhotos.size() != 4) {
                    PhotoPicker.builder()
                            .setPhotoCount(4 - detailPhotos.size())
                            .setShowCamera(true)
                            .start(JoinShopActivity.this, 3000);
                }
            }
        });

        btnPost.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. Only a non-null data Intent plus the request code decides
        // which branch runs.
        if (data != null) {
            if (requestCode == SELECT_TYPE) {
                mShopCategory = (ShopCategory.DataBean) data.getSerializableExtra(SelectShopTypeActivity.EXTRA_DATA);
                tvType.setText(mShopCategory.getTypeName());
            } else if (requestCode == AREA_REQ) {
                mergeName = data.getStringExtra("mergeName");
                ids = data.getStringArrayListExtra("ids");
                tvAddress.setText(mergeName);
            } else if (requestCode == 1000) {
                // The pick replaces the old one. Clearing the list and nulling checkPhotoBean
                // before the upload blocks submit until the new upload returns "200".
                photos.clear();
                checkPhotoBean = null;
                photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                orderEvaluateAda.notifyDataSetChanged();
                postImage(1, photos);
            } else if (requestCode == 2000) {
                // Same replace-then-upload sequence as the approval photo. logoBean stays null
                // until postImage(2) succeeds.
                logoPhotos.clear();
                logoBean = null;
                logoPhotos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                logoAdapter.notifyDataSetChanged();

                postImage(2, logoPhotos);
            } else if (requestCode == 3000) {
                // Storefront photos are appended rather than replaced, and they are not uploaded
                // here. Their upload waits for submit as type 3. The picker limit of 4 - size
                // keeps the total at 4 or fewer.
                detailPhotos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                detailPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_post:


                // The first failing check shows its toast, and the break leaves the switch without
                // submitting. The category and the region are checked before any text field is
                // read.
                if (mShopCategory == null) {
                    showToast("请选择类型");
                    break;
                }

                if (mergeName == null) {
                    showToast("请选择地址");
                    break;
                }

                mShopName = etShopName.getText().toString();
                if (TextUtils.isEmpty(mShopName)) {
                    showToast("请输入店铺名字");
                    break;
                }

                mPhone = etPhone.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast("请输入联系方式");
                    break;
                }

                mScope = etBusinessScope.getText().toString();
                if (TextUtils.isEmpty(mScope)) {
                    showToast("请输入经营范围");
                    break;
                }

                addressDetail = etAddressDetail.getText().toString();
                if (TextUtils.isEmpty(addressDetail)) {
                    showToast("请输入详细地址");
                    break;
                }

                // These checks look at the picked lists and the uploads. checkPhotoBean and
                // logoBean are filled when their upload callbacks return 200.
                if (photos.size() == 0 || checkPhotoBean == null) {
                    showToast("请选择审核材料照片");
                    break;
                }
                if(logoPhotos.size()==0 || logoBean == null){
                    showToast("请选择店铺logo");
                    break;
                }
                // This single loading dialog covers both branches below. postInfo's subscriber
                // dismisses it, or postImage does if the type 3 upload is rejected.
                Loading.show(this, R.string.loading);
                if(detailPhotos.size()==0){
                    postInfo();
                    break;
                }
                postImage(3, detailPhotos);

                break;
            default:
                break;
        }
    }


    /**
     * Builds one multipart body with a "photo" part for each local path, and uploads it. type only
     * decides where the response goes. For example, type 3 with two paths sends two parts, and on
     * "200" it stores photoBean and calls postInfo. Types 1 and 2 show their own loading dialog.
     */
    private void postImage(final int type, ArrayList<String> photos) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (String photo : photos) {
            File file = new File(photo);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    file);
            builder.addFormDataPart("photo", file.getName(), requestBody);
        }
        // For type 3 the loading dialog is already shown by onClick, and postInfo's callback
        // dismisses the loading.
        if(type==1||type==2){
            Loading.show(this, R.string.loading);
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
                        // On any code other than "200", the dialog is dismissed and the server
                        // message is shown. The matching bean stays null, so for types 1 and 2
                        // onClick keeps refusing to submit, and for type 3 postInfo never runs.
                        if ("200".equals(o.getReturnCode())) {
                            if(type==3) {
                                photoBean = o;
                                postInfo();
                            }else if (type == 1) {
                                checkPhotoBean = o;
                                Loading.dismiss();
                            }else if(type==2){
                                logoBean = o;
                                Loading.dismiss();
                            }
                        } else {
                            Loading.dismiss();
                            MyUtils.t(o.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends every form field plus the uploaded picture ids. It needs mShopCategory, mergeName,
     * three ids, and logoBean and checkPhotoBean each holding at least one data entry. onClick's
     * checks guarantee that the beans are non-null before it is reached.
     */
    private void postInfo() {
        ParamsBuilder builder = ParamsBuilder.builder();
        builder.add("ShopName", mShopName);
        builder.add("PhoneNumber", mPhone);
        builder.add("Province", ids.get(0));
        builder.add("City", ids.get(1));
        builder.add("District", ids.get(2));
        builder.add("RegionName", mergeName);
        builder.add("Address", addressDetail);
        builder.add("BusinessScope", mScope);
        builder.add("TypeId", mShopCategory.getId());

        // Joins the storefront ids with commas and then drops the trailing one. For example, ids
        // 11 and 12 give "11,12," and then "11,12". The size guard ensures there is at least one
        // id before deleteCharAt.
        StringBuilder photoIds = new StringBuilder();
        if(detailPhotos.size()!=0&&photoBean != null && photoBean.getData().size()!=0) {
            for (PhotoBean.DataBean dataBean : photoBean.getData()) {
                photoIds.append(dataBean.getId()).append(",");
            }
            photoIds.deleteCharAt(photoIds.length() - 1);
            builder.add("ShowPictureIds", photoIds.toString());
        }
        // Only the first returned id is sent, because the logo and approval pickers each allow one
        // photo.
        builder.add("ShopLogoId", logoBean.getData().get(0).getId());
        builder.add("PictureIds",checkPhotoBean.getData().get(0).getId());

        // create() emits the form body, and flatMap posts it with the user token. The result is
        // handled on the main thread.
        builder.create()
                .flatMap(new Func1<RequestBody, Observable<PostSuccessBean>>() {
                    @Override
                    public Observable<PostSuccessBean> call(RequestBody requestBody) {
                        return RestApi.get()
                                .postMerchants(NetUtil.getToken(), requestBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        Loading.dismiss();
                        // On "200" the screen closes. Otherwise it stays open with its inputs, so
                        // the user can retry.
                        if ("200".equals(postSuccessBean.getReturnCode())) {
                            finish();
                            showToast("提交成功");
                        } else {
                            showToast(postSuccessBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the base error handling runs, so a
                        // network failure does not leave it showing.
                        Loading.dismiss();
                        super.onError(e);
                    }
                });

    }
}
