/*
 * Click throttle shared by all callers: returns true within 1000 ms of the last accepted call.
 * After an accepted call at 5000, a call at 5800 gives true and one at 6000 gives false.
 */
package com.lorneria.ttcz.utils;

import android.os.SystemClock;

public class OnClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
