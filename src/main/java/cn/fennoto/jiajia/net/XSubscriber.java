/*
 * Base subscriber whose onNext and onCompleted do nothing; on error it dismisses the loading
 * dialog and logs the throwable as a warning.
 */
package cn.fennoto.jiajia.net;

import android.util.Log;

import cn.fennoto.jiajia.base.Loading;

import rx.Subscriber;

/**
 * 不绑定界面的订阅者：出错时关闭加载框。
 */
public class XSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Loading.dismiss();
        Log.w("XSubscriber", e);
    }

    @Override
    public void onNext(T t) {
    }
}
