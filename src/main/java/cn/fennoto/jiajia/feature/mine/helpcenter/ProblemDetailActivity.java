/*
 * Shows one help topic's web page in the WebView of the donation-detail layout, with that layout's
 * help button hidden; the address arrives as the problemUrl extra. onCreate reads the address and
 * calls initView, which passes it to loadData. loadData starts the load and turns on JavaScript,
 * file access and DOM storage. It then attaches a chrome client that drives a progress bar and a
 * page client that keeps followed links in the same WebView.
 */
package cn.fennoto.jiajia.feature.mine.helpcenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.utils.ToolbarHelper;

public class ProblemDetailActivity extends BaseActivity {
    @BindView(R.id.wv_love)
    WebView wvLove;
    @BindView(R.id.btn_help)
    Button btnHelp;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_donation_detail);
        ButterKnife.bind(this);
        btnHelp.setVisibility(View.GONE);
        ToolbarHelper.setup(this, getString(R.string.str_problem_detail), R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Taken as given, with no check or rewriting before it reaches loadUrl.
        url = getIntent().getStringExtra("problemUrl");
        initView();
    }

    private void initView() {
        loadData(url);
    }

    private void loadData(String url) {
        // Final so the chrome client can update it from later progress callbacks.
        final ProgressBar bar = (ProgressBar) findViewById(R.id.my_profile_tracker);
        wvLove.loadUrl(url);
        wvLove.getSettings().setJavaScriptEnabled(true);
        wvLove.getSettings().setAllowFileAccess(true);
        wvLove.getSettings().setDomStorageEnabled(true);
        wvLove.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is set GONE at 100 and made visible again below when a later page starts
                // loading.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    // Changes visibility only when the bar is not already showing.
                    if (View.VISIBLE != bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    bar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        //设置内置的WebViewCleint
        wvLove.setWebViewClient(new WebViewClient() {
        });
        wvLove.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在当前WebView中加载跳转的链接
                wvLove.loadUrl(url);
                // Returning true marks the link as handled, since the loadUrl call above has
                // already opened it in this WebView.
                return true;
            }
        });
    }
}
