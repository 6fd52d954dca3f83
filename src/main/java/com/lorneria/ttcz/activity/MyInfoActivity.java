/*
 * Shows the stored user profile and offers logout and a zhuxiao action backed by
 * viewModel.authDestroy. Each one asks the server through SettingViewModel, and only on success
 * clears the local session with UserInfoHelper.exit and closes the screen.
 */
package com.lorneria.ttcz.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lorneria.ttcz.R;
import com.lorneria.ttcz.UserInfoHelper;
import com.lorneria.ttcz.base.SimplyBaseActivity;
import com.lorneria.ttcz.bean.UserInfoBean;
import com.lorneria.ttcz.databinding.ActivityMyInfoBinding;
import com.lorneria.ttcz.dialog.ZhuxiaoTipDialog;
import com.lorneria.ttcz.dialog.callback.ConfirmCallback;
import com.lorneria.ttcz.utils.OnClickUtils;
import com.lorneria.ttcz.utils.TTUtils;
import com.lorneria.ttcz.viewmodel.SettingViewModel;

/**
 * 个人信息
 */
public class MyInfoActivity extends SimplyBaseActivity<SettingViewModel, ActivityMyInfoBinding> {
    public static void go(Context context) {
        if (OnClickUtils.isFastClick()){return;}
        Intent intent = new Intent(context, MyInfoActivity.class);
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
        // The profile is read once at creation; a change saved later while this screen is open
        // does not rebind it.
        UserInfoBean bean = UserInfoHelper.getInstance().getUserInfoBean();
        bindingView.setBean(bean);


        bindingView.zhuxiao.setOnClickListener(v -> {
            showZhuxiaoTipDialog();
        });
        bindingView.tuichu.setOnClickListener(v -> {
            // The loading dialog is dismissed on every result; a false result keeps the user
            // signed in and leaves the screen open.
            showLoadingDialog();
            viewModel.logout().observe(this, f -> {
                cancelLoadingDialog();
                if (f) {
                    // exit runs only after the server reports success, clearing the token and
                    // stored profile before finish.
                    UserInfoHelper.getInstance().exit();
                    TTUtils.showSuccessFull("退出成功");
                    finish();
                }
            });
        });
    }

    private void showZhuxiaoTipDialog() {
        ZhuxiaoTipDialog dialog = new ZhuxiaoTipDialog(this);
        dialog.show();
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public void positive(Dialog dialog) {
                ConfirmCallback.super.positive(dialog);
                showLoadingDialog();
                viewModel.authDestroy().observe(MyInfoActivity.this, b -> {
                    cancelLoadingDialog();
                    if (b){
                        UserInfoHelper.getInstance().exit();
                        TTUtils.showSuccessFull("注销成功");
                        finish();
                    }
                });
            }

            @Override
            public void negative(Dialog dialog) {
                ConfirmCallback.super.negative(dialog);
            }
        });
    }

    @Override
    public int setContent() {
        return R.layout.activity_my_info;
    }
}
