package cn.fennoto.jiajia.feature;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.fennoto.jiajia.TestSupport;
import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;
import cn.fennoto.jiajia.utils.SPFUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the main screen's tests: log in as the login screens do, start MainActivity as they do
 * (a plain intent), reach a tab's fragment, tap and see what was started.
 */
public final class MainSteps {
    public static final String OWNER = "13800000001";

    private MainSteps() {
    }

    /** LoginActivity's certified branch: the member saved, then MainActivity; waits until it has stored the first area. */
    public static MainActivity ownerAtMain() {
        TestSupport.startServer();
        TestSupport.login(OWNER, "owner123");
        MainActivity main = start();
        TestSupport.waitFor(() -> !SPFUtil.getValue(main, "SecondTubeId").isEmpty());
        return main;
    }

    /**
     * ManagerLoginActivity's way: Type "2" (manager) to "Login" or "3" (master) to "login", with the
     * account's password; the member is saved with its flag.
     */
    public static void staffLogin(String phone, String password, boolean master) {
        User user = ParamsBuilder.builder().add("PhoneNumber", phone).add("Password", AESUtils.encode(password))
                .add("Type", master ? "3" : "2").create()
                .flatMap(body -> master ? RestApi.get().loginMaster(body) : RestApi.get().login(body))
                .toBlocking().first();
        User.DataBean.MemberBean member = user.getData().getMember();
        member.saveUserData();
        if (master) member.setMaster(); else member.setManager();
    }

    /** Starts MainActivity, location already allowed (else its first act is asking for it). */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    /** Taps and lets the main looper run (the answer, and ButterKnife's click debouncer). */
    public static void tap(View view) {
        view.performClick();
        TestSupport.waitFor(() -> true);
    }

    /** The screen the last tap started, by class name, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Lays the view out on a phone-sized area, so lists and pagers create their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2400);
    }
}
