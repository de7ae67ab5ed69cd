/*
 * Drives the registration screen under Robolectric against the BackendServer test server, whose
 * URL goes into the app.base.url system property once before any test runs. The single test walks
 * the register button through its gates in order: agreement box, then verification code, then
 * password. It checks the toast each gate shows. Once the form is complete it lets the request
 * post, waits for the asynchronous failure toast, and then checks what the server received and
 * what the screen kept.
 */
package com.valdera.jz.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.miyou.libxx.util.SharedPreUtil;
import com.valdera.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dao.PrefKeys;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResistActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, so every test here shares one server, and the property is
        // already set before any activity is created.
        System.setProperty("app.base.url", BackendServer.start());
    }

    /**
     * Polls because the reply arrives off the main thread. There are at most 1500 rounds of a 20
     * ms sleep plus a main-looper idle, about 30 s in all, and the loop stops as soon as the
     * latest toast matches. On timeout the final assert reports the last toast actually seen.
     */
    static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 1500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksAgreementCodeAndPasswordInTurnThenPosts() throws Exception {
        ResistActivity activity = Robolectric.setupActivity(ResistActivity.class);
        View register = activity.findViewById(R.id.resiet_btn);
        EditText code = activity.findViewById(R.id.verifyCod);
        AuthCodeView codeView = activity.findViewById(R.id.verifyCodeTv);

        // Nothing is filled in and the agreement box is unchecked, so the first gate fires.
        register.performClick();
        assertEquals(activity.getString(R.string.main_user_wrong_text_deal), ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.cheadk_btn)).setChecked(true);
        // With the agreement checked, a code that differs from the one AuthCodeView generated
        // trips the next gate.
        code.setText("abcd");
        register.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        // Copying the view's own generated code passes the code check; the account is now filled
        // but the password is still empty.
        code.setText(codeView.getAuthCode());
        ((EditText) activity.findViewById(R.id.resist_accont)).setText("newuser");
        register.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.resist_passsword)).setText("secret");
        register.performClick();
        // The backend's answer cannot pass the signature check: a failure, which keeps the user
        // logged out on this screen.
        waitForToast("注册失败");
        // The request reached the server carrying the new account name, even though the reply was
        // rejected.
        assertTrue(BackendServer.REGISTRATIONS.toString().contains("newuser"));
        // No next screen is started, and the stored login state stays at its default of 0.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, SharedPreUtil.getInt(activity, PrefKeys.LOGIN_STATE, 0));
        assertFalse(activity.isFinishing());
    }
}
