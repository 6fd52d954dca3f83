/*
 * Button callbacks for TipDialog; both default to dismissing, so implementers override only what
 * differs.
 */
package com.lorneria.ttcz.dialog.callback;

import android.app.Dialog;

public interface ConfirmCallback {
    default void positive(Dialog dialog) {
        dialog.dismiss();
    }

    default void negative(Dialog dialog) {
        dialog.dismiss();
    }
}
