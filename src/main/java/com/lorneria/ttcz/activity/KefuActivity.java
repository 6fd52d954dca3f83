/*
 * Shows a contact screen whose two copy buttons put a fixed email address or a fixed number on the
 * clipboard and show a success toast; go opens it, ignoring taps that OnClickUtils reports as too
 * fast.
 */
package com.lorneria.ttcz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lorneria.ttcz.R;
import com.lorneria.ttcz.base.SimplyBaseActivity;
import com.lorneria.ttcz.databinding.ActivityKefuBinding;
import com.lorneria.ttcz.utils.CommonUtils;
import com.lorneria.ttcz.utils.OnClickUtils;
import com.lorneria.ttcz.utils.TTUtils;
import com.lorneria.ttcz.viewmodel.NoViewModel;

/**
 * 客服列表
 */
public class KefuActivity extends SimplyBaseActivity<NoViewModel, ActivityKefuBinding> {
    public static void go(Context context) {
        // A tap that OnClickUtils treats as too fast returns before any Intent is built, so a
        // double tap does not stack two screens.
        if (OnClickUtils.isFastClick()){return;}
        Intent intent = new Intent(context, KefuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.0f)
                .init();
        ImmersionBar.setStatusBarView(this, bindingView.topView);
        bindingView.back.setOnClickListener(v -> {
            onBackPressed();
        });
        // Both copy handlers follow the same pattern: copy first, then confirm with a toast; the
        // copied values are fixed in code.
        bindingView.tvEmailCopy.setOnClickListener(v -> {
            CommonUtils.copyTextToClip(this, "service@support.example");
            TTUtils.showSuccessFull("复制成功");
        });
        bindingView.tvQqCopy.setOnClickListener(v -> {
            CommonUtils.copyTextToClip(this, "100000000");
            TTUtils.showSuccessFull("复制成功");
        });
    }

    @Override
    public int setContent() {
        return R.layout.activity_kefu;
    }
}
