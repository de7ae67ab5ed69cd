/*
 * Checks LoginActivity against the backend set up by ResistActivityTest.backend, which runs once
 * for the class. A refused login is expected to show the 登录失败 toast, start no activity, leave
 * LOGIN_STATE at 0 and keep the screen open. The register link is expected to start
 * ResistActivity.
 */
package com.valdera.jz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.miyou.libxx.util.SharedPreUtil;
import com.valdera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dao.ApiUrls;
import app.dao.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Reuses ResistActivityTest's set-up, so the backend is running before any activity in
        // this class is created.
        ResistActivityTest.backend();
    }

    @Test
    public void loginRefusedByTheBackendSaysSoAndStaysLoggedOut() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_accont)).setText("nobody");
        ((EditText) activity.findViewById(R.id.login_passsword)).setText("secret");
        activity.findViewById(R.id.login_btn).performClick();

        // Waits for the asynchronous reply, since the checks below only hold once the failure
        // toast has appeared.
        ResistActivityTest.waitForToast("登录失败");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 0 is both the default given to this read and the logged-out value the test expects.
        assertEquals(0, SharedPreUtil.getInt(activity, PrefKeys.LOGIN_STATE, 0));
        assertFalse(activity.isFinishing());
        // without a base-URL setting, account requests go over TLS
        assertTrue(ApiUrls.LOGIN_URL.startsWith("https://") && ApiUrls.REGISTER_URL.startsWith("https://"));
    }

    @Test
    public void registerLinkOpensRegisterScreen() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.resist_btn_login).performClick();
        // Read from the activity's own shadow, so only a start made by the login screen itself
        // counts.
        assertEquals(ResistActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
