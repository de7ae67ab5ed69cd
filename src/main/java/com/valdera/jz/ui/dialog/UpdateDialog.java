/*
 * Builds the dialog but doesn't show it, so the caller must call show. The update button opens the
 * version's DownloadUrl through DownloadHelper.openUrl, and the other button only closes the
 * dialog, since AlertDialog buttons dismiss on click.
 */
package com.valdera.jz.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.nrzs.data.xandroid.bean.XVersionInfo;

import common.DownloadHelper;

/**
 * A newer version: its version text, and update opens its download URL in the browser.
 */
public class UpdateDialog extends AlertDialog {
    public UpdateDialog(final Context context, final XVersionInfo info) {
        super(context);
        setTitle("发现新版本");
        setMessage("最新版本：" + info.VersionNum);
        setButton(BUTTON_POSITIVE, "立即更新", (dialog, which) -> DownloadHelper.openUrl(context, info.DownloadUrl));
        setButton(BUTTON_NEGATIVE, "以后再说", (OnClickListener) null);
    }
}
