package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service's entry point. There is no push server: the calls only
 * record whether the service was initialised and whether push is stopped, and the registration
 * id stays empty, as the real service reports before it has registered.
 */
public class JPushInterface {

    private static volatile boolean initialized;
    private static volatile boolean pushStopped;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
