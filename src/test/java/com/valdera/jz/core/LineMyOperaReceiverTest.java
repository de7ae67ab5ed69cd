/*
 * Sends LineMyOperaReceiver its action intent twice, first with KEY_ACTION 1 and then with 2, and
 * reads each activity it starts from the application's shadow. Action 1 is expected to open
 * WXPayEntryActivity without a url extra. Action 2 is expected to open the page stored under
 * web_help through SpUtil.
 */
package com.valdera.jz.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ghost.my.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class LineMyOperaReceiverTest {
    @Test
    public void theCameraActionsOpenTheVipScreenAndTheHelpPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored first, because action 2 reads the help URL from preferences at the moment it
        // fires.
        SpUtil.put(app, "web_help", "http://help.example/");
        new LineMyOperaReceiver().onReceive(app, new Intent("LINE_MY_OPERA").putExtra("KEY_ACTION", 1));
        // Each started intent is taken between the two broadcasts, so it can be matched to the
        // action that caused it.
        Intent vip = shadowOf(app).getNextStartedActivity();
        new LineMyOperaReceiver().onReceive(app, new Intent("LINE_MY_OPERA").putExtra("KEY_ACTION", 2));
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(null, vip.getStringExtra("url"));
        assertEquals("http://help.example/", help.getStringExtra("url"));
    }
}
