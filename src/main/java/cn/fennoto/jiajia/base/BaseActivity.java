/*
 * Gives every screen the BaseView behaviours and keeps it on the EventBus for its lifetime,
 * registering in onCreate and unregistering in onDestroy. Subclasses must call super in both
 * methods so the bus drops a destroyed activity and the loading dialog closes with it.
 */
package cn.fennoto.jiajia.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cn.fennoto.jiajia.R;
import cn.fennoto.jiajia.event.MainEvent;

import de.greenrobot.event.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * 所有界面的基类：注册 EventBus，提供加载提示、消息提示和回到登录页。
 */
public class BaseActivity extends AppCompatActivity implements BaseView {

    protected Context mContext;
    protected CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Built on the first setLoading(true) and reused after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * "我的家"把格子存成 MyHomeBean 的 JSON 数组；读回时前后补上这两段，成为 HomeBean 的 {"MyHome": [...]}。
     */
    protected String start = "{\"MyHome\":";
    protected String end = "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The empty onEventMainThread below gives every subclass a MainEvent handler, which the
        // bus delivers on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Closes a dialog that is still open before this activity's window goes away.
        setLoading(false);
        super.onDestroy();
    }

    /**
     * 子类按 event.msg 处理自己关心的事件。
     */
    public void onEventMainThread(MainEvent event) {
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(getString(R.string.loading));
            }
            // A finishing activity's window may no longer accept a dialog, so the show is skipped;
            // the dialog object is kept for reuse.
            if (!isFinishing()) {
                mProgressDialog.show();
            }
        } else if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 子类处理自己的数据（ManageAdsActivity 覆盖）。
     */
    public void handleData() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 登录失效：清空任务栈，打开启动页（登录页）。
     */
    @Override
    public void goLogin() {
        // This is the app's launcher intent, the same one the home screen starts.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
