/*
 * Shows one goods item by loading its web page into a CustomWebView while separately fetching the
 * same item's detail over REST. The fetched GoodsDetail is shared state: the shop link, the
 * collect toggle and the selection popup all return early until it arrives. Add-to-cart and
 * buy-now open the same PopSelectGoods, which reports the chosen variant and quantity back through
 * onAddCartReq or onBuyNowReq. Buy-now has the server price the order and passes the result as
 * JSON to ConfirmOrderActivity. Scrolling the page fades the toolbar in, and a pay-success event
 * closes the screen.
 */
package cn.fennoto.jiajia.feature.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.base.BaseActivity;
import cn.fennoto.jiajia.base.Loading;
import cn.fennoto.jiajia.event.MainEvent;
import cn.fennoto.jiajia.feature.WebUtilWithToobarAct;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.feature.model.data.request.CartRequest;
import cn.fennoto.jiajia.feature.model.data.response.ResponseBody;
import cn.fennoto.jiajia.feature.model.http.HttpFunc;
import cn.fennoto.jiajia.feature.pop.PopSelectGoods;
import cn.fennoto.jiajia.feature.shop.cart.CartAct;
import cn.fennoto.jiajia.feature.shop.confirm.ConfirmOrderActivity;
import cn.fennoto.jiajia.net.MySubscriber;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.GoodsDetail;
import cn.fennoto.jiajia.net.bean.OrderCalculate;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SmartBarUtils;
import cn.fennoto.jiajia.widget.CustomWebView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the popup listener to receive the user's variant and quantity choice, and the web
 * view's scroll listener to drive the toolbar fade.
 */
public class GoodsDetailActivity extends BaseActivity implements PopSelectGoods.OnSelectGoodsListener, CustomWebView.OnScrollChangeListener {
    /**
     * onCreate reads this extra once into id, and both the REST calls and the page URL use that
     * value.
     */
    public static final String GOODS_ID = "GOODS_ID";

    /**
     * These markers are searched for in intercepted page URLs: ATTRIBUTES links open the selection
     * popup and EVALUATELIST links open a separate reviews screen.
     */
    private final String ATTRIBUTES = "Attributes";
    private final String EVALUATELIST = "EvaluateList";

    @BindView(R.id.webView)
    CustomWebView webView;
    @BindView(R.id.btn_collect)
    Button btnCollect;

    @OnClick(R.id.btn_add_cart)
    void addCard() {
        // Mode 1 is for adding to the cart, buy passes 2, and the attributes link inside the page
        // passes 0.
        showPop(1);
    }

    @OnClick(R.id.btn_now_buy)
    void buy() {
        showPop(2);
    }

    @OnClick(R.id.btn_shop)
    void gotoShop() {
        // The detail is null until getGoodsDetail's response arrives, so a tap before then does
        // nothing instead of dereferencing it.
        if (goodsDetail == null) {
            return;
        }
        mContext.startActivity(new Intent(mContext, ShopDetailActivity.class)
                .putExtra("SHOP_NAME", goodsDetail.getData().getShopName())
                .putExtra("SHOP_ID", goodsDetail.getData().getShopId()));
    }

    /**
     * This is null until the first response, and it is replaced only by getGoodsDetail; collect
     * and unCollect change its collect flag in place.
     */
    private GoodsDetail goodsDetail;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        id = getIntent().getStringExtra(GOODS_ID);
        // Binding must come before initListener and initWebView, which use the bound views, and
        // before any response can reach setCollect.
        ButterKnife.bind(this);

        SmartBarUtils.hide(getWindow().getDecorView());

