/*
 * Drives WXPayEntryActivity through its three static entry points (start, open, openAdPage). Each
 * entry point is expected to queue an intent on the application, and started() builds the activity
 * from that queued intent, so every test must call an entry point before started(). The controller
 * field holds the last built activity so tearDown can destroy it. The tests check the web title
 * and loaded URL, the unpaid purchase outcome, and that closing the ad page starts the main
 * screen.
 */
package com.ghost.my.wxapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dao.UserSession;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only in started(), so every test must reach started() before tearDown destroys it.
     */
    private ActivityController<WXPayEntryActivity> controller;

    @After
    public void tearDown() {
        // the purchase screen stays registered on the event bus until destroyed
        controller.destroy();
    }

    private WXPayEntryActivity started() {
        // Consumes the intent the entry point just queued; setup() then runs create, start and
        // resume with it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void webPageLoadsTheUrlUnderItsTitle() {
        WXPayEntryActivity.start(app, "http://127.0.0.1/help.html", "帮助");
        WXPayEntryActivity activity = started();
        assertEquals("帮助", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/help.html", shadowOf(web).getLastLoadedUrl());
        // The first screen is destroyed here because the next started() overwrites controller and
        // tearDown only destroys the last one.
        controller.destroy();

        // without a contact URL, 常见问题 is still the web page, not the purchase
        WXPayEntryActivity.start(app, null, "常见问题");
        activity = started();
        assertEquals("常见问题", ((TextView) activity.findViewById(R.id.web_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pay_btn).getVisibility());
    }

    @Test
    public void purchaseThroughWeChatPayEndsUnpaidAndVipStaysOff() {
        // A purchase is opened without a URL, so the screen shows its pay button instead of a
        // page.
        WXPayEntryActivity.open(app, 3);
        WXPayEntryActivity activity = started();
        activity.findViewById(R.id.pay_btn).performClick();
        // Runs whatever the click posted to the main looper, so the toast and pay_state text are
        // in place before the asserts read them.
        shadowOf(getMainLooper()).idle();

        assertEquals("支付未完成，未开通VIP", ShadowToast.getTextOfLatestToast());
        assertEquals("支付未完成，您还不是VIP", ((TextView) activity.findViewById(R.id.pay_state)).getText().toString());
        assertFalse(UserSession.INSTANCE.isRealVip());
    }

    @Test
    public void adPageFromTheLaunchScreenGoesHomeWhenClosed() {
        // With these arguments, pressing web_back is expected to start WxMainActivity, which is
        // read from the activity's own shadow rather than the application's.
        WXPayEntryActivity.openAdPage(app, "http://127.0.0.1/ad.html", "ad", 1);
        WXPayEntryActivity activity = started();
        activity.findViewById(R.id.web_back).performClick();
        assertEquals("com.valdera.jz.ui.activity.WxMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
