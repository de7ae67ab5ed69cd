package com.valdera.jz.login;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.miyou.libxx.util.SharedPreUtil;
import com.valdera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.PrefKeys;
import app.dao.UserSession;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void loggedOutShowsTheLoginRow() {
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_login_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_lay).getVisibility());
    }

    @Test
    public void loggedInShowsDeviceIdAndNotVip() {
        SharedPreUtil.put(RuntimeEnvironment.getApplication(), PrefKeys.LOGIN_STATE, 1);
        UserCenterActivity activity = Robolectric.setupActivity(UserCenterActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.no_login_lay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vip_lay).getVisibility());
        assertEquals("ID: " + UserSession.INSTANCE.getDeviceId(), text(activity, R.id.user_id));
        assertEquals("您还不是VIP", text(activity, R.id.time_data));
        assertEquals("开通VIP", text(activity, R.id.xf_tv));
    }

    private static String text(UserCenterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
