/*
 * The calls that presenters make on any screen or fragment.
 */
package cn.fennoto.jiajia.base;

/**
 * 界面的公共能力：加载提示、消息提示、登录失效时回到登录页。
 */
public interface BaseView {

    void setLoading(boolean loading);

    void showToast(String msg);

    void goLogin();
}
