/*
 * Settings screen that opens the terms and privacy pages in WebActivity, shows the installed
 * version name, and runs a manual update check. The result from SettingViewModel.checkUpdate
 * either opens UpdateDialog when the server version is higher or reports that the app is current.
 */
package com.lorneria.ttcz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lorneria.ttcz.R;
import com.lorneria.ttcz.base.SimplyBaseActivity;
import com.lorneria.ttcz.bean.UpdateBean;
import com.lorneria.ttcz.databinding.ActivitySetBinding;
import com.lorneria.ttcz.dialog.UpdateDialog;
import com.lorneria.ttcz.utils.CommonUtils;
import com.lorneria.ttcz.utils.OnClickUtils;
import com.lorneria.ttcz.utils.TTUtils;
import com.lorneria.ttcz.viewmodel.SettingViewModel;

/**
 * 设置
 */
public class SetActivity extends SimplyBaseActivity<SettingViewModel, ActivitySetBinding> {
    public static void go(Context context) {
        if (OnClickUtils.isFastClick()){return;}
        Intent intent = new Intent(context, SetActivity.class);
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
        bindingView.xy.setOnClickListener(v -> {
            WebActivity.go(this, "http://app.example/terms", "用户协议", false);
        });
        bindingView.zc.setOnClickListener(v -> {
            WebActivity.go(this, "http://app.example/privacy", "隐私政策", false);
        });
        bindingView.versionName.setText(CommonUtils.getVersionName(this));

        bindingView.ffCheckUpdate.setOnClickListener(v -> {
            showLoadingDialog();
            viewModel.checkUpdate().observe(this, bean -> {
                // The loading dialog closes on every result; a null bean then shows nothing at
                // all, neither the dialog nor the up-to-date toast.
                cancelLoadingDialog();
                if (bean != null) {
                    // Example: installed code 5 against server version 6 opens the dialog; 6
                    // against 6 shows the up-to-date toast.
                    if (CommonUtils.getVersionCode(this) < bean.version) {
                        showUpdateDialog(bean);
                    } else {
                        TTUtils.showShort("当前已是最新版本");
                    }
                }
            });
        });
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog(UpdateBean bean) {
        // Whether mode equals 3 becomes the dialog's final boolean; the other fields pass straight
        // through from the bean.
        new UpdateDialog(this, bean.download, bean.release, bean.description, bean.mode==3).show();
    }

    @Override
    public int setContent() {
        return R.layout.activity_set;
    }
}
