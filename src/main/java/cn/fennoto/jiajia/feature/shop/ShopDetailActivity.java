/*
 * Shows a merchant's page in a web view and turns taps on certain links into native screens.
 * onCreate reads the shop id extra, binds the views, then wires up the toolbar and the web view.
 * The web view client checks each URL it is asked to load. It either starts the goods-list or
 * goods-detail activity, or loads the URL itself. Scrolling the page fades the toolbar from clear
 * to opaque, and a pay-success event closes the screen.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.utils.SmartBarUtils;
import cn.fennoto.jiajia.widget.CustomWebView;

/***
 * 商家详情
 */
public class ShopDetailActivity extends BaseActivity implements CustomWebView.OnScrollChangeListener {
    public static final String SHOP_ID = "SHOP_ID";
    @BindView(R.id.webView)
    CustomWebView webView;
    private String id;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Read before initWebView, which builds the merchant page URL from it and forwards it as
        // ShopId.
        id = getIntent().getStringExtra(SHOP_ID);
        // Binding must come before initListener and initWebView, which use mToolbar and webView.
        ButterKnife.bind(this);
        SmartBarUtils.hide(getWindow().getDecorView());
        initListener();
        initWebView();
    }

    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private final String GOODSLIST = "GoodsList";
    private final String GOODDETAIL = "/GoodDetail";

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("WebView", url);
                if (url.contains("http://www.mall-host.example:8081/H5/Merchant/") && url.contains(GOODSLIST)) {
                    Intent intent = new Intent(ShopDetailActivity.this, ShopGoodsResultAct.class);
                    intent.putExtra("KEYWORD", "");
                    // The shop name is not held here; it is passed on from the extra this activity
                    // was started with.
                    intent.putExtra("ShopId", id);
                    intent.putExtra("SHOP_NAME", getIntent().getStringExtra("SHOP_NAME"));
                    startActivity(intent);
                } else if (url.contains("http://www.mall-host.example:8081/H5/Mall/Goods/") && url.contains(GOODDETAIL)) {
                    // Strips the prefix and the suffix to leave the goods id, e.g.
                    // .../H5/Mall/Goods/42/GoodDetail gives 42; this local id hides the shop id
                    // field.
                    String id = url.replace("http://www.mall-host.example:8081/H5/Mall/Goods/", "")
                            .replace(GOODDETAIL, "");
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("GOODS_ID", id);
                    mContext.startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setOnScrollChangeListener(this);
        webView.loadUrl("http://www.mall-host.example:8081/H5/Merchant/" + id);
    }

    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        if (event.msg != null) {
            // Only the pay-success message from the payment screen closes this activity; a null or
            // other message reaches only the base handler.
            if (event.msg.equals("SelectPayActivity" + "_" + "PAY_SUCCESS")) {
                finish();
            }
        }
    }

    // ==============顶部导航按钮变化==================================================================
    private boolean isHadSetNotTrans;// 是否执行过一次方法

    /**
     * Scroll distance over which the toolbar goes from transparent to opaque.
     */
    private final int imageHeight = 400;

    /**
     * Maps the scroll distance to toolbar alpha. At 0 or less the toolbar is transparent with the
     * detail back icon. From 1 to 400 the alpha is 255 times the distance over 400, so 200 gives
     * 127. Past 400 the toolbar is opaque with the left-arrow icon.
     */
    @Override
    public void onScrollChange(int mScrolledYDistance) {
        if (mScrolledYDistance <= 0) { // 设置标题的背景颜色
            isHadSetNotTrans = true;
            mToolbar.setNavigationIcon(R.mipmap.ic_return_detail);
            mToolbar.setBackgroundColor(Color.argb((int) 0, 36, 147, 235));
        } else if (mScrolledYDistance > 0 && mScrolledYDistance <= imageHeight) {
            isHadSetNotTrans = true;
            float scale = (float) mScrolledYDistance / (imageHeight);
            float alpha = (255 * scale);
            mToolbar.setBackgroundColor(Color.argb((int) alpha, 36, 147, 235));
        } else {
            // isHadSetNotTrans is set by the first two branches, so the opaque colour and icon
            // change are applied once each time the scroll crosses 400, not on every scroll event
            // past it.
            if (isHadSetNotTrans) {
                isHadSetNotTrans = false;
                mToolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
                mToolbar.setBackgroundColor(Color.argb((int) 255, 36, 147, 235));
            }
        }
    }
}
