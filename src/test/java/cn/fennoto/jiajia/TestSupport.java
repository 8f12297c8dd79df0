package cn.fennoto.jiajia;

import android.os.Looper;

import cn.fennoto.jiajia.net.ParamsBuilder;
import cn.fennoto.jiajia.net.RestApi;
import cn.fennoto.jiajia.net.bean.User;
import cn.fennoto.jiajia.utils.AESUtils;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in, logs in as the login screen does, and lets the main looper run
 * until the answers of the stand-in have arrived.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh store from the seed, served on loopback. */
    public static void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Logs in through the app's login call and saves the member as LoginActivity does. */
    public static User.DataBean.MemberBean login(String phone, String password) {
        User user = ParamsBuilder.builder()
                .add("PhoneNumber", phone)
                .add("Password", AESUtils.encode(password))
                .add("MobileDevice", "")
                .create()
                .flatMap(body -> RestApi.get().login(body))
                .toBlocking().first();
        user.getData().getMember().saveUserData();
        return user.getData().getMember();
    }

    /** Lets requests already sent come back and be handled. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitFor(() -> true);
    }

    /** Runs the main looper until the condition holds, for at most twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not reached in time");
                // Lets the main looper's clock run too, so scrolls and other timed steps go on.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
