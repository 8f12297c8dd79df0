/*
 * Keeps a single static ProgressDialog. show closes any earlier dialog before opening a new one,
 * and dismiss clears the field so the old dialog isn't held.
 */
package cn.fennoto.jiajia.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载对话框。
 */
public class Loading {

    private static ProgressDialog sDialog;

    public static void show(Context context, int msgId) {
        dismiss();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(context.getString(msgId));
        // Back cannot close it; only dismiss can.
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
