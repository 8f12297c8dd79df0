package com.intelligoo.sdk;

import java.util.ArrayList;

/**
 * Stand-in for the Intelligoo door SDK's scan callback: onScanResultAtOnce for each door found
 * while scanning, then onScanResult with the serials and signal strengths of all of them.
 */
public interface ScanCallback {

    void onScanResult(ArrayList<String> allDevData, ArrayList<Integer> devRss);

    void onScanResultAtOnce(String devSn, int devRss);
}
