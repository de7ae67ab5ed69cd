/*
 * Checks that the permission screen's two check boxes reflect the overlay and notification
 * permission states when it is created. It also checks that each box, the open button and back
 * either lead to the matching system settings action or close the screen. Overlay drawing is
 * denied and notifications are enabled through Robolectric shadows before the activity is built,
 * so the two boxes start in opposite states.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.widget.CheckBox;

import com.valdera.R;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RecordDeviceRootActivityTest {

    @Test
    public void boxesShowPermissionsAndOpenTheirSettings() throws Exception {
        // The backend must be up before the screen is created.
        System.setProperty("app.base.url", BackendServer.start());
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(true);
        RecordDeviceRootActivity screen = Robolectric.setupActivity(RecordDeviceRootActivity.class);
        CheckBox overlay = screen.findViewById(R.id.float_check);
        assertFalse(overlay.isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.notic_check)).isChecked());

        // The unchecked overlay box and the open button both open the overlay permission settings,
        // while the checked notification box opens the app notification settings.
        overlay.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.open_btn).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.notic_check).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        System.clearProperty("app.base.url");
    }
}
