/*
 * Message dialog whose confirm and cancel buttons forward to a ConfirmCallback; unless the
 * callback is replaced, both simply dismiss.
 */
package com.lorneria.ttcz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.dialog.callback.ConfirmCallback;

public class TipDialog extends Dialog {
    /**
     * Starts with the interface defaults, so the buttons work before any setter call.
     */
    private ConfirmCallback confirmCallback = new ConfirmCallback() {
    };

    public TipDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.message)).setText(message);
        // The lambdas read the field at click time, so a callback set after construction still
        // applies.
        findViewById(R.id.confirm).setOnClickListener(v -> confirmCallback.positive(this));
        findViewById(R.id.cancel).setOnClickListener(v -> confirmCallback.negative(this));
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }
}
