/*
 * Checks the user-center screen in its session states (logged out, logged in without VIP, logged
 * in with VIP) and the purchase launch from its rotation pager. Login state comes from the
 * LOGIN_STATE preference and VIP state from UserSession's vip info. The user record is written
 * into the UserSession singleton's private field by reflection. Because that singleton outlives
 * each test, tearDown clears both the vip info and the user so the next test starts from an empty
 * session.
 */
package com.valdera.jz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.miyou.libxx.util.SharedPreUtil;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.VIPBuyRotationvip;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.valdera.R;
import com.valdera.jz.login.view.GuideItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.dao.PrefKeys;
import app.dao.UserSession;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @After
    public void tearDown() throws Exception {
        UserSession.INSTANCE.setVipInfo(null);
        setUser(null);
    }

    /**
     * Writes the private userInfo field of UserSession.INSTANCE directly, and null restores the
     * empty session. The field name must match the one declared in UserSession, or
     * getDeclaredField throws NoSuchFieldException.
     */
    private static void setUser(XUserInfo info) throws Exception {
        // the session keeps only verified server users; the test hands its user in directly
        Field field = UserSession.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        field.set(UserSession.INSTANCE, info);
    }

    @Test
    public void loggedOutShowsTheLoginRow() {
        // With no LOGIN_STATE preference set, the screen shows the login row. Tapping it starts
        // LoginActivity and closes this screen.
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_login_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_lay).getVisibility());
        activity.findViewById(R.id.no_login_lay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInShowsDeviceIdAndNotVip() {
        // A LOGIN_STATE of 1 counts as logged in. With no vip info, the VIP row shows the device
        // id, the not-VIP text and the buy label, and the buy label opens WXPayEntryActivity.
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), PrefKeys.LOGIN_STATE, 1);
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.no_login_lay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_lay).getVisibility());
        assertEquals("ID: " + UserSession.INSTANCE.getDeviceId(), text(activity, R.id.user_id));
        assertEquals("您还不是VIP", text(activity, R.id.time_data));
        assertEquals("开通VIP", text(activity, R.id.xf_tv));
        activity.findViewById(R.id.xf_tv).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInVipShowsTheExpiryDate() {
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), PrefKeys.LOGIN_STATE, 1);
        DeviceInfo vip = new DeviceInfo();
        // Ten days in seconds is 864000. The screen adds this to the current time, so the test
        // rebuilds the same yyyy-MM-dd date from now plus 864000000 ms.
        vip.VIPExpireTimeSecond = 10 * 86400;
        UserSession.INSTANCE.setVipInfo(vip);
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        String expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + 10 * 86400000L));
        // The expected text has two spaces after the colon and must match the screen's format
        // exactly.
        assertEquals("VIP:  " + expiry + " 到期", text(activity, R.id.time_data));
        assertEquals("续费", text(activity, R.id.xf_tv));
    }

    @Test
    public void rotationPageClickOpensThatServicePacksPurchase() throws Exception {
        VIPBuyRotationvip rotation = new VIPBuyRotationvip();
        // A single rotation entry with pack id 7. Tapping the pager's first page must pass that id
        // on as the servicePackId extra.
        rotation.ServicePackId = 7;
        XUserInfo user = new XUserInfo();
        user.VIPBuyRotation = new ArrayList<>();
        user.VIPBuyRotation.add(rotation);
        setUser(user);
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpage);
        ((GuideItemView) pager.getChildAt(0)).getGuideImage().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("servicePackId", 0));
    }

    /**
     * Reads the current text of a TextView by id, and throws ClassCastException if the id names
     * another view type.
     */
    private static String text(UserCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
