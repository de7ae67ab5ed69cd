/*
 * Reads KEY_ACTION from the broadcast and opens a WXPayEntryActivity screen for each of the two
 * known values.
 */
package com.valdera.jz.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ghost.my.wxapi.WXPayEntryActivity;

import app.dao.SpUtil;

/** The camera screen's "LINE_MY_OPERA" actions: 1 opens the VIP screen, 2 the "web_help" page. */
public class LineMyOperaReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra reads as 0, which, like any value other than 1 or 2, does nothing.
        int action = intent.getIntExtra("KEY_ACTION", 0);
        if (action == 1) {
            WXPayEntryActivity.start(context);
        } else if (action == 2) {
            WXPayEntryActivity.start(context, SpUtil.getString(context, "web_help", ""), "新手教程");
        }
    }
}
