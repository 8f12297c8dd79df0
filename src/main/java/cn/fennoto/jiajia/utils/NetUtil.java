/*
 * Reads the member returned by User.DataBean.MemberBean.getMember().getUserData() to build request
 * credentials and identity values. getId and getRealName return an empty string instead of null or
 * empty text.
 */
package cn.fennoto.jiajia.utils;

import android.text.TextUtils;

import cn.fennoto.jiajia.net.bean.User;

import okhttp3.Credentials;

public class NetUtil {
    /**
     * Same string values as Constant.REQ_SUCC and REQ_EXPIRED.
     */
    public static final String SUCCESS_CODE = "200";
    public static final String TOKEN_CODE = "401";
    public static final int LIMIT = 15;

    public static String getToken() {
        User.DataBean.MemberBean memberBean = User.DataBean.MemberBean.getMember().getUserData();
        // OkHttp's Credentials.basic yields a Basic authorization header value: Basic followed by
        // the Base64 of user name, colon and dynamic token.
        String token = Credentials.basic(memberBean.getUserName(), memberBean.getDynamicToken());
        if (TextUtils.isEmpty(token))
            token = "";
        return token;
    }

    public static String getToken(String userid, String token) {
        return Credentials.basic(userid, token);
    }

    public static String getId() {
        User.DataBean.MemberBean memberBean = User.DataBean.MemberBean.getMember().getUserData();
        String merId = memberBean.getId();
        if (TextUtils.isEmpty(merId))
            merId = "";
        return merId;
    }

    public static String getRealName() {
        User.DataBean.MemberBean memberBean = User.DataBean.MemberBean.getMember().getUserData();
        String realName = memberBean.getRealName();
        if (TextUtils.isEmpty(realName))
            realName = "";
        return realName;
    }
}
