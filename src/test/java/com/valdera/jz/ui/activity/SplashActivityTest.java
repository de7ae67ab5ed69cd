/*
 * Walks the launch screen's first-run flow: privacy dialog, runtime permission request,
 * overlay-permission screen, and the hand-off to WxMainActivity. Helpers click dialog buttons and
 * answer the permission request. openOverlaySettings chains them up to the overlay settings launch
 * so that two tests can finish the flow differently. The first-run flag is the is_frist_policy
 * preference, and the user comes from WxMainActivityTest.setUser. tearDown destroys the activity
 * and clears that user and the backend property.
 */
package com.valdera.jz.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.nrzs.data.xandroid.bean.XAdInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.valdera.R;
import com.valdera.jz.ui.dialog.FloatDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;

import app.dao.PermissionHelper;
import backend.BackendServer;
import app.dao.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The exact permission set, in the exact order, that the launch screen must request after the
     * policy is accepted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private ActivityController<SplashActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        WxMainActivityTest.setUser(null);
        System.clearProperty("app.base.url");
    }

    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /**
     * Clicks a button of the most recent AlertDialog, then idles the main looper so that work
     * posted by the click runs before the test goes on.
     */
    private static void clickPolicy(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Answers the last permission request. When granting, each asked permission is marked granted
     * on the application shadow and the results stay 0, which equals PERMISSION_GRANTED. When
     * refusing, the results are filled with PERMISSION_DENIED. Either way the answer is delivered
     * with PermissionHelper.REQUEST_CODE.
     */
    private static void answerPermissions(SplashActivity splash, boolean grant) {
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Consuming this intent makes the next getNextStartedActivity return what the splash
        // starts after the answer.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        int[] results = new int[asked.length];
        if (grant) {
            shadowOf(splash.getApplication()).grantPermissions(asked);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        splash.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, asked, results);
    }

    @Test
    public void firstStartShowsPrivacyDialogWhoseLinkOpensTheWebPage() {
        SplashActivity splash = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // No permission request has been made yet, because it waits until the policy is accepted.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ArrayList<View> link = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(link, "《隐私政策》", View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view containing the link text; its intent carries the page address in
        // the url extra.
        link.get(0).performClick();
        assertEquals("https://api.example/h5/PrivacyPolicy.html", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
    }

    /** Starts against the backend stand-in, agrees, grants the permissions and taps 去开启 on the overlay screen. */
    private ActivityController<FloatDialog> openOverlaySettings() throws Exception {
        System.setProperty("app.base.url", BackendServer.start());
        SplashActivity splash = start();
        clickPolicy(DialogInterface.BUTTON_POSITIVE);
        // Accepting the policy requests exactly PERMISSIONS, in that order.
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        answerPermissions(splash, true);

        Intent floatIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(FloatDialog.class.getName(), floatIntent.getComponent().getClassName());
        // Replays the started intent into a real FloatDialog so its own lifecycle can be driven.
        ActivityController<FloatDialog> floatDialog = Robolectric.buildActivity(FloatDialog.class, floatIntent).setup();
        ViewGroup body = (ViewGroup) ((ViewGroup) floatDialog.get().findViewById(android.R.id.content)).getChildAt(0);
        // The second child of the content's first view is the button that opens overlay settings,
        // so reordering that layout breaks this lookup.
        body.getChildAt(1).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(floatDialog.get()).getNextStartedActivity().getAction());
        return floatDialog;
    }

    /**
     * Polls for up to 20 s, idling the main looper every 50 ms, until the splash starts something.
     */
    private void assertGoesHome() throws Exception {
        SplashActivity splash = controller.get();
        Intent home = null;
        for (long end = System.currentTimeMillis() + 20000; home == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            home = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(WxMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingWithPermissionsAndOverlayReachesHome() throws Exception {
        ActivityController<FloatDialog> floatDialog = openOverlaySettings();
        // With the permission now granted, a pause and resume lets the dialog finish itself.
        ShadowSettings.setCanDrawOverlays(true);
        floatDialog.pause().resume();
        assertTrue(floatDialog.get().isFinishing());
        assertGoesHome();
    }

    @Test
    public void overlayLeftOffKeepsItsScreenAndBackGoesOnWithout() throws Exception {
        ActivityController<FloatDialog> floatDialog = openOverlaySettings();
        // The permission is still denied, so resuming keeps the dialog open. Back then closes it,
        // and the flow still continues to home.
        floatDialog.pause().resume();
        assertFalse(floatDialog.get().isFinishing());
        floatDialog.get().onBackPressed();
        assertTrue(floatDialog.get().isFinishing());
        assertGoesHome();
    }

    @Test
    public void splashAdWithoutFillGoesHomeAndTheSavedWelcomeAdOpensWhenClicked() throws Exception {
        System.setProperty("app.base.url", BackendServer.start());
        XAdInfo welcome = new XAdInfo();
        welcome.JumpType = 1;
        welcome.JumpUrl = "http://127.0.0.1:1/welcome.html";
        XUserInfo user = new XUserInfo();
        // IsShowcsjAd 1 asks for a splash ad; with no ad fill, the splash goes on to home.
        user.IsShowcsjAd = 1;
        user.WelcomeAdList = new ArrayList<>(Arrays.asList(welcome));
        WxMainActivityTest.setUser(user);
        // The home screen is built and destroyed here only so it stores the welcome ads the splash
        // reads.
        Robolectric.buildActivity(WxMainActivity.class).setup().destroy(); // saves the welcome ads
        Application app = RuntimeEnvironment.getApplication();
        // Skips the policy dialog and grants everything up front so the splash goes straight to
        // its ad step.
        SpUtil.putBoolean(app, "is_frist_policy", false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);

        SplashActivity splash = start();
        // Waits until the splash has started home and finished itself.
        com.valdera.jz.core.TaskRunnerTest.await(() -> splash.isFinishing());
        assertEquals(WxMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The welcome ad view stays clickable on the finished splash, and its intent carries
        // JumpUrl and JumpType as url and type.
        splash.findViewById(R.id.welcome_ad).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(welcome.JumpUrl, page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("type", 0));
    }

    @Test
    public void secondStartSkipsDialogAndAsksPermissions() {
        start();
        clickPolicy(DialogInterface.BUTTON_POSITIVE);
        // Accepting stores false under is_frist_policy, which the next start reads.
        assertFalse(SpUtil.getBoolean(controller.get(), "is_frist_policy", true));
        controller.destroy();

        SplashActivity splash = start();
        // The shown-dialog list builds up within one test, so a count of 1 means the second start
        // added no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shadowOf(splash).getLastRequestedPermission() != null);
    }

    @Test
    public void disagreeingEndsTheApp() {
        SplashActivity splash = start();
        // System.exit must not stop the test JVM. A temporary SecurityManager records the exit
        // code and throws instead, while its empty checkPermission allows every other check.
        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            clickPolicy(DialogInterface.BUTTON_NEGATIVE);
            // Reached only if the negative button did not call System.exit.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so that later tests run without the recording manager.
            System.setSecurityManager(previous);
        }
        // The exit requested code 0, and the splash was already finishing.
        assertEquals(0, status[0]);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedPermissionClosesLaunchScreen() {
        SplashActivity splash = start();
        clickPolicy(DialogInterface.BUTTON_POSITIVE);
        // Denied permissions close the launch screen without starting anything.
        answerPermissions(splash, false);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
