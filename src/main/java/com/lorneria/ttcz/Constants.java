/*
 * Holds the API base address, plus the stored access token and a login flag; both are read once,
 * when the class first loads.
 */
package com.lorneria.ttcz;

import android.text.TextUtils;

import com.lorneria.ttcz.utils.SPUtils;

public class Constants {
    public static String BASE_URL = "http://app.example/api/";
    public static String access_token = SPUtils.getString("access_token", "");
    public static boolean islogin = !TextUtils.isEmpty(access_token);
}
