/*
 * Small wrappers: clipboard copy and this app's version code and name through AndroidUtilCode, and
 * a check that a step-counter sensor exists.
 */
package com.lorneria.ttcz.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClipboardUtils;

public class CommonUtils {
    public static void copyTextToClip(Context context, String text) {
        ClipboardUtils.copyText(text);
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context.getPackageName());
    }

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context.getPackageName());
    }

    public static boolean isSupportStepCountSensor(Context context) {
        // Null means there is no step counter, so StepService would never receive events.
        return context.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
