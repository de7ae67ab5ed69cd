/*
 * Opens the link of the config app entry on click: jump type 1 shows it in WXPayEntryActivity
 * titled with the app name, type 2 passes it to DownloadHelper.openUrl, and any other type, like
 * an empty link, does nothing.
 */
package com.valdera.jz.ui.activity;

import android.view.View;

import com.ghost.my.wxapi.WXPayEntryActivity;

import common.DownloadHelper;

/**
 * This reads mConfigApp, which initmodel sets. A null or empty link does nothing.
 */
class ConfigClickListener implements View.OnClickListener {
   final WxMainActivity activity;

    ConfigClickListener(WxMainActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        String jumpUrl = activity.mConfigApp.getLinkUrl();
        int jumpType = activity.mConfigApp.getJumpType();
        if (jumpUrl == null || jumpUrl.equals("")) {
            return;
        }
        if (jumpType == 1) {
            WXPayEntryActivity.start(activity, activity.mConfigApp.getLinkUrl(), activity.mConfigApp.getAppName());
        } else if(jumpType == 2){
            DownloadHelper.openUrl(activity, activity.mConfigApp.getLinkUrl());
        }
    }
}
