/*
 * Base RxJava subscriber that links a request to an optional view: completion and any error both
 * switch the view's loading state off. Errors become a fixed message per exception type, shown as
 * a toast, except ResultException, which sends the view to login instead. Subclasses supply
 * onNext.
 */
package cn.fennoto.jiajia.net;

import android.util.Log;

import cn.fennoto.jiajia.base.BaseView;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class MySubscriber<T> extends Subscriber<T> {
    private BaseView mBaseView;

    public MySubscriber(BaseView BaseView) {
        this.mBaseView = BaseView;
    }

    @Override
    public void onError(Throwable e) {
        if (mBaseView != null) {
            mBaseView.setLoading(false);
        }
        // Every error is logged after this branch, including ResultException, which shows no
        // message.
        if (e instanceof HttpException) {
            onError("网络错误！");
        } else if (e instanceof JsonParseException) {
            onError("json转换格式错误！");
        } else if (e instanceof ConnectException) {
            onError("网络连接出错！");
        } else if (e instanceof ResultException) {
            if (mBaseView != null) {
                mBaseView.goLogin();
            }
        } else {
            onError("未知错误！");
        }
        Log.wtf("error", e);
    }

    /**
     * Subclasses may override this to handle the message themselves; with a null view the message
     * is dropped.
     */
    public void onError(String errorinfo) {
        if (mBaseView != null) {
            mBaseView.showToast(errorinfo);
        }
    }

    @Override
    public void onCompleted() {
        if (mBaseView != null) {
            mBaseView.setLoading(false);
        }
    }
}
