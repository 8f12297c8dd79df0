/*
 * Configures a screen's toolbar. Every overload finds it by the view id R.id.toolbar in the
 * activity's current layout, and finds a title text view as well when a title is given. The
 * overloads differ in whether the toolbar becomes the support action bar and whether a navigation
 * icon, description and click handler are attached. setStatusColor tints the status bar only on
 * newer platform levels.
 */
package cn.fennoto.jiajia.utils;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.fennoto.jiajia.R;

/**
 * toolbar 标题工具类.
 */
public class ToolbarHelper {
    public static void setup(AppCompatActivity activity, String title, int id,View.OnClickListener onClickListener){
        // Both views must exist in the activity's layout; otherwise the lookup returns null and
        // the calls that follow throw.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        final TextView textView = (TextView) activity.findViewById(R.id.tv_title);
        textView.setText(title);
        toolbar.setNavigationIcon(id);
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    public static void setup (AppCompatActivity activity){
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
    }

    public static void setup(AppCompatActivity activity, String title){
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        final TextView textView = (TextView) activity.findViewById(R.id.tv_title);
        textView.setText(title);
        activity.setSupportActionBar(toolbar);
    }

    public static void setup(AppCompatActivity activity,String title,String titleRight,View.OnClickListener onClickListener){
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        final TextView textView = (TextView) activity.findViewById(R.id.tv_title);
        textView.setText(title);
        activity.setSupportActionBar(toolbar);
        toolbar.setNavigationContentDescription(titleRight);
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    public static void setStatusColor(Window window, int color){
        // The check is strictly greater than Lollipop, so API 21 itself is skipped. Devices whose
        // manufacturer string matches the given name, ignoring case, are skipped too.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && !Build.MANUFACTURER.equalsIgnoreCase("huawei")){
            window.setStatusBarColor(color);
        }
    }
}
