/*
 * Thin wrapper over InputMethodManager for showing and hiding the soft keyboard. The constructor
 * toggles the keyboard, so every get call or new instance flips its visibility as a side effect.
 * The static closeKeybord creates no instance and does not toggle.
 */
package cn.fennoto.jiajia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputManager {

    private Context mContext;
    private InputMethodManager mImm;

    public static InputManager get(Context context){
        return new InputManager(context);
    }

    public InputManager(Context context) {
        mContext = context;
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        toggleSoftInput();
    }

    public void toggleSoftInput() {
        // 切换软键盘显示状态
        mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideSoftInput(EditText editText) {
        if (mImm.isActive()) {
            mImm.hideSoftInputFromWindow(editText.getWindowToken(),0);
        }
    }

    public void hideAllSoftInput() {
        if (mImm.isActive()) {
            // mContext must be an Activity, and peekDecorView returns null before the window's
            // decor view exists, so call this only once the screen is laid out.
            View view = ((Activity) mContext).getWindow().peekDecorView();
            mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
