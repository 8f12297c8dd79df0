/*
 * Records every TextWatcher added through addTextChangedListener in a local list, so
 * clearTextChangedListeners can remove them all in one call. removeTextChangedListener keeps the
 * list in step with the EditText.
 */
package cn.fennoto.jiajia.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 记录已添加的 TextWatcher，可以一次全部移除（列表复用时避免监听叠加）。
 */
public class ExtendedEditText extends EditText {

    /**
     * Created on first add; stays null until then.
     */
    private ArrayList<TextWatcher> mListeners;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // 父类构造期间也可能调用，此时列表尚未创建
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        // Adding the same watcher twice records it twice; each remove drops only one copy.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mListeners != null) {
            // Does nothing to the list if the watcher was never recorded.
            mListeners.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * 移除所有通过 addTextChangedListener 添加的监听
     */
    public void clearTextChangedListeners() {
        if (mListeners != null) {
            for (TextWatcher watcher : mListeners) {
                // Calls super directly, so the overridden remove does not change mListeners while
                // it is being iterated, which would throw ConcurrentModificationException.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
        }
    }
}
