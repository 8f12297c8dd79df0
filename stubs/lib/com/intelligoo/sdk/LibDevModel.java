package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Intelligoo Bluetooth door SDK's device model and its scan / open calls. There
 * is no Bluetooth: the doors "in range" are the ones a test registers with addDevice. Scanning
 * reports those doors; opening succeeds (result 0) for a registered serial and otherwise times
 * out (result 48). Callbacks come on the main thread.
 */
public class LibDevModel {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_TIMEOUT = 48;

    private static final Map<String, Integer> DEVICES_IN_RANGE = new LinkedHashMap<>();

    public String devSn;
    public String devMac;
    public String eKey;
    public int devType;

    /** Test hook: puts a door with this serial in range, with signal strength rssi. */
    public static synchronized void addDevice(String devSn, int rssi) {
        DEVICES_IN_RANGE.put(devSn, rssi);
    }

    /** Test hook: takes every door out of range. */
    public static synchronized void clearDevices() {
        DEVICES_IN_RANGE.clear();
    }

    /**
     * Scans for scanTimeMillis. With reportAtOnce each door is also reported through
     * onScanResultAtOnce as soon as the scan starts; onScanResult follows when the time is up.
     */
    public static void scanDevice(Context context, boolean reportAtOnce, int scanTimeMillis, final ScanCallback callback) {
        final ArrayList<String> serials = new ArrayList<>();
        final ArrayList<Integer> rss = new ArrayList<>();
        synchronized (LibDevModel.class) {
            for (Map.Entry<String, Integer> device : DEVICES_IN_RANGE.entrySet()) {
                serials.add(device.getKey());
                rss.add(device.getValue());
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (reportAtOnce) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < serials.size(); i++) {
                        callback.onScanResultAtOnce(serials.get(i), rss.get(i));
                    }
                }
            });
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(serials, rss);
            }
        }, Math.max(0, scanTimeMillis));
    }

    /** Opens the door of device.devSn. */
    public static void openDoor(Context context, LibDevModel device, final LibInterface.ManagerCallback callback) {
        boolean inRange;
        synchronized (LibDevModel.class) {
            inRange = device != null && device.devSn != null && DEVICES_IN_RANGE.containsKey(device.devSn);
        }
        final int result = inRange ? RESULT_SUCCESS : RESULT_TIMEOUT;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.setResult(result, new Bundle());
            }
        });
    }
}
