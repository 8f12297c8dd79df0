package cn.fennoto.jiajia.feature.life;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.feature.life.bean.PhotoBean;
import cn.fennoto.jiajia.feature.life.bean.PostSuccessBean;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.NetUtil;
import cn.fennoto.jiajia.utils.SPFUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the repair tests: the other roles' calls made as their screens make them, the
 * photo picker and time picker driven as a person would, and small view look-ups.
 */
public final class RepairSteps {
    public static final String OWNER = "13800000001";
    public static final String MANAGER = "13800000002";
    public static final String WORKER = "13800000004";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private RepairSteps() {
    }

    /** Fresh server, the owner logged in, area a1 stored as MainActivity stores it. */
    public static void ownerInAreaA1() {
        TestSupport.startServer();
        loginAs(OWNER);
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "ThirdAreaId", "a1");
        SPFUtil.setValue(RuntimeEnvironment.getApplication(), "SecondTubeId", "t1");
    }

    /**
     * Logs in as LoginActivity does (owner, worker) or as ManagerLoginActivity does (manager, with
     * Type "2"), then reloads the member in memory as the app's next call does.
     */
    public static void loginAs(String phone) {
        if (phone.equals(MANAGER)) {
            User user = ParamsBuilder.builder().add("PhoneNumber", phone).add("Password", AESUtils.encode("manager123"))
                    .add("Type", "2").create().flatMap(body -> RestApi.get().login(body)).toBlocking().first();
            user.getData().getMember().saveUserData();
        } else {
            TestSupport.login(phone, phone.equals(OWNER) ? "owner123" : "worker123");
        }
        NetUtil.getToken();
    }

    /** The logged-in owner files a repair (or, with estateType "1", a service) as the publish screen does; returns its id. */
    public static String file(String title, String estateType) {
        ParamsBuilder b = ParamsBuilder.builder().add("Type", "0").add("Title", title)
                .add("AppointmentTime", "2030-01-01 10:00:00").add("Description", title + "的描述")
                .add("EstateType", estateType).add("HouseId", "a1-b1-u1-101")
                .add("ThirdAreaId", "a1").add("SecondTubeId", "t1");
        ok(b.create().flatMap(body -> RestApi.get().postWeixiu(NetUtil.getToken(), body)).toBlocking().first());
        return repair(title).get("Id").getAsString();
    }

    /** The manager assigns the repair to the seeded worker, as ChooseWorkerActivity does; the owner is logged in again after. */
    public static void assign(String id) {
        loginAs(MANAGER);
        ok(ParamsBuilder.builder().add("MaintainId", id).add("account", MANAGER).add("WorkerId", "m4").create()
                .flatMap(body -> RestApi.get().Repairman(NetUtil.getToken(), body)).toBlocking().first());
        loginAs(OWNER);
    }

    /** The worker submits a remark and one photo, as UpPicActivity does; the owner is logged in again after. */
    public static void workerReports(String id, String remark) {
        loginAs(WORKER);
        MultipartBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("photo", "done.png", RequestBody.create(MediaType.parse("image/png"), PNG)).build();
        PhotoBean uploaded = RestApi.get().upLoadImg(photo).toBlocking().first();
        ok(ParamsBuilder.builder().add("MaintainId", id).add("WorkerRemark", remark)
                .add("ImageIds", Arrays.asList(uploaded.getData().get(0).getId())).create()
                .flatMap(body -> RestApi.get().postWorks(NetUtil.getToken(), body)).toBlocking().first());
        loginAs(OWNER);
    }

    /** The owner confirms the repair done, as the in-service list does. */
    public static void confirmDone(String id) {
        ok(RestApi.get().confirmationIsComplete(NetUtil.getToken(), id).toBlocking().first());
    }

    private static void ok(PostSuccessBean answer) {
        assertEquals(answer.getMsg(), "200", answer.getReturnCode());
    }

    /** Puts count pictures in the device's Pictures folder, where the photo picker looks. */
    public static void picturesOnDevice(int count) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try {
            for (int i = 0; i < count; i++) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                    out.write(PNG);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    /** Taps the grid's "add" tile, chooses count pictures in the picker and returns to the screen. */
    public static void pickPhotos(Activity screen, GridView grid, int count) {
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the add tile opens the photo picker", asked);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, asked.intent).setup().get();
        GridView photos = find(picker.getWindow().getDecorView(), GridView.class).get(0);
        for (int i = 0; i < count; i++) photos.performItemClick(null, i, i);
        for (TextView t : find(picker.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().startsWith("完成")) t.performClick();
        }
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the time picker with its row and submits a time yearsFromNow years away (15 Jan, 10:00:00). */
    public static void pickTime(View chooser, int yearsFromNow) {
        chooser.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> columns = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        int[] values = {Calendar.getInstance().get(Calendar.YEAR) + yearsFromNow, 1, 15, 10, 0, 0};
        for (int i = 0; i < values.length; i++) columns.get(i).setValue(values[i]);
        for (TextView t : find(dialog.getWindow().getDecorView(), TextView.class)) {
            if ("确定".equals(t.getText().toString())) t.performClick();
        }
    }

    /** Presses and releases a view, as a finger does. */
    public static void pressAndRelease(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The list of the host's fragment of this class, laid out so its rows can be tapped. */
    public static RecyclerView list(FragmentActivity host, Class<? extends Fragment> tab, int viewId) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) return (RecyclerView) f.getView().findViewById(viewId);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The list fragment of this class whose arguments say this type (WorkerFragment tabs). */
    public static RecyclerView list(FragmentActivity host, Class<? extends Fragment> tab, int viewId, int type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getArguments().getInt("key_type") == type) {
                return (RecyclerView) f.getView().findViewById(viewId);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName() + " " + type);
    }

    /** Row position of the list, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the activity the screen started last, from the intent it built. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The server's repair with this title, or null. */
    public static JsonObject repair(String title) {
        List<JsonObject> rows = StubServer.store().where("maintains", "Title", title);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
