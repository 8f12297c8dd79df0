/*
 * Turns any throwable from a network call into a short user-facing message and logs it at the wtf
 * level under the tag error. The type is tested in a fixed order and the first match decides the
 * text. A RuntimeException passes its own message through, so a server message carried in one,
 * such as the one HttpFunc throws, reaches the user unchanged.
 */
package cn.fennoto.jiajia.feature.model.http;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import org.json.JSONException;

public final class HttpException {
    public static String handleException(Throwable e) {
        String msg;
        if (e instanceof SocketTimeoutException) {
            msg = "服务器过于繁忙，请稍后再试...";
        } else if (e instanceof ConnectException) {
            msg = "网络状态不佳...";
        } else if (e instanceof HttpRetryException) {
            msg = "请重试...";
        } else if (e instanceof SocketException) {
            msg = "连接断开...";
        } else if (e instanceof UnknownHostException) {
            msg = "无效地址...";
        } else if (e instanceof UnknownServiceException) {
            msg = "未知服务异常...";
        } else if (e instanceof RuntimeException) {
            msg = e.getMessage();
        } else if (e instanceof JSONException ||
                e instanceof JsonSyntaxException||
                 e instanceof ParseException) {
            msg = "数据解析异常...";
        } else {
            msg = "加载失败...";
        }

        Log.wtf("error", e);
        return msg;
    }

}
