package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: told each location fix, on the main thread.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
