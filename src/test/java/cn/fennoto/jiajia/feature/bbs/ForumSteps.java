package cn.fennoto.jiajia.feature.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.Base;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.NetUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.iwf.photopicker.PhotoPickerActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the forum and market tests share: what other members do through the app's own calls,
 * choosing photos in the picker stand-in, and laying a list out so its rows exist.
 */
public final class ForumSteps {

    private ForumSteps() {
    }

    /** Logs the manager of area a1 in (13800000002), as the manager login does, and saves them. */
    public static void loginManager() {
        User user = ParamsBuilder.builder()
                .add("PhoneNumber", "13800000002")
                .add("Password", AESUtils.encode("manager123"))
                .add("Type", "2")
                .create()
                .flatMap(body -> RestApi.get().login(body))
                .toBlocking().first();
        user.getData().getMember().saveUserData();
    }

    /** The logged-in member posts in a plate through postForum; returns the new post's id. */
    public static String post(String plateId, String title) {
        Base answer = ParamsBuilder.builder()
                .add("ForumPlateId", plateId)
                .add("ForumTitle", title)
                .add("ForumContent", title + "，详情见内容")
                .create()
                .flatMap(body -> RestApi.get().postForum(NetUtil.getToken(), body))
                .toBlocking().first();
        assertEquals(answer.getMsg(), "200", answer.getReturnCode());
        return StubServer.store().find("forums", "ForumTitle", title).get("Id").getAsString();
    }

    /** The logged-in member comments on a post through bbsComment. */
    public static void comment(String forumId, String content) {
        String code = ParamsBuilder.builder().add("Content", content).create()
                .flatMap(body -> RestApi.get().bbsComment(NetUtil.getToken(), forumId, body))
                .toBlocking().first().getReturnCode();
        assertEquals("200", code);
    }

    /** Puts n small pictures in the device's Pictures folder, where the picker looks. */
    public static void putPictures(int n) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "photo" + i + ".png"))) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) i});
            }
        }
    }

    /**
     * The host has just opened the picker: picks the first n pictures there, taps "完成" and hands
     * the picker's result back to the host as Android would.
     */
    public static void pickPhotos(Activity host, int n) {
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        View root = picker.findViewById(android.R.id.content);
        GridView grid = find(root, GridView.class);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        TextView done = find(root, TextView.class);
        while (!done.getText().toString().startsWith("完成")) {
            done = (TextView) ((ViewGroup) done.getParent()).getChildAt(1);
        }
        done.performClick();
        shadowOf(host).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestSupport.waitFor(() -> true);
    }

    /** Gives a list a size on a phone-sized screen and lays it out, so its rows can be tapped. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** The row at an adapter position, after laying the list out. */
    public static View row(RecyclerView rv, int position) {
        layout(rv);
        rv.scrollToPosition(position);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text of a view inside a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The pending result an activity that has finished hands back, as Android would pass it. */
    public static void returnResult(Activity from, Activity to, Intent startedWith) {
        shadowOf(to).receiveResult(startedWith, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
