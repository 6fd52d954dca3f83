/*
 * Robolectric tests that drive the app end to end. Each test gets a local AppServer with BASE_URL
 * pointed at it, launches screens, clicks views and idles the main looper so posted work runs.
 * Server replies arrive on worker threads, so waitFor polls while idling. Sign-in is simulated by
 * writing the token and profile into the preferences the app reads, and shadows supply sensors,
 * permissions, the bound StepService and the record of started activities.
 */
package com.lorneria.ttcz;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.hardware.*;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.blankj.utilcode.util.Utils;
import com.lorneria.ttcz.activity.*;
import com.lorneria.ttcz.bean.UserInfoBean;
import com.lorneria.ttcz.dialog.*;
import com.lorneria.ttcz.step.service.StepService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/** Each test has its own server, which knows token-1; the installed version code is 1. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String PERMISSION = Manifest.permission.ACTIVITY_RECOGNITION;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file as SPUtils, and mode 0 is MODE_PRIVATE, so values written here are what the app
     * reads.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("ttcz", 0);
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // SPUtils, TTUtils and the toasts go through Utils.getApp, so the application is
        // registered first.
        Utils.init(app);
        // Version 1 equals the installed version code, so by default no update is offered.
        startServer(1, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void startServer(int version, int mode) throws Exception {
        // Stops any running server first, so only one is live and tearDown stops the current one.
        if (server != null) {
            server.stop();
        }
        // For example, startServer(2, 3) serves update JSON with version 2 and mode 3; token-1 is
        // the only token passed in.
        server = new AppServer(0, "{\"version\":" + version + ",\"download\":\"http://app.example/a.apk\",\"mode\":" + mode + "}", Map.of("token-1", "{}"));
        // BaseViewModel reads BASE_URL when each request starts, so calls made after this reach
        // the new server.
        Constants.BASE_URL = "http://localhost:" + server.getPort() + "/";
    }

    private void signIn(String token) {
        // commit writes synchronously, so the app sees the token at once; the profile is then
        // saved through the app's own helper.
        preferences.edit().putString("access_token", token).commit();
        UserInfoHelper.getInstance().saveUserInfo(UserInfoHelper.getInstance().gson.fromJson("{\"nickname\":\"小明\",\"mobile\":\"138\"}", UserInfoBean.class));
    }

    /** As Android starts it: the manifest's launcher. */
    private ActivityController<MainActivity> launchApp() throws Exception {
        // Takes the class from the manifest's launcher intent, so a launcher other than
        // MainActivity would fail once callers use the result as MainActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity((Class<MainActivity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    private static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Object owner, int id) {
        (owner instanceof Dialog ? ((Dialog) owner).findViewById(id) : ((Activity) owner).findViewById(id)).performClick();
        // Idling runs the work that click handlers posted, and LiveData updates, before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, idling each round so results posted
        // from worker threads are delivered; assertTrue fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean visible(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void tabsSwitchAndSecondBackPressWithinTwoSecondsLeaves() throws Exception {
        // Home must be the start tab, with its button checked.
        MainActivity activity = launchApp().get();
        assertTrue(visible(activity, "HomeFragment") && ((Checkable) activity.findViewById(R.id.rad_home)).isChecked());
        click(activity, R.id.rad_my);
        // A second tap on the current tab must change nothing.
        click(activity, R.id.rad_my);
        assertTrue(visible(activity, "MyFragment") && !visible(activity, "HomeFragment"));
        click(activity, R.id.rad_home);
        assertTrue(visible(activity, "HomeFragment") && !visible(activity, "MyFragment"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back only shows the exit hint toast ("press again to exit") and keeps the
        // activity; an immediate second Back must finish it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private void bindStepService() {
        // Robolectric does not run real services, so a created StepService's binder is registered
        // for bindService on that component, which gives the activity this instance.
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
    }

    private void assertStepServiceStarted() {
        assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private static void answerPermission(Activity activity, int result) {
        // The permission request is recorded as a started activity; replying to it with these
        // extras delivers the result for the one permission, and idling runs the app's callback.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES,
                new String[]{PERMISSION}).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionCountsStepsOnHomeTab() throws Exception {
        // With the sensor present and the permission granted before launch, the app must start
        // StepService without asking.
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(sensor);
        shadowOf(app).grantPermissions(PERMISSION);
        bindStepService();
        MainActivity activity = launchApp().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertStepServiceStarted();
        // Totals 1000 then 1012: the first is the baseline, so the home tab must show 12.
        for (float total : new float[]{1000, 1012}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{total}).setTimestamp(1).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", text(activity, R.id.step_count));
    }

    @Test
    public void promptAsksForPermissionRefusalLeadsToSettingsAndReturnAsksAgain() throws Exception {
        ActivityController<MainActivity> controller = launchApp();
        MainActivity activity = controller.get();
        // Denying must show PermissionHintDialog, whose cancel only dismisses it and opens no
        // other screen.
        click(activity, R.id.permission);
        answerPermission(activity, PERMISSION_DENIED);
        assertTrue(dialog() instanceof PermissionHintDialog);
        click(dialog(), R.id.cancel);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second denial followed by confirm must open this app's details page in system
        // settings.
        click(activity, R.id.permission);
        answerPermission(activity, PERMISSION_DENIED);
        click(dialog(), R.id.confirm);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Bind first so the restarted activity reaches this service. Pause, stop and restart
        // simulate coming back from settings; the app must then ask again and, once granted, start
        // StepService and hide the prompt.
        bindStepService();
        controller.pause().stop().restart();
        shadowOf(app).grantPermissions(PERMISSION);
        answerPermission(activity, PERMISSION_GRANTED);
        assertStepServiceStarted();
        assertEquals(View.GONE, activity.findViewById(R.id.permission).getVisibility());
    }

    @Test
    public void newerVersionAtStartOpensForcedUpdateDialog() throws Exception {
        // Version 2 beats the installed 1, and mode 3 is expected to force the update: a launch
        // alone must show an UpdateDialog that cannot be cancelled and hides cancel.
        startServer(2, 3);
        launchApp();
        waitFor(() -> dialog() instanceof UpdateDialog);
        assertFalse(shadowOf(dialog()).isCancelable());
        assertEquals(View.GONE, dialog().findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void settingsOpenPagesShowVersionAndCheckUpdate() throws Exception {
        SetActivity activity = open(SetActivity.class, null);
        assertEquals("1.0.0", text(activity, R.id.version_name));
        click(activity, R.id.xy);
        click(activity, R.id.zc);
        // Each page string splits at index 4: "隐私政策privacy" gives the title 隐私政策 and a URL ending
        // in privacy. The xy and zc clicks must start these two pages.
        for (String page : new String[]{"隐私政策privacy", "用户协议terms"}) {
            WebActivity web = open(WebActivity.class, shadowOf(activity).getNextStartedActivity());
            assertEquals(page.substring(0, 4), text(web, R.id.title));
            assertEquals("http://app.example/" + page.substring(4), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        click(activity, R.id.ff_check_update);
        // Against the default server, the check must show the already-latest toast.
        waitFor(() -> "当前已是最新版本".equals(getTextOfLatestToast()));
        Dialog loading = dialog();
        // With the server stopped, performClick without idling must show the loading dialog within
        // the click, and the failed check must close it without a toast.
        server.stop();
        activity.findViewById(R.id.ff_check_update).performClick();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // The only toast counted is the earlier already-latest one.
        assertEquals(1, ShadowToast.shownToastCount());

        // A newer version with mode 1: confirm must start a VIEW intent for the download link.
        startServer(2, 1);
        click(activity, R.id.ff_check_update);
        waitFor(() -> dialog() instanceof UpdateDialog);
        click(dialog(), R.id.confirm);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example/a.apk", download.getDataString());
    }

    @Test
    public void myTabShowsNicknameAndOpensEachScreenOnceAndKefuCopies() throws Exception {
        signIn("token-1");
        MainActivity activity = launchApp().get();
        click(activity, R.id.rad_my);
        assertEquals("小明", text(activity, R.id.nickname));
        Class<?>[] screens = {MyInfoActivity.class, SetActivity.class, KefuActivity.class};
        int[] rows = {R.id.my_info, R.id.set, R.id.kefu};
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            // Advancing the clock one second before each row keeps earlier taps out of any short
            // repeat window; the immediate double tap must then start exactly one screen.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            click(activity, rows[i]);
            click(activity, rows[i]);
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        MyInfoActivity info = open(MyInfoActivity.class, null);
        // The profile screen must show the stored nickname and mobile.
        assertEquals("小明138", text(info, R.id.nickname) + text(info, R.id.mobile));

        // intent ends as the KefuActivity one. Each copy row must put its text on the clipboard,
        // and the email copy must show the 复制成功 ("copied") toast.
        KefuActivity kefu = open(KefuActivity.class, intent);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        click(kefu, R.id.tv_email_copy);
        assertEquals("service@support.example", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("复制成功", getTextOfLatestToast());
        click(kefu, R.id.tv_qq_copy);
        assertEquals("100000000", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void logoutEndsSessionAndClearsProfile() throws Exception {
        signIn("token-unknown");
        MyInfoActivity activity = open(MyInfoActivity.class, null);
        click(activity, R.id.tuichu);
        Dialog loading = dialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("token-unknown", preferences.getString("access_token", ""));

        // With token-1, logout must end the server session, finish the screen, show the 退出成功
        // ("signed out") toast and clear the nickname on an open My tab.
        signIn("token-1");
        MainActivity main = launchApp().get();
        click(main, R.id.rad_my);
        click(activity, R.id.tuichu);
        waitFor(activity::isFinishing);
        assertFalse(server.sessions.contains("token-1"));
        assertEquals("退出成功", getTextOfLatestToast());
        assertEquals("", text(main, R.id.nickname));
    }

    @Test
    public void cancellationAsksFirstThenDeletesAccount() throws Exception {
        signIn("token-1");
        MyInfoActivity activity = open(MyInfoActivity.class, null);
        // Cancelling the confirmation must only dismiss it; the same latest dialog shows that no
        // new one opened.
        click(activity, R.id.zhuxiao);
        Dialog tip = dialog();
        assertTrue(tip instanceof ZhuxiaoTipDialog);
        click(tip, R.id.cancel);
        assertSame(tip, dialog());
        assertFalse(tip.isShowing());

        click(activity, R.id.zhuxiao);
        // Confirming must delete token-1's account on the server, show the 注销成功 toast and finish
        // the screen.
        click(dialog(), R.id.confirm);
        waitFor(activity::isFinishing);
        assertFalse(server.accounts.containsKey("token-1"));
        assertEquals("注销成功", getTextOfLatestToast());
    }

    @Test
    public void profileIsStoredAsJsonAndExitEmptiesIt() {
        signIn("token-1");
        assertTrue(preferences.getString("user_info", "").contains("\"nickname\":\"小明\""));
        UserInfoHelper.getInstance().exit();
        // Passes when user_info is "{}" and access_token is the empty string; a removed token
        // would give "{}null" and fail.
        assertEquals("{}", preferences.getString("user_info", "") + preferences.getString("access_token", null));
        // The LiveData must hold an empty bean, not null, since nickname is read from it.
        assertNull(UserInfoHelper.getInstance().getUserInfoLiveData().getValue().nickname);
    }
}
