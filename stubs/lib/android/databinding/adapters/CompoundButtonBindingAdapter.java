package android.databinding.adapters;

import android.widget.CompoundButton;

/**
 * Stand-in for the data binding runtime library's adapters: "android:checked", set only when it
 * differs, so an unchanged value fires no listener.
 */
public class CompoundButtonBindingAdapter {

    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
