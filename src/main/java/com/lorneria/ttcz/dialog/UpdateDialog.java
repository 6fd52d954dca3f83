/*
 * Update prompt built on TipDialog: the message is the release line followed by the description,
 * and confirm opens the download URL with a VIEW intent.
 */
package com.lorneria.ttcz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorneria.ttcz.R;
import com.lorneria.ttcz.dialog.callback.ConfirmCallback;

public class UpdateDialog extends TipDialog {
    public UpdateDialog(Context context, String download, String release, String description, boolean force) {
        super(context, "发现新版本 " + release + "\n" + description);
        // When forced, cancel is hidden, and back or outside taps cannot close the dialog.
        findViewById(R.id.cancel).setVisibility(force ? View.GONE : View.VISIBLE);
        setCancelable(!force);
        // Confirm does not dismiss, so the dialog stays up after the download opens.
        setConfirmCallback(new ConfirmCallback() {
            @Override
            public void positive(Dialog dialog) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download)));
            }
        });
    }
}
