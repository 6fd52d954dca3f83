/*
 * Reads and writes values in the app's private "ttcz" preferences file, reached through
 * Utils.getApp, which the tests prepare with Utils.init.
 */
package com.lorneria.ttcz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class SPUtils {
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("ttcz", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply saves to disk in the background, but reads see the new value at once.
        sp().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
