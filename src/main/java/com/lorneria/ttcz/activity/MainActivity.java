/*
 * Hosts the two bottom tabs and drives the step counter. onCreate restores or creates the tab
 * fragments, selects home, checks for an update, and starts stepping at once only if the
 * activity-recognition permission is already granted; otherwise stepping starts when the view
 * model's isClickPermission emits. initStep requests the permission on newer systems, binds and
 * starts StepService on success, and on refusal offers the settings screen, whose return is caught
 * in onRestart. The bound service pushes counts into viewModel.stepCount through a callback that
 * onDestroy clears.
 */
package com.lorneria.ttcz.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lorneria.ttcz.R;
import com.lorneria.ttcz.base.SimplyBaseActivity;
import com.lorneria.ttcz.bean.UpdateBean;
import com.lorneria.ttcz.databinding.ActivityMainBinding;
import com.lorneria.ttcz.dialog.PermissionHintDialog;
import com.lorneria.ttcz.dialog.UpdateDialog;
import com.lorneria.ttcz.dialog.callback.ConfirmCallback;
import com.lorneria.ttcz.fragment.HomeFragment;
import com.lorneria.ttcz.fragment.MyFragment;
import com.lorneria.ttcz.fragment.VideoFragment;
import com.lorneria.ttcz.step.UpdateUiCallBack;
import com.lorneria.ttcz.step.service.StepService;
import com.lorneria.ttcz.utils.CommonUtils;
import com.lorneria.ttcz.utils.SPUtils;
import com.lorneria.ttcz.utils.TTUtils;
import com.lorneria.ttcz.view.CheckableFrameLayout;
import com.lorneria.ttcz.viewmodel.MainViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MainActivity extends SimplyBaseActivity<MainViewModel, ActivityMainBinding> {
    /**
     * Set only when the user leaves for the app settings screen from the hint dialog, so onRestart
     * retries initStep once after coming back.
     */
    private boolean isRequestPermission;

    public static void popOut(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Array order fixes the tab indexes: 0 is home and 1 is my, matching the switch in
     * onMyRadioClick and the fragments array.
     */
    private static final Class[] fragmentClasses = new Class[]{
            HomeFragment.class,
            MyFragment.class
    };
    private final Fragment[] fragments = new Fragment[fragmentClasses.length];
    /**
     * Starts at 1 so the first switchFragment(0) treats the my tab as current and hides it if it
     * was restored as added.
     */
    private int currentId = 1;

    @Override
    public int setContent() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.0f)
                .init();
        bindingView.setViewModel(viewModel);
        bindingView.setLifecycleOwner(this);
        initFragment();
        onMyRadioClick(bindingView.radHome);
        viewModel.checkUpdate().observe(this, bean -> {
            if (bean != null) {
                // Only a server version above the installed version code opens the dialog; a null
                // result or an equal or lower version does nothing.
                if (CommonUtils.getVersionCode(this) < bean.version) {
                    showUpdateDialog(bean);
                }
            }
        });
        viewModel.isClickPermission.observe(this, b -> {
            initStep();
        });
        boolean havePermission = new RxPermissions(MainActivity.this).isGranted(Manifest.permission.ACTIVITY_RECOGNITION);
        viewModel.isHavePermission.setValue(havePermission);
        if (havePermission) {
            initStep();
        }
    }

    private void initStep(){
        if (CommonUtils.isSupportStepCountSensor(this)) {
            LogUtils.d("手机支持计步");
        } else {
            LogUtils.d("手机不支持计步");
        }
        // Above Android 9 the permission is requested at run time; on older versions the service
        // starts without any request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            LogUtils.d("动态申请权限 版本=" + Build.VERSION.SDK_INT);
            RxPermissions rxPermissions = new RxPermissions(this);
            // The flag is written before the result arrives, so it records that a request was
            // made, not that it was granted.
            SPUtils.putBoolean("isRequestedPermission", true);
            rxPermissions.request(Manifest.permission.ACTIVITY_RECOGNITION).subscribe(b -> {
                if (b) {
                    setupService();
                    LogUtils.d("动态权限申请成功");
                    viewModel.isHavePermission.setValue(true);
                } else {
                    LogUtils.d("动态权限申请失败");
                    showPermissionHintDialog();
                }
            });
        } else {
            LogUtils.d("版本=" + Build.VERSION.SDK_INT);
            setupService();
        }
    }

    private void showPermissionHintDialog(){
        PermissionHintDialog dialog = new PermissionHintDialog(this);
        dialog.show();
        dialog.setConfirmCallback(new ConfirmCallback() {
            @Override
            public void positive(Dialog dialog) {
                ConfirmCallback.super.positive(dialog);
                // Marked before leaving so that onRestart, on return from the settings screen,
                // calls initStep again and re-checks the permission.
                isRequestPermission = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent,0);
            }

            @Override
            public void negative(Dialog dialog) {
                ConfirmCallback.super.negative(dialog);
            }
        });
    }

    // 计步服务
    private StepService stepService;
    private boolean isBind = false;
    /**
     * Receives the service binder once bindService connects; the count the service already holds
     * is shown at once rather than waiting for the next step.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            stepService = ((StepService.StepBinder) service).getService();
            int front = stepService.getStepCount();
            Log.d("step-->", front + "");
            viewModel.stepCount.setValue(front);
            //设置接口监听器
            stepService.registerCallback(new UpdateUiCallBack() {
                @Override
                public void updateUi(int stepCount) {
                    LogUtils.d("步数更新stepCount = " + stepCount);
                    if (stepCount < 0) return;
                    viewModel.stepCount.setValue(stepCount);
                }

                @Override
                public void updateFloor(int floor) {

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private void setupService() {
        Intent intent = new Intent(this, StepService.class);
        // BIND_AUTO_CREATE creates the service for the binding, and the start call below keeps it
        // running apart from the binding, as a foreground service from Android 8 on. isBind keeps
        // the bind result for onDestroy.
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        LogUtils.d("开启计步服务");
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // Fragments are looked up by simple class name, the same tag switchFragment uses when
        // adding them, so after the activity is recreated the manager's existing instances are
        // reused rather than duplicated.
        for (int i = 0; i < fragmentClasses.length; i++) {
            //尝试从缓存中找对应标签的Fragment
            fragments[i] = manager.findFragmentByTag(fragmentClasses[i].getSimpleName());
            if (fragments[i] == null) {
                try {
                    // If reflective creation throws, a plain Fragment fills the slot so later code
                    // never meets a null entry.
                    fragments[i] = (Fragment) fragmentClasses[i].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    fragments[i] = new Fragment();
                }
            }
            //获取之前添加过并还存在Fragment，把所有缓存的Fragment隐藏
            if (fragments[i].isAdded()) {
                manager.beginTransaction().hide(fragments[i]).commitAllowingStateLoss();
            }
        }
    }

    public void onMyRadioClick(View view) {
        // Clicks from other view types and on the tab that is already checked are ignored, so
        // reselecting a tab does no work.
        if (!(view instanceof CheckableFrameLayout)) {
            return;
        }
        CheckableFrameLayout checkBtn = (CheckableFrameLayout) view;
        if (checkBtn.isChecked()) {
            return;
        }
        bindingView.radHome.setChecked(false);
        bindingView.radMy.setChecked(false);
        checkBtn.setChecked(true);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.0f)
                .init();
        switch (view.getId()) {
            case R.id.rad_home:
                switchFragment(0);
                break;
            case R.id.rad_my:
                switchFragment(1);
                break;
        }
    }

    private void switchFragment(int position) {
        // Hide and show or add share one transaction; commitAllowingStateLoss avoids the exception
        // a plain commit throws after state is saved. Example: from home (0) to my (1) hides
        // fragments[0], then adds fragments[1] with its tag the first time and only shows it after
        // that.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment currentFragment = fragments[currentId];
        if (currentFragment != null && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        Fragment targetFragment = fragments[position];
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(R.id.fragment_container, targetFragment, fragmentClasses[position].getSimpleName());
        }
        transaction.commitAllowingStateLoss();
        currentId = position;
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key down is consumed here, and two presses within 2000 ms exit: with exitTime
        // 0, a press at 10000 ms shows the toast and stores 10000; one at 11500 ms calls
        // onBackPressed, while one at 12500 ms would toast again.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When the current fragment is a VideoFragment, the exit check runs only if it reports
            // isCanBack; otherwise the press is swallowed with no effect.
            if (fragments[currentId] instanceof VideoFragment) {
                if (((VideoFragment) fragments[currentId]).isCanBack()) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        TTUtils.showShort("再按一次退出应用");
                        exitTime = System.currentTimeMillis();
                    } else {
                        onBackPressed();
                    }
                }
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    TTUtils.showShort("再按一次退出应用");
                    exitTime = System.currentTimeMillis();
                } else {
                    onBackPressed();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachFragment(android.app.Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateDialog(UpdateBean bean) {
        new UpdateDialog(this, bean.download, bean.release, bean.description, bean.mode == 3).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when the bind succeeded, and clears the registered callback so the service
        // stops calling into this finished activity's view model.
        if (isBind) {
            unbindService(conn);
            if (stepService != null) {
                stepService.registerCallback(null);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs initStep once on return from the settings screen and resets the flag, so ordinary
        // restarts do not re-request the permission.
        if (isRequestPermission){
            isRequestPermission = false;
            initStep();
        }
    }
}
