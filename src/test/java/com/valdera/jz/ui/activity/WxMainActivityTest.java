/*
 * Tests the home screen against the BackendServer test server. Before each test, setUp gives the
 * user two banner ads and stores a pre-list of two apps, one of them com.tencent.mm. start()
 * builds the activity and keeps its controller. tearDown dismisses progress dialogs, destroys the
 * screen, and clears the shared UserSession user, the VIP info and the backend property. setUser
 * is package-visible so SplashActivityTest can reuse it. The tests cover banner clicks and their
 * reported event, button routing, the VIP main-button path, the notice dialog, install-event
 * broadcasts, launching an engine-installed app and double-back exit.
 */
package com.valdera.jz.ui.activity;

import static android.os.Looper.getMainLooper;
import static com.valdera.jz.core.TaskRunnerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.lody.virtual.client.core.VirtualCore;
import com.nrzs.data.xandroid.bean.AppInfo;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.XAdInfo;
import com.nrzs.data.xandroid.bean.XPreListInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.valdera.R;
import com.valdera.jz.core.LineMyOperaReceiver;
import com.valdera.jz.ui.dialog.AnnouncementDialog;
import com.valdera.jz.widgets.LauncherItemViewTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.dao.AppEvents;
import app.dao.DataStore;
import app.dao.UserSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WxMainActivityTest {
    /**
     * Tests may edit this user before start(), since setUser stores this same object rather than a
     * snapshot of it.
     */
    private final XUserInfo user = new XUserInfo();
    private ActivityController<WxMainActivity> controller;

    /**
     * Writes UserSession.INSTANCE.userInfo by reflection, and null clears it.
     */
    static void setUser(XUserInfo info) throws Exception {
        // the session keeps only verified server users; the test hands its user in directly
        Field field = UserSession.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        field.set(UserSession.INSTANCE, info);
    }


    @Before
    public void setUp() throws Exception {
        System.setProperty("app.base.url", BackendServer.start());
        // Two banners, whose titles let the banner check find the first one by text.
        user.BannerAdList = new ArrayList<>(Arrays.asList(ad("first ad"), ad("second ad")));
        setUser(user);
        XPreListInfo pre = new XPreListInfo();
        pre.AppList = Arrays.asList(app("com.wxmyds.xmy.zmpz", "配置助手"), app("com.tencent.mm", "微信"));
        DataStore.getInstance().setPreList(pre);
    }

    @After
    public void tearDown() throws Exception {
        // Dismissed before destroy so that no progress dialog from one test is left for the next.
        com.valdera.jz.ui.dialog.ProgressDialogs.dismissAll();
        // Null when a test has destroyed the screen itself and cleared the field.
        if (controller != null) controller.destroy();
        setUser(null);
        UserSession.INSTANCE.setVipInfo(null);
        System.clearProperty("app.base.url");
    }

    private WxMainActivity start() {
        controller = Robolectric.buildActivity(WxMainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void homeShowsConfigRowClickableBannerAndNoAdRows() throws Exception {
        // AdvertId 73 with JumpType 1 makes the first banner open a web page, and the same id is
        // expected later in the event sent to the server.
        user.BannerAdList.get(0).AdvertId = 73;
        user.BannerAdList.get(0).JumpType = 1;
        user.BannerAdList.get(0).JumpUrl = "http://127.0.0.1:1/ad.html";
        WxMainActivity home = start();
        View config = home.findViewById(R.id.isshow_config);
        // The config row appears only once the pre-list has been processed, so the test polls for
        // it.
        await(() -> config.getVisibility() == View.VISIBLE);
        assertEquals("配置助手", ((TextView) home.findViewById(R.id.isshow_config_tex)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner).getVisibility());
        assertTrue(texts(home.findViewById(R.id.banner)).contains("first ad"));
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:1/ad.html", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        // The click reports an event with code 3 and the advert id as its only argument. It is
        // sent asynchronously, hence the wait.
        await(() -> BackendServer.EVENTS.stream().anyMatch(e -> e.equals("{\"code\":3,\"args\":[73]}")));
        // the ad stand-in has no fill: both bottom ad rows are hidden
        assertEquals(View.INVISIBLE, home.findViewById(R.id.buton_banner).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.buton_banner_top).getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        WxMainActivity home = start();
        // Pairs of button id and expected target activity. Each click must start exactly one
        // activity, because getNextStartedActivity consumes one per check.
        Object[][] routes = {{R.id.system_img, RecordDeviceRootActivity.class}, {R.id.vip_img, WXPayEntryActivity.class},
                {R.id.app_debug_img, PJGLCameraActivity.class}, {R.id.user_center_img, WXPayEntryActivity.class},
                {R.id.share_img, WXPayEntryActivity.class}, {R.id.my_va_btn, PJGLCameraActivity.class}};
        for (Object[] route : routes) {
            home.findViewById((Integer) route[0]).performClick();
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // sharing needs WeChat on the device: without it the request goes nowhere
        home.findViewById(R.id.isshow_config_img).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the home screen's main button as a VIP, once the app list is in. */
    private void tapMainButtonAsVip() throws Exception {
        WxMainActivity home = start();
        // Waits for the config row so the app list is loaded before VIP is set.
        await(() -> home.findViewById(R.id.isshow_config).getVisibility() == View.VISIBLE);
        DeviceInfo vip = new DeviceInfo();
        // One hour of expiry makes the session VIP.
        vip.VIPExpireTimeSecond = 3600;
        UserSession.INSTANCE.setVipInfo(vip);
        home.findViewById(R.id.my_va_btn).performClick();
        // The VIP tap must not start a new screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void vipWithoutWechatDownloadsItWithTheTip() throws Exception {
        tapMainButtonAsVip();
        // com.tencent.mm is in the pre-list but not installed, so the VIP tap shows the download
        // tip in an alert dialog.
        assertEquals("微信正在下载安装，完成后自动打开", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void vipTapWithoutWechatInTheListDoesNothing() throws Exception {
        XPreListInfo pre = new XPreListInfo();
        // Without com.tencent.mm in the pre-list, the tap shows no dialog at all.
        pre.AppList = Arrays.asList(app("com.wxmyds.xmy.zmpz", "配置助手"));
        DataStore.getInstance().setPreList(pre);
        tapMainButtonAsVip();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticeFollowsTheRefusedUpdateCheck() throws Exception {
        // A non-empty Notice is expected to show in an AnnouncementDialog once the update check
        // has run.
        user.Notice = "今日公告";
        start();
        await(() -> ShadowDialog.getLatestDialog() instanceof AnnouncementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void installEventSendsVipStateAndOperaReceiverLivesWithTheScreen() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        // Looks for a registered LineMyOperaReceiver among the application's receivers. It must be
        // present while the screen lives and gone after destroy.
        BooleanSupplier opera = () -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof LineMyOperaReceiver);
        assertTrue(opera.getAsBoolean());
        EventBus.getDefault().post(new AppEvents.InstallEvent());
        // The newest broadcast is the one sent for the InstallEvent, and it carries KEY_STATE_MY
        // 0.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(0, sent.getIntExtra("KEY_STATE_MY", -1));
        assertEquals("微信正在安装中，请稍后再试", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        // Nulling the controller stops tearDown from destroying it a second time.
        controller = null;
        assertFalse(opera.getAsBoolean());
    }

    @Test
    public void installedWechatStartsInItsVirtualProcess() throws Exception {
        start();
        Application app = RuntimeEnvironment.getApplication();
        // Registers a launcher activity for com.tencent.mm on the package manager so its launch
        // intent can be resolved.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wechat, main);
        // Installing the package into VirtualCore is what lets the install_success broadcast start
        // it.
        VirtualCore.get().installPackage(LauncherItemViewTest.buildApk("com.tencent.mm").getPath());
        try {
            app.sendBroadcast(new Intent("install_success"));
            // Runs the receiver and the launch it posts on the main looper.
            shadowOf(getMainLooper()).idle();
            assertEquals(wechat, shadowOf(app).getNextStartedActivity().getComponent());
            // The launch must also be logged under the VirtualAppCallback tag for user 0.
            assertTrue(ShadowLog.getLogsForTag("VirtualAppCallback").stream()
                    .anyMatch(log -> log.msg.equals("start com.tencent.mm as user 0")));
        } finally {
            // the engine outlives the test: leave it without WeChat, as the other tests expect
            Field packages = VirtualCore.class.getDeclaredField("packages");
            // Reaches VirtualCore's private packages map by reflection and removes only the
            // com.tencent.mm entry.
            packages.setAccessible(true);
            ((Map<?, ?>) packages.get(VirtualCore.get())).remove("com.tencent.mm");
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        // The first back press only arms the exit, and the second one finishes the screen.
        WxMainActivity home = start();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Builds a banner ad whose image URL ends in the title length plus .png, 8 for "first ad" and
     * 9 for "second ad", so the two ads get different image addresses.
     */
    private static XAdInfo ad(String title) {
        XAdInfo ad = new XAdInfo();
        ad.Title = title;
        ad.ResUrl = "http://127.0.0.1:1/" + title.length() + ".png";
        return ad;
    }

    /**
     * Every pre-list app gets the same package URL; only the package name and the display name
     * differ.
     */
    private static AppInfo app(String packageName, String name) {
        AppInfo app = new AppInfo();
        app.setPackageName(packageName);
        app.setAppName(name);
        app.setPackageUrl("http://127.0.0.1:1/app.apk");
        return app;
    }

    /**
     * Flattens the text of a view tree depth-first. A TextView returns its text, a group joins its
     * children's results with each followed by '|', and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return all.toString();
    }
}
