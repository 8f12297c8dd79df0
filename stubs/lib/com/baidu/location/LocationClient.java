package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client. It does not locate the device: after start() it
 * reports one GPS fix, on the main thread, to every registered listener, unless stop() comes
 * first. The fix is read from the Java system properties jiajia.location.lat,
 * jiajia.location.lng, jiajia.location.province, jiajia.location.city and
 * jiajia.location.district; unset (or unreadable) values fall back to central Hangzhou
 * (30.274085, 120.155070, 浙江省 杭州市 西湖区).
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void stop() {
        started = false;
    }

    /** Posts the configured fix to the listeners. */
    public void start() {
        started = true;
        final BDLocation location = new BDLocation(
                number("jiajia.location.lat", 30.274085),
                number("jiajia.location.lng", 120.155070),
                new Address(System.getProperty("jiajia.location.province", "浙江省"),
                        System.getProperty("jiajia.location.city", "杭州市"),
                        System.getProperty("jiajia.location.district", "西湖区")));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
