/*
 * Shows an external web page under a toolbar whose title comes from the launching intent. Link
 * taps stay inside the same WebView, except `tel:` links, which go through a permission check and
 * a confirmation dialog before dialing. When the intent also carries an `ID`, a right-hand toolbar
 * action deletes that second-hand item through the REST API, then posts a refresh event and closes
 * the screen. The `webViews` field must be assigned from the layout before `initWebview` runs,
 * because every WebView setup step goes through it.
 */
package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 外部H5展示页面
 */

public class WebUtilWithToobarAct extends BaseActivity {

    public static final String TITLE_RESID = "TITLE_RESID";
    public static final String TITLE = "TITLE";
    public static final String ID = "ID";
    public static final String URL = "URL";
    private final String TEL_ACTION = "tel:";
    /**
     * Request code for the `CALL_PHONE` permission request; `onRequestPermissionsResult` reacts
     * only to this value.
     */
    private final int CALL_PHONE_CODE = 0x144;


    TextView title;
    Toolbar toolbar;
    WebView webview;
    TextView tvRight;

    /**
     * Number taken from the last intercepted `tel:` link; `callPhone` reads it later, after the
     * permission round trip.
     */
    String tel;
    private String secondId;

    /**
     * Neither launcher puts `TITLE_RESID`, so screens opened through them always take their title
     * from the `TITLE` string.
     */
    public static void startH5(Context context, String titleResIdInString, String url) {
        Intent intent = new Intent(context, WebUtilWithToobarAct.class);
        intent.putExtra(TITLE, titleResIdInString);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * 带有二手id
     *
     * @param context
     * @param url
     */
    public static void startH5(Context context, String titleResId, String url, String id) {
        Intent intent = new Intent(context, WebUtilWithToobarAct.class);
        intent.putExtra(TITLE, titleResId);
        intent.putExtra(URL, url);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * Needs the intent to carry extras, because `getExtras()` is read directly. `URL` gives the
     * page to load, and a non-null `ID` turns on the delete action.
     */
    private void initWebview() {
        String url = getIntent().getExtras().getString(URL);
        secondId = getIntent().getExtras().getString(ID);
        // `getInt` returns 0 for a missing key, so a zero or negative value falls back to the
        // plain `TITLE` string. An empty or null string leaves the layout's title untouched.
        int resId = getIntent().getExtras().getInt(TITLE_RESID);
        if (resId <= 0) {
            String string = getIntent().getExtras().getString(TITLE);
            if (string != null && string.length() > 0) {
                title.setText(string);
            }
        } else {
            title.setText(resId);
        }
        toolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webViews.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("urlll", url);

                // Matched case-insensitively at the start of the URL; such URLs are never loaded in
                // the WebView.
                if (url.toLowerCase().startsWith(TEL_ACTION)) {
                    // The link must have at least one character after the 4-character prefix, so a
                    // bare `tel:` is swallowed without dialing. For example, `tel:10086` leaves
                    // `tel` = `10086`.
                    if (url.length() > 5) {
                        tel = url.toLowerCase().replace(TEL_ACTION, "").trim();
                        Log.e("tel", tel);
                        checkPermission();
                    }
                } else {
                    // Other links load in this same WebView. Returning true tells the WebView the
                    // app handled the link itself.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler stops any page with a certificate error from loading.
                handler.cancel();
            }
        });
        /**
         * 使webView不开启缓存
         */
        webViews.getSettings().setAppCacheEnabled(false);
        webViews.getSettings().setBuiltInZoomControls(false);//设置是否启用内置，false
        webViews.getSettings().setSupportZoom(false);//是否支持缩放功能,但是当BuiltInZoomControls字段为false时该字段无意义
        webViews.getSettings().setDisplayZoomControls(false);//不显示放大缩小控件
        webViews.getSettings().setDefaultFontSize(40);

        //开启JavaScript 脚本
        webViews.getSettings().setJavaScriptEnabled(true);


        //加载需要显示的网页
        webViews.loadUrl(url);

        // The delete action and its confirmation exist only when the screen was opened with an
        // item id.
        if (secondId != null) {
            tvRight.setText("删除");
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebUtilWithToobarAct.this);
                    builder.setMessage("确定删除该二手信息？");
                    builder.setTitle("提示");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            postData();
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    /**
     * Runs the delete request on a new thread and delivers the result on the main thread. Only a
     * successful `onNext` posts the `refresh` event and finishes the activity; failures are left
     * to `MySubscriber`.
     */
    private void postData() {
        setLoading(true);
        RestApi.get().deleteInfomations(NetUtil.getToken(), secondId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean postSuccessBean) {
                        EventBus.getDefault().post(new MainEvent("refresh"));
                        finish();
                    }

                });
    }

    WebView webViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_with_toolbar);
        ButterKnife.bind(this);
        SPFUtil.setOpen(this, true);
        initEvent();
    }

    public void initEvent() {
        webview = (WebView) findViewById(R.id.webView);
        title = (TextView) findViewById(R.id.tv_title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        // `webViews` is the field that `initWebview` configures, so it has to be set before that
        // call.
        webViews = webview;
        initWebview();
    }


    /**
     * If `CALL_PHONE` is already granted, the dialog opens at once. Otherwise the system asks the
     * user, and `onRequestPermissionsResult` continues the flow.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_CODE);
        } else {
            callPhone();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALL_PHONE_CODE) {
            // An empty results array, which the system can return when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                showToast("未获取到权限，无法拨打电话");
            }
        }
    }

    private void callPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定向" + tel + "拨打电话？");
        builder.setTitle("提示");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(TEL_ACTION + tel));
                // Permission is checked again at dial time, because it can be revoked while the
                // dialog is open.
                if (ActivityCompat.checkSelfPermission(WebUtilWithToobarAct.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
            }
        });
        builder.create().show();
    }
}
