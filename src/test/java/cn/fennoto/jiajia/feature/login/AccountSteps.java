package cn.fennoto.jiajia.feature.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.login.login.LoginActivity;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Register;
import cn.fennoto.jiajia.net.bean.SendCode;
import cn.fennoto.jiajia.utils.AESUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the login and account tests, done as a person does them on the screens: typing,
 * tapping, reading the SMS code the stand-in "sent", choosing in pickers and dialogs.
 */
public final class AccountSteps {
    public static final String OWNER = "13800000001";
    public static final String MEMBER_KEY = "cn.fennoto.jiajia.utilsto_owner_certification_user";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private AccountSteps() {
    }

    /** The first screen, started as the launcher starts it. */
    public static LoginActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types the phone and password on the login screen and taps "登录". */
    public static void login(LoginActivity screen, String phone, String password) {
        type(screen, cn.fennoto.jiajia.R.id.et_phone, phone);
        type(screen, cn.fennoto.jiajia.R.id.et_pwd, password);
        tap(screen, cn.fennoto.jiajia.R.id.btn_login);
    }

    /** Types the phone, taps the screen's "获取验证码" and types the code the stand-in sent. */
    public static void codeFor(Activity screen, String phone) {
        type(screen, cn.fennoto.jiajia.R.id.et_phone, phone);
        String before = StubServer.lastCode(phone);
        tap(screen, cn.fennoto.jiajia.R.id.tv_send_code);
        TestSupport.waitFor(() -> StubServer.lastCode(phone) != null && !StubServer.lastCode(phone).equals(before));
        type(screen, cn.fennoto.jiajia.R.id.et_vali_code, StubServer.lastCode(phone));
    }

    /** Registers a member as RegisterActivity does: a code for the phone, then the register call. */
    public static void registered(String phone, String password) {
        SendCode sent = ParamsBuilder.builder().add("PhoneNumber", phone).add("RequestType", "0").create()
                .flatMap(body -> RestApi.get().sendCode(body)).toBlocking().first();
        assertEquals(sent.getMsg(), "200", sent.getReturnCode());
        Register<String> done = ParamsBuilder.builder().add("PhoneNumber", phone)
                .add("Password", AESUtils.encode(password)).add("SmsVerifyCode", StubServer.lastCode(phone)).create()
                .flatMap(body -> RestApi.get().register(body)).toBlocking().first();
        assertEquals(done.getMsg(), "200", done.getReturnCode());
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and lets ButterKnife's click debouncer (shared by all screens) reset. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the activity the screen started last, from the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The intent of the screen started last, checked to be for this class. */
    public static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen started last for a result (taken off both of Robolectric's lists of starts). */
    public static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("a screen was started for a result", asked);
        shadowOf(from).getNextStartedActivity();
        return asked;
    }

    /** Waits for the dialog of the last tap to show, and returns it. */
    public static Dialog shownDialog() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row, waits for its one-column picker to offer name, turns to it and taps "确定". */
    public static void choose(Activity screen, int row, String name) {
        screen.findViewById(row).performClick();
        TestSupport.waitFor(() -> offered(ShadowDialog.getLatestDialog(), name));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker column = find(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        column.setValue(Arrays.asList(column.getDisplayedValues()).indexOf(name));
        tapText(picker.getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> true);
    }

    private static boolean offered(Dialog d, String name) {
        if (d == null || !d.isShowing()) return false;
        List<NumberPicker> columns = find(d.getWindow().getDecorView(), NumberPicker.class);
        return !columns.isEmpty() && columns.get(0).getDisplayedValues() != null
                && Arrays.asList(columns.get(0).getDisplayedValues()).contains(name);
    }

    /** Sets the date columns of the time picker the row opens and taps "确定". */
    public static void chooseDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        Dialog picker = shownDialog();
        List<NumberPicker> columns = find(picker.getWindow().getDecorView(), NumberPicker.class);
        columns.get(0).setValue(year);
        columns.get(1).setValue(month);
        columns.get(2).setValue(day);
        tapText(picker.getWindow().getDecorView(), "确定");
        TestSupport.waitFor(() -> true);
    }

    public static void tapText(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (text.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\"");
    }

    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** A picture in the device's Pictures folder, where the photo picker looks; its path. */
    public static String pictureOnDevice() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        return file.getPath();
    }
}
