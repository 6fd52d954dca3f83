/*
 * Tip dialog asking the user to confirm that the account and all its data be deleted for good.
 */
package com.lorneria.ttcz.dialog;

import android.content.Context;

public class ZhuxiaoTipDialog extends TipDialog {
    public ZhuxiaoTipDialog(Context context) {
        super(context, "注销后账号及其全部数据将被永久删除且无法恢复，确定注销吗？");
    }
}
