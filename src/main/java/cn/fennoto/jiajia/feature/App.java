/*
 * onCreate runs before any activity starts, so getContext is non-null for code that runs later,
 * and iwxapi is registered before any screen can use it.
 */
package cn.fennoto.jiajia.feature;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：保存全局 Context，初始化推送和微信支付。
 */
public class App extends Application {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static Context sContext;

    public IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context rather than this, since it lasts as long as the process.
        sContext = getApplicationContext();
        JPushInterface.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        iwxapi.registerApp(WX_APP_ID);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getContext() {
        return sContext;
    }
}
