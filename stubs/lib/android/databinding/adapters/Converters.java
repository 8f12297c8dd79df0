package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the data binding runtime library's adapters: a colour where a Drawable is bound.
 */
public class Converters {

    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
