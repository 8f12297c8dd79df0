package cn.fennoto.jiajia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The program's start, by hand (not one of the tests: its name keeps it out of "mvn test"):
 * the server stand-ins on loopback, then the launcher the manifest names, under Robolectric as
 * Android's host; prints what the first screen shows. README.md gives the command:
 * mvn -B test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StubServer.start();
        System.out.println("Server stand-in: " + System.getProperty(StubServer.API_URL_PROPERTY)
                + "  door service stand-in: " + System.getProperty(StubServer.DOOR_URL_PROPERTY));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        TestSupport.waitFor(() -> true);

        StringBuilder out = new StringBuilder("First screen: " + launcher.getSimpleName() + "\n");
        print(first.getWindow().getDecorView(), out);
        System.out.print(out);
    }

    /** The texts of the shown views, in layout order; an empty field shows its hint in brackets. */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