        // The request is asynchronous and its result is delivered on the main thread, so the
        // listeners set next can fire while goodsDetail is still null.
        getGoodsDetail();
        initListener();
        initWebView();
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cart)
    ImageView imgCart;


    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CartAct.class));
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (goodsDetail == null) {
                    return;
                }
                // The toggle follows the server-reported flag, which changes locally only after
                // the server confirms a collect or uncollect call.
                if (goodsDetail.getData().isHasCollect()) {
                    unCollect();
                } else {
                    collect();
                }
            }
        });
    }

    /**
     * This flag is true while the toolbar is in its transparent or fading state. It lets the
     * past-imageHeight branch swap icons once, instead of on every scroll event.
     */
    private boolean isHadSetNotTrans;

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("WebView", url);
                if (url.contains("http://www.mall.example:8081/H5/Mall/Goods/") && url.contains(ATTRIBUTES)) {
                    showPop(0);
                } else if (url.contains("http://www.mall.example:8081/H5/Mall/Goods/") && url.contains(EVALUATELIST)) {
                    WebUtilWithToobarAct.startH5(mContext, "评价", url);
                } else {
                    view.loadUrl(url);
                }
                return true;

            }

        });
        webView.setOnScrollChangeListener(this);
        webView.loadUrl("http://www.mall.example:8081/H5/Mall/Goods/" + id);
    }

    /**
     * This is the scroll distance in pixels over which the toolbar alpha rises from 0 to 255.
     */
    private final int imageHeight = 400;

    private void getGoodsDetail() {
        setLoading(true);
        RestApi.get().getGoodsDetail(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsDetail>(this) {
                    @Override
                    public void onNext(GoodsDetail o) {
                        setLoading(false);
                        // The response is stored before setCollect, which reads the collect flag
                        // from it to pick the icon.
                        goodsDetail = o;
                        setCollect();
                    }

                });
    }

    private void collect() {
        RestApi.get().collect(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        Loading.dismiss();
                        // Only return code "200" counts as success; any other code shows the
                        // server's message and leaves the flag unchanged. Putting the constant
                        // first keeps a null code from throwing.
                        if ("200".equals(o.getReturnCode())) {
                            showToast("收藏成功");
                            goodsDetail.getData().setHasCollect(true);
                            setCollect();
                        } else {
                            showToast(o.getMsg());
                        }

                    }
                });
    }

    private void unCollect() {
        RestApi.get().unCollect(NetUtil.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        Loading.dismiss();
                        if ("200".equals(o.getReturnCode())) {
                            showToast("取消收藏成功");
                            goodsDetail.getData().setHasCollect(false);
                            setCollect();
                        } else {
                            showToast(o.getMsg());
                        }
                    }
                });
    }

    private void addCart(CartRequest request) {
        setLoading(true);
        RestApi.get().addCart(NetUtil.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<PostSuccessBean>(this) {
                    @Override
                    public void onNext(PostSuccessBean o) {
                        Loading.dismiss();
                        if ("200".equals(o.getReturnCode())) {
                            showToast("成功添加到购物车");
                        } else {
                            showToast(o.getMsg());
                        }

                    }
                });
    }

    /**
     * This redraws the collect button's top icon from the current flag. setBounds is required
     * because setCompoundDrawables draws using the drawable's own bounds, which are not set
     * automatically.
     */
    private void setCollect() {
        boolean isCollect = goodsDetail.getData().isHasCollect();

        Drawable drawable;
        if (isCollect) {
             drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_collected);
        } else {
             drawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_uncollected);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnCollect.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The popup is created lazily on first use and then reused, so it keeps the GoodsDetail it was
     * built with.
     */
    PopSelectGoods popSelectGoods;

    private void showPop(int type) {
        if (goodsDetail == null) {
            return;
        }
        if (popSelectGoods == null) {
            popSelectGoods = new PopSelectGoods(goodsDetail, this);
            popSelectGoods.setOnSelectGoodsListener(this);
        }
        // The popup is anchored to the root view with id activity_about_mine, and the type selects
        // its mode.
        popSelectGoods.show(findViewById(R.id.activity_about_mine), type);

    }

    @Override
    public void onAddCartReq(GoodsDetail.DataBean.SingleGoogsListBean bean, int num) {
        // The cart entry is made from the goods id, the chosen variant's id and the quantity.
        CartRequest request = new CartRequest(id, bean.getSingleGoodsId(), num);
        addCart(request);
    }

    @Override
    public void onBuyNowReq(GoodsDetail.DataBean.SingleGoogsListBean bean, int num) {
        setLoading(true);
        // The request body holds a SingleGoods list with one {SingleGoodsId, Quantity} entry, and
        // IsFromCart is 0 because this purchase skips the cart.
        List<Map> list = new ArrayList<>();
        Map map = new HashMap();
        map.put("SingleGoodsId", bean.getSingleGoodsId());
        map.put("Quantity", num);
        list.add(map);

        ParamsBuilder.builder()
                .add("SingleGoods", list)
                .add("IsFromCart", 0)
                .create()
                .flatMap(new Func1<RequestBody, Observable<ResponseBody<OrderCalculate>>>() {
                    @Override
                    public Observable<ResponseBody<OrderCalculate>> call(RequestBody requestBody) {
                        return RestApi.get().orderCalculate(NetUtil.getToken(), requestBody);
                    }
                })
                .map(new HttpFunc<OrderCalculate>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderCalculate>(this) {
                    @Override
                    public void onNext(OrderCalculate orderCalculate) {
                        Intent intent = new Intent(GoodsDetailActivity.this, ConfirmOrderActivity.class);
                        // The priced order is passed as a Gson JSON string under the "json" extra.
                        intent.putExtra("json", new Gson().toJson(orderCalculate));
                        startActivity(intent);
                    }
                });
    }


    @Override
    public void onEventMainThread(MainEvent event) {
        super.onEventMainThread(event);
        // The null check is needed because the message is compared by calling equals on it.
        if (event.msg != null && event.msg.equals("SelectPayActivity_PAY_SUCCESS")) {
            finish();
        }
    }

    // Toolbar fades from transparent to opaque over the first imageHeight pixels of scrolling
    @Override
    public void onScrollChange(int mScrolledYDistance) {

        // At the top of the page the toolbar is fully transparent and uses the icons meant for the
        // detail image.
        if (mScrolledYDistance <= 0) {
            isHadSetNotTrans = true;
            imgCart.setImageResource(R.mipmap.ic_cart_detail);
            mToolbar.setNavigationIcon(R.mipmap.ic_return_detail);
            mToolbar.setBackgroundColor(Color.argb(0, 0x24, 0x93, 0xeb));
        } else if ((mScrolledYDistance > 0) && (mScrolledYDistance <= imageHeight)) {
            isHadSetNotTrans = true;
            // For example, a 100-pixel scroll gives a scale of 0.25 and an alpha of 63.75, which
            // the cast truncates to 63, while 400 pixels gives 255.
            float scale = (float) mScrolledYDistance / imageHeight;
            float alpha = (255 * scale);
            mToolbar.setBackgroundColor(Color.argb((int) alpha, 0x24, 0x93, 0xeb));
        } else {
            // Past imageHeight the opaque style and its icons are applied once, and then skipped
            // until scrolling back re-arms the flag.
            if (isHadSetNotTrans) {
                isHadSetNotTrans = false;
                mToolbar.setNavigationIcon(R.mipmap.ic_life_arrow_left);
                imgCart.setImageResource(R.mipmap.ic_float_cart_samll);
                mToolbar.setBackgroundColor(Color.argb(0xff, 0x24, 0x93, 0xeb));
            }
        }
    }

}
