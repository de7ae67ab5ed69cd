/*
 * Covers the floating camera screen. It checks the VIP icon reacting to a VipStateEvent posted on
 * the default EventBus, the collapse toggle, and the broadcasts sent by the help and VIP icons. It
 * also checks camera opening and switching, the beauty menu built from a saved SDK menu, and a
 * guide overlay that shows once. Every test starts the activity through start(), which sets the
 * backend URL and keeps the controller. tearDown then destroys that controller, clears the shared
 * VIP info and removes the property.
 */
package com.valdera.jz.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.SDKMenuInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.valdera.R;
import com.valdera.jz.ui.activity.model.WelcomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dao.AppEvents;
import app.dao.UserSession;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PJGLCameraActivityTest {
    private ActivityController<PJGLCameraActivity> controller;

    @After
    public void tearDown() {
        // Relies on start() having run in every test, since controller is assigned only there.
        controller.destroy();
        UserSession.INSTANCE.setVipInfo(null);
        System.clearProperty("app.base.url");
    }

    private PJGLCameraActivity start() throws Exception {
        System.setProperty("app.base.url", BackendServer.start());
        controller = Robolectric.buildActivity(PJGLCameraActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the resource id a drawable was created from, read through the Robolectric drawable
     * shadow, so icons are compared by id rather than by bitmap.
     */
    private static int icon(PJGLCameraActivity camera, int id) {
        return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconsFollowVipStateAndTheirTaps() throws Exception {
        PJGLCameraActivity camera = start();
        assertEquals(R.drawable.ic_main_camera_vip_grey, icon(camera, R.id.iv_float_vip));
        DeviceInfo vip = new DeviceInfo();
        // An expiry of 60 seconds is enough for the posted event to switch the icon to its VIP
        // version.
        vip.VIPExpireTimeSecond = 60;
        UserSession.INSTANCE.setVipInfo(vip);
        EventBus.getDefault().post(new AppEvents.VipStateEvent());
        assertEquals(R.drawable.ic_main_camera_vip, icon(camera, R.id.iv_float_vip));

        View body = camera.findViewById(R.id.ll_float_body);
        // The camera icon toggles the float body: the first tap hides it and the second shows it
        // again.
        camera.findViewById(R.id.iv_float_camera).performClick();
        assertEquals(View.GONE, body.getVisibility());
        camera.findViewById(R.id.iv_float_camera).performClick();
        assertEquals(View.VISIBLE, body.getVisibility());

        camera.findViewById(R.id.iv_float_help).performClick();
        camera.findViewById(R.id.iv_float_vip).performClick();
        // The last two broadcasts are read in send order: the help icon sends KEY_ACTION 2, then
        // the VIP icon sends 1.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(2, sent.get(sent.size() - 2).getIntExtra("KEY_ACTION", 0));
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("KEY_ACTION", 0));

        camera.findViewById(R.id.exitBtn).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void previewOpensOnResumeAndSwitchesAndBeautyMenuHasSavedSdkMenu() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Index 0 is back-facing and index 1 is front-facing. The screen opens the front camera
        // first (id 1), and the switch button moves it to the back camera (id 0).
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        SDKMenuInfo filter = new SDKMenuInfo();
        filter.Title = "滤镜";
        XUserInfo user = new XUserInfo();
        user.SDKMenuInfo = new ArrayList<>(Arrays.asList(filter));
        // Saves the SDK menu through WelcomViewModel so the beauty dialog can list that one entry.
        new WelcomViewModel().saveMenuConfig(user);
        try {
            PJGLCameraActivity camera = start();
            assertEquals(1, ShadowCamera.getLastOpenedCameraId());
            camera.findViewById(R.id.switchCamera).performClick();
            assertEquals(0, ShadowCamera.getLastOpenedCameraId());
            ArrayList<View> menu = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(menu, "滤镜", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, menu.size());
        } finally {
            // Camera infos are static on ShadowCamera, and clearing them in finally keeps other
            // tests from seeing these two cameras.
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void nonVipWechatTapOpensThePurchase() throws Exception {
        // With no vip info set, the iv_float_wechat icon routes to the purchase screen.
        PJGLCameraActivity camera = start();
        camera.findViewById(R.id.iv_float_wechat).performClick();
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsOnceAndATapClosesIt() throws Exception {
        PJGLCameraActivity camera = start();
        List<View> guide = guideViews(camera);
        assertEquals(1, guide.size());
        ((View) guide.get(0).getParent()).performClick();
        assertTrue(guideViews(camera).isEmpty());
        // Destroys this instance and starts a fresh one to show the dismissal persists beyond the
        // activity; start() replaces controller, so tearDown destroys the second instance.
        controller.destroy();
        assertTrue(guideViews(start()).isEmpty());
    }

    /**
     * Collects the views whose text matches the guide text under the content root; an empty list
     * means no guide is shown.
     */
    private static ArrayList<View> guideViews(PJGLCameraActivity camera) {
        ArrayList<View> found = new ArrayList<>();
        camera.findViewById(android.R.id.content).findViewsWithText(found, "美颜面板", View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
