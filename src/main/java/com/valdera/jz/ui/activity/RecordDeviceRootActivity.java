/*
 * Shows whether overlay permission and notifications are granted as two checkboxes, and taps open
 * the matching system settings. Both boxes are re-read from the system in onResume. Any toggle a
 * tap makes is therefore replaced by the real state when the user returns from settings.
 */
package com.valdera.jz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.valdera.R;
import com.valdera.jz.ui.base.PJBaseActivity;

import common.ClickTracker;
import app.dao.FloatPermission;
import common.OverlayPermissionSettings;

public class RecordDeviceRootActivity extends PJBaseActivity  implements View.OnClickListener{
    private ImageView backBtn;
    private ImageView openBtn;
    private CheckBox floatCheck;
    private CheckBox noticCheck;
    public static void start(Context context) {
        Intent starter = new Intent(context,RecordDeviceRootActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_device_root);
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        openBtn.setOnClickListener(this);
        floatCheck.setOnClickListener(this);
        noticCheck.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    private void findViews() {
        openBtn = findViewById(R.id.open_btn);
        floatCheck =  findViewById(R.id.float_check);
        noticCheck =  findViewById(R.id.notic_check);
        backBtn =  findViewById(R.id.back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here reflects changes the user made in settings before returning.
        refreshSwitches();
    }

    private void refreshSwitches() {
        if (FloatPermission.isGranted()) {
            floatCheck.setChecked(true);
        } else {
            floatCheck.setChecked(false);
        }

        if(isNotificationEnabled()){
            noticCheck.setChecked(true);
        }else{
            noticCheck.setChecked(false);
        }
    }

    //引导用户到通知设置界面
    public void openNotificationSettings() {
        // First tries the app's notification settings, passing the package and uid under both the
        // platform keys and "app_package"/"app_uid". If starting it throws, for example when no
        // activity handles the action, it falls back to the app details page.
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.media.tv.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
    private boolean isNotificationEnabled() {
        // Any exception counts as notifications disabled, so the checkbox shows unchecked.
        try {
            return NotificationManagerCompat.from(this).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        // Matches against the fields' ids, so findViews must run first. openBtn and floatCheck
        // both lead to the overlay settings.
        int id = v.getId();
        if (id == backBtn.getId()) {
            finish();
        } else if (id == openBtn.getId() || id == floatCheck.getId()) {
            ClickTracker.track(33);
            OverlayPermissionSettings.open(this);
        } else if (id == noticCheck.getId()) {
            ClickTracker.track(34);
            openNotificationSettings();
        }
    }
}
