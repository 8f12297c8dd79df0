/*
 * Lets fragments share the BaseView calls by forwarding loading and re-login to the host activity.
 * Each fragment stays registered on the EventBus from onCreate to onDestroy, so events reach it
 * even while its view is gone.
 */
package cn.fennoto.jiajia.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.fennoto.jiajia.event.MainEvent;

import de.greenrobot.event.EventBus;

/**
 * 所有 Fragment 的基类：注册 EventBus，加载提示和回到登录页交给所在的界面。
 */
public class BaseFragment extends Fragment implements BaseView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 子类按 event.msg 处理自己关心的事件。
     */
    public void onEventMainThread(MainEvent event) {
    }

    @Override
    public void setLoading(boolean loading) {
        // Does nothing when the fragment is detached (getActivity() is null) or when the host is
        // not a BaseView.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).setLoading(loading);
        }
    }

    @Override
    public void showToast(String msg) {
        // Skips the toast once the fragment has lost its context.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void goLogin() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).goLogin();
        }
    }
}
