package android.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for the data binding runtime library's adapters: "android:text". The text is only set
 * when it differs, so an EditText being typed into keeps its cursor and fires no watcher.
 */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
