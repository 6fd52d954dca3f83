/*
 * Tip dialog saying that step counting needs the physical activity permission, to be enabled in
 * app settings.
 */
package com.lorneria.ttcz.dialog;

import android.content.Context;

public class PermissionHintDialog extends TipDialog {
    public PermissionHintDialog(Context context) {
        super(context, "计步需要身体活动权限，请在应用设置中开启");
    }
}
