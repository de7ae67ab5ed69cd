/*
 * An activity built in code with one button that opens the overlay settings and one that declines.
 * finish is called only in done, which first posts a FloatPermissionEvent, so every exit posts
 * exactly one event.
 */
package com.valdera.jz.ui.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import app.dao.FloatPermission;
import app.dao.FloatPermissionEvent;
import common.OverlayPermissionSettings;

/**
 * Explains the overlay permission and opens its settings. Back from the settings with the overlay
 * allowed posts an event that asks the launch screen to check the permission, else the dialog stays;
 * "not now" and back post one that goes on without.
 */
public class FloatDialog extends AppCompatActivity {
    /**
     * Set once the settings were opened, so onResume checks only after a trip there. Without it, a
     * user who already has the permission would see the dialog close on its first resume.
     */
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside don't close it, so it can't end without posting an event.
        setFinishOnTouchOutside(false);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 48, 48, 48);
        TextView message = new TextView(this);
        message.setText("视频美颜需要在微信上显示悬浮窗，请开启悬浮窗权限");
        body.addView(message);
        Button open = new Button(this);
        open.setText("去开启");
        open.setOnClickListener(v -> {
            settingsOpened = true;
            OverlayPermissionSettings.open(this);
        });
        body.addView(open);
        Button later = new Button(this);
        later.setText("暂不开启");
        later.setOnClickListener(v -> done(false));
        body.addView(later);
        setContentView(body);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingsOpened && FloatPermission.getInstance().isGranted(this)) {
            done(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back posts the event through done rather than only finishing.
        done(false);
    }

    private void done(boolean check) {
        EventBus.getDefault().post(new FloatPermissionEvent(check));
        finish();
    }
}
