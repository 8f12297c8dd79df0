package com.intelligoo.sdk;

import android.os.Bundle;

/**
 * Stand-in for the Intelligoo door SDK's callback holder.
 */
public class LibInterface {

    /** Told the outcome of a door operation: 0 for success, 48 for a timeout (door not reached). */
    public interface ManagerCallback {
        void setResult(int result, Bundle data);
    }
}
