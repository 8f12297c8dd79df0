/*
 * Account screen that routes taps to the password, profile, security, owner-certification and
 * room-certification screens, and also logs out and changes the avatar. An avatar change goes from
 * a bottom popup through a runtime permission check to either the camera or a single-photo picker.
 * The image then passes through a 500x500 crop activity whose output path is kept in imagePath,
 * and finally into upIcon, which uploads the file and binds the returned photo id to the member.
 * onActivityResult dispatches each stage by request code, so fileName and imagePath must be set by
 * the earlier step before a later one reads them.
 */
package cn.fennoto.jiajia.feature.mine.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.login.IdentifyActivity;
import cn.fennoto.jiajia.feature.login.login.LoginActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Icon;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.net.bean.User.DataBean.MemberBean;
import cn.fennoto.jiajia.utils.BitmapUtils;
import cn.fennoto.jiajia.utils.SPFUtil;
import cn.fennoto.jiajia.utils.ToolbarHelper;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 账号管理页面
 */
public class AccountManagementActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_title_right) TextView mTvTitleRight;
    @BindView(R.id.tv_change_icon) TextView mTvChangeIcon;
    @BindView(R.id.tv_modify_pwd) TextView mTvModifyPwd;
    @BindView(R.id.tv_persion_info) TextView mTvPersionInfo;
    @BindView(R.id.tv_account_security) TextView mTvAccountSecurity;
    @BindView(R.id.tv_owner_certification) TextView mTvOwnerCertification;
    @BindView(R.id.tv_certification_room) TextView mTvCertificationRoom;
    @BindView(R.id.activity_account_management) LinearLayout mActivityAccountManagement;
    @BindView(R.id.btn_login) Button mBtnLogin;
    private PopupWindow mPopupWindow;
    /**
     * 1 and 2 tag the camera and crop results; 3 and 4 tag the camera and storage permission
     * requests. The photo picker uses the literal 233 instead.
     */
    private final int REQ_TAKEPHOTO = 1, REQ_ZOOM = 2, PERMISSION_TAKE = 3, PERMISSION_OPEN = 4;
    /**
     * Only the name, relative to the external storage root. takePhoto sets it, and the
     * REQ_TAKEPHOTO branch rebuilds the capture file from it.
     */
    private String fileName;
    /**
     * The file that upIcon uploads. startPhoneZoom sets it to the crop output before the crop
     * starts; the request-code-1000 branch sets it to a picked path.
     */
    private String imagePath;
    /**
     * Cached in onCreate. It supplies the credentials and id for upIcon and the extras for room
     * certification.
     */
    private User.DataBean.MemberBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        ButterKnife.bind(this);
        ToolbarHelper.setup(this, getString(R.string.account_management), R.mipmap.icon_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        initEvent();
        // The popup is built once here and reused each time tv_change_icon is tapped.
        initPopu();
    }

    private void initEvent() {
        mBean = MemberBean.getMember().getUserData();
    }

    private void initPopu() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.popu_select_photo_style, null);
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Resets the window alpha to 1 on every dismissal, whichever button or outside tap caused
        // it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // If camera permission is missing, it is requested under PERMISSION_TAKE, and
                // onRequestPermissionsResult calls takePhoto once it is granted.
                if (ContextCompat.checkSelfPermission(AccountManagementActivity.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AccountManagementActivity.this, new String[]{Manifest.permission.CAMERA},
                            PERMISSION_TAKE);
                } else {
                    takePhoto();
                }
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // The album path needs external-storage write permission and follows the same
                // pattern under PERMISSION_OPEN.
                if (ContextCompat.checkSelfPermission(AccountManagementActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AccountManagementActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_OPEN);
                } else {
                    openAlbum();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }


    public void openAlbum() {
        // One photo, no camera tile and no GIFs; the selection returns to onActivityResult under
        // request code 233.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setShowGif(false)
                .start(this, 233);
    }

    public void takePhoto() {

        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The millisecond timestamp prefix gives each capture a new name, so an earlier photo is
        // not overwritten.
        fileName = (System.currentTimeMillis() + "jiajia.jpg");

        // The camera writes the full image to this file. The code does not read the photo from the
        // returned intent; onActivityResult rebuilds the path from fileName.
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));

        startActivityForResult(takeIntent, REQ_TAKEPHOTO);
    }

    @OnClick({R.id.tv_change_icon, R.id.tv_modify_pwd, R.id.tv_persion_info, R.id.tv_account_security,
            R.id.tv_owner_certification, R.id.tv_certification_room, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_icon:
                // 弹出拍照/相册选择（initPopu 中建好）
                mPopupWindow.showAtLocation(mActivityAccountManagement, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_modify_pwd:
                startActivity(new Intent(mContext, ModifyPwdActivity.class));
                break;
            case R.id.tv_persion_info:
                startActivity(new Intent(mContext, PersionInfoActivity.class));
                break;
            case R.id.tv_account_security:
                startActivity(new Intent(mContext, AccountSecurityActivity.class));
                break;
            case R.id.tv_owner_certification:
                Intent intent = new Intent(mContext, OwnerCertificationActivity.class);
                // Passes the whole member data bean to the certification screen under this key.
                intent.putExtra("cn.fennoto.jiajia.utilsto_owner_certification_user", MemberBean.getMember().getUserData());
                startActivity(intent);
                break;
            case R.id.tv_certification_room:
                // 认证房间即 IdentifyActivity，它从这三个 extra 取用户
                Intent rooms = new Intent(this, IdentifyActivity.class);
                rooms.putExtra("cn.fennoto.jiajia.utilsto_identify_username", mBean.getUserName());
                rooms.putExtra("cn.fennoto.jiajia.utilsto_identify_userid", mBean.getId());
                rooms.putExtra("cn.fennoto.jiajia.utilsto_identify_token", mBean.getDynamicToken());
                startActivity(rooms);
                break;
            case R.id.btn_login:
                // Logout clears the in-memory member, wipes shared preferences and stops push. It
                // then starts login in a fresh task that clears this one, so Back cannot return to
                // the signed-in screens.
                MemberBean.getMember().clearUserData();
                SPFUtil.clean(this);
                JPushInterface.stopPush(this);
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                this.finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch runs before the result-code check and only for request code 1000. It uploads
        // the first returned path directly, with no crop step.
        if (data != null && requestCode == 1000) {
            ArrayList<String> imgPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            imagePath = imgPaths.get(0);
            upIcon();
        }

        // Returns on any result other than RESULT_OK, including a cancelled camera, picker or
        // crop.
        if (resultCode != Activity.RESULT_OK) {//当点击返回按钮时返回，不进行任何操作
            return;
        }
        // 233 (picker) and REQ_TAKEPHOTO (camera) both lead into the crop. REQ_ZOOM then uploads
        // the file that startPhoneZoom placed in imagePath.
        switch (requestCode) {
            case 233:
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is used, which matches the picker's one-photo
                    // limit.
                    startPhoneZoom(Uri.fromFile(new File(paths.get(0))));
                }
                break;
            case REQ_ZOOM:
                upIcon();
                break;
            case REQ_TAKEPHOTO:
                File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName);
                Uri uri;
                //androidN的文件读写更严格
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority string must match a FileProvider declared for the app, or
                    // getUriForFile throws.
                    uri = FileProvider.getUriForFile(this, "cn.fennoto.jiajia.fileProvider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                startPhoneZoom(uri);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {//请求被中断或取消，无结果
            return;
        }
        if (requestCode == PERMISSION_OPEN) {//根据请求码处理授权结果
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//第0项是所请求权限的结果
                openAlbum();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//权限被拒绝
                showToast("应用无法获取打开相册权限，请先在应用管理中允许然后再操作！");
            }
        } else if (requestCode == PERMISSION_TAKE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showToast("应用无法获取打开相机权限，请先在应用管理中允许然后再操作！");
            }
        }
    }

    /**
     * Two chained calls. First it uploads the file at imagePath as the multipart part "photo".
     * Then it takes the id of the first returned photo and calls upIcon with basic credentials
     * built from the user name and dynamic token, plus the member id.
     */
    private void upIcon() {
        setLoading(true);
        File file = new File(imagePath);
        // The file itself becomes the request body, so the image is streamed from disk rather than
        // decoded into memory.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("photo", file.getName(), photoRequestBody);
        RestApi.get().upLoadImg(builder.build())
                .flatMap(new Func1<PhotoBean, Observable<Icon>>() {
                    @Override
                    public Observable<Icon> call(PhotoBean photoBean) {

                        return RestApi.get().upIcon(Credentials.basic(mBean.getUserName(), mBean.getDynamicToken()),
                                mBean.getId(), photoBean.getData().get(0).getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Icon>(this) {
                    @Override
                    public void onNext(Icon icon) {
                        // The return code is compared as a string. Only "200" changes anything;
                        // "401" and every other code are ignored.
                        switch (icon.getReturnCode()) {
                            case "200":
                                mBean.setAvatar(icon.getData());
                                // Saved right after setAvatar, so the stored user data carries the
                                // new avatar URL from the response.
                                mBean.saveUserData();
                                showToast("头像修改成功！");
                                break;
                            case "401":

                                break;
                            default:
                                break;
                        }
                    }

                });
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 500x500 JPEG. Output goes to a new file in
     * the external storage root, so the source file is left untouched. With
     * return-data false the result is read from that file rather than from the returned intent.
     */
    public void startPhoneZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("scale", true);

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 500);

        intent.putExtra("outputY", 500);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);

        // Overwriting imagePath here, before the crop runs, is what makes the REQ_ZOOM branch
        // upload the cropped output instead of the original image.
        imagePath = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "jiajia_crop.jpg").getPath();

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));

        // With return-data false, the result is read from the EXTRA_OUTPUT file written at
        // imagePath.
        intent.putExtra("return-data", false);

        startActivityForResult(intent, REQ_ZOOM);

    }


}
