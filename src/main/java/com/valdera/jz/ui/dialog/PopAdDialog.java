/*
 * Shows the ad's image in a plain Dialog. The tap handler closes it before deciding where, if
 * anywhere, to go.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.nrzs.data.xandroid.bean.XAdInfo;

import app.dao.ImageLoader;
import common.DownloadHelper;

/**
 * The pop ad's image; a tap opens the ad as a banner click does (JumpType 1 in-app, else the browser).
 */
public class PopAdDialog {
    public static void show(final Context context, final XAdInfo ad) {
        final Dialog dialog = new Dialog(context);
        ImageView image = new ImageView(context);
        ImageLoader.load(image, context, ad.ResUrl);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            // With no target, the tap only closes the dialog.
            if (TextUtils.isEmpty(ad.JumpUrl)) {
                return;
            }
            // JumpType 1 opens the URL in WXPayEntryActivity with the ad's title; any other value
            // goes to DownloadHelper.openUrl.
            if (ad.JumpType == 1) {
                WXPayEntryActivity.start(context, ad.JumpUrl, ad.Title);
            } else {
                DownloadHelper.openUrl(context, ad.JumpUrl);
            }
        });
        dialog.setContentView(image);
        dialog.show();
    }
}
