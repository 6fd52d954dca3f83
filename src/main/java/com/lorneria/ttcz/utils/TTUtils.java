package com.lorneria.ttcz.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts on the application context; showSuccessFull shows the same plain short toast.
 */
public class TTUtils {
    public static void showShort(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessFull(String msg) {
        showShort(msg);
    }
}
