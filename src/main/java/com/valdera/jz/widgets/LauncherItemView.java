/*
 * A launcher tile that shows an app icon and a label, mirrors one download's state on them, and
 * installs the APK once the download is done. setDownloadInfo binds the info to an inner display
 * helper and to a DownloadStateHelper. The download library then calls the helper's on...Display
 * callbacks, which set the label, update downloadProgress and call postInvalidate to push that
 * progress to the icon. After a finished download the APK is parsed on a new thread and installed
 * through TaskRunner. Success sends an "install_success" broadcast carrying a Precatinfo; failure
 * makes retryHandler reset the tile.
 */
package com.valdera.jz.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopu.download.BaseDownloadStateFactory;
import com.kaopu.download.abst.ADownloadDisplayHelper;
import com.kaopu.download.intf.IDownloadView;
import com.kaopu.download.kernel.BaseDownloadInfo;
import com.lody.virtual.remote.InstallResult;
import com.valdera.R;
import com.valdera.jz.App;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.core.TaskRunner;
import com.valdera.jz.download.bean.MyApkDownloadInfo;
import com.valdera.jz.ui.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import app.dao.DoneListener;
import app.dao.ImageLoader;
import common.ApkInstaller;
import common.AppTracker;
import common.DownloadStateHelper;
import common.ToastUtil;

public class LauncherItemView extends LinearLayout implements IDownloadView {
    LauncherIconView iconView;
    TextView nameText;
    ImageView iconImage;
    protected ADownloadDisplayHelper displayHelper;
    protected MyApkDownloadInfo downloadInfo;
    public DownloadStateHelper stateHelper;
    /**
     * Progress shown on the icon: -1 after a failure or the none state, 0 while waiting, capped at
     * 80 while downloading, and set to 80 once downloaded.
     */
    private int downloadProgress = -1;
    private ApkInstaller apkInstaller;
    /**
     * Holds the last icon converted for the install broadcast; drawableToBitmap writes it as well.
     */
    private Bitmap iconBitmap;
    /**
     * Bound to the looper of the thread that builds the view. Message 1, sent when installation
     * fails, sets the same label as the failed state, clears progress to -1 and shows a long
     * toast.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setText("\u91cd\u8bd5");
                downloadProgress = -1;
                Toast.makeText(App.getInstance(), "\u5b89\u88c5\u5931\u8d25\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
                postInvalidate();
            }
        }
    };

    @Override
    public boolean checkDownloadState(BaseDownloadInfo baseDownloadInfo) {
        // The cast runs outside isSameDownload's try block, so a BaseDownloadInfo of another
        // subclass throws ClassCastException here instead of returning false.
        return isSameDownload((MyApkDownloadInfo) baseDownloadInfo);
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
        setDownloadInfo((MyApkDownloadInfo) baseDownloadInfo);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }


    public LauncherItemView(Context context) {
        super(context);
        initViews();
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LauncherItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    //初始化installer
    public void initInstaller() {
        // Creates the installer only once; later calls keep the existing instance, so calling this
        // again is harmless.
        if (apkInstaller == null)
            apkInstaller = new ApkInstaller(App.getInstance());
    }

    /**
     * The layout must be inflated before the findViewById lookups. The download receiver is
     * registered while the view is attached to a window.
     */
    private void initViews() {
        displayHelper = new LauncherDisplayHelper(this);
        stateHelper = new DownloadStateHelper(this);
        initInstaller();
        LayoutInflater.from(getContext()).inflate(R.layout.item_launhcer_view, this);
        iconView = findViewById(R.id.item_app_icon);
        nameText = findViewById(R.id.item_app_name);
        iconImage = findViewById(R.id.item_app_icon_ima);
    }

    @Override
    public MyApkDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Order matters: both helpers receive the info before display(displayHelper) triggers a
     * callback that reads downloadInfo. A null argument throws inside the helper's
     * resetDownloadInfo, which reads its fields for logging.
     */
    public void setDownloadInfo(MyApkDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        displayHelper.setDownloadInfo(downloadInfo);
        stateHelper.bind(downloadInfo);
        this.downloadInfo.display(displayHelper);
    }

    /**
     * Matches downloads by identification. It returns false when no info is bound, when the bound
     * identification is null, or when anything throws, for example a null argument.
     */
    public boolean isSameDownload(MyApkDownloadInfo downloadInfo) {
        try {
            if (this.downloadInfo == null) return false;
            if (this.downloadInfo.getIdentification() == null) return false;
            return this.downloadInfo.getIdentification().equals(downloadInfo.getIdentification());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // Throws NullPointerException if called before any download info is bound.
        return downloadInfo.getState().getState();
    }

    /**
     * The two image views are exclusive: this shows the LauncherIconView and hides the plain
     * ImageView, and both setPreappImageDrawable overloads do the reverse.
     */
    public void setImageDrawable(Drawable drawable) {
        iconImage.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageDrawable(drawable);
    }

    public void setPreappImageDrawable(String imageUrl) {
        iconView.setVisibility(GONE);
        iconImage.setVisibility(VISIBLE);
        // Passes R.drawable.ic_crash to ImageLoader together with the URL.
        ImageLoader.load(iconImage, getContext(), R.drawable.ic_crash, imageUrl);
    }

    public void setPreappImageDrawable(Drawable drawable) {
        iconView.setVisibility(GONE);
        iconImage.setVisibility(VISIBLE);
        iconImage.setImageDrawable(drawable);
    }

    public LauncherIconView getIconView() {
        return this.iconView;
    }

    public void setText(String text) {
        nameText.setText(text);
    }

    /** Each redraw request also shows downloadProgress on the icon. */
    @Override
    public void postInvalidate() {
        // Posting moves setProgress onto retryHandler's thread, so the display callbacks and the
        // install thread can call this from any thread. downloadProgress is read when the runnable
        // runs, not when it is posted.
        retryHandler.post(() -> iconView.setProgress(downloadProgress, false));
        super.postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so a detached tile gets no download callbacks until
        // it is attached again.
        displayHelper.registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception from unregistering is ignored so that detaching always completes.
        try {
            displayHelper.unregisterDownloadReceiver();
        } catch (Exception e) {

        }
    }

    /**
     * Bridges the download library to this view. It reads and writes the outer view's downloadInfo
     * field directly, so the helper and the view always share one info object.
     */
    private class LauncherDisplayHelper extends ADownloadDisplayHelper {
        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return getCurrentInfo();
        }

        @Override
        public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
            resetDownloadInfo((MyApkDownloadInfo) baseDownloadInfo);
        }

        public LauncherDisplayHelper(IDownloadView<MyApkDownloadInfo> downloadView) {
            super(downloadView);
        }

        /**
         * Replaces the outer field only; stateHelper is not rebound and nothing is redisplayed.
         */
        public void resetDownloadInfo(MyApkDownloadInfo downloadInfo) {
            LauncherItemView.this.downloadInfo = downloadInfo;
            Log.e("\u53d1\u9001\u4e0b\u8f7d\u5e7f\u64ad", "\u91cd\u7f6einfo  dsize:" + downloadInfo.gameName + "-----fsize" + downloadInfo.getUrl());
        }

        public MyApkDownloadInfo getCurrentInfo() {
            return LauncherItemView.this.downloadInfo;
        }

        @Override
        public void onDownloadConnectDisplay() {

        }

        @Override
        public void onDownloadWaitDisplay() {
            Log.e("\u53d1\u9001\u4e0b\u8f7d\u5e7f\u64ad", "\u7b49\u5f85" + downloadInfo.appName);
            setText("\u7b49\u5f85");
            downloadProgress = 0;
            postInvalidate();
        }

        @Override
        public void onDownloadingDisplay() {
            // Example: dSize 3,000,000 of fSize 4,000,000 gives (int) 75.0 = 75. An fSize of 0
            // gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0, and
            // both are then handled by the checks below.
            downloadProgress = (int) (downloadInfo.getdSize() * 100.0 / downloadInfo.getfSize());
            Log.e("\u53d1\u9001\u4e0b\u8f7d\u5e7f\u64ad", "\u4e0b\u8f7d\u4e2d-----mDownloadPregress" + downloadProgress);

            setText("\u4e0b\u8f7d\u4e2d...");
            // The check for 100 runs before the cap. A complete download therefore gets the same
            // label that onDownloadedDisplay sets, while the bar stops at 80; for example 95 shows
            // 80 with the downloading label.
            if (downloadProgress == 100) setText("\u5b89\u88c5\u4e2d...");
            if (downloadProgress > 80) downloadProgress = 80;
            postInvalidate();
        }

        @Override
        public void onDownloadNewDisplay() {

        }

        @Override
        public void onDownloadedDisplay() {
            Log.e("\u53d1\u9001\u4e0b\u8f7d\u5e7f\u64ad", "\u5b8c\u6210");
            // Matches the cap used while downloading, so the bar does not jump back when the state
            // changes.
            downloadProgress = 80;
            setText("\u5b89\u88c5\u4e2d...");
            // Parsing runs on a new thread and installation is then submitted to TaskRunner, so
            // neither blocks the caller. The postInvalidate at the end of this method runs before
            // either of them finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The path is saveDir concatenated directly with saveName; no separator is
                    // inserted between them.
                    apkInstaller.parseApk(App.getInstance(), downloadInfo.getSaveDir() + downloadInfo.getSaveName())
                            .addDoneListener(new DoneListener<AppInfo>() {
                                @Override
                                public void onDone(AppInfo param) {
                                    handleResult(param);
                                }

                                public void handleResult(final AppInfo appInfo) {
                                    TaskRunner.getInstance().submit(new Callable<AppInfo>() {
                                        @Override
                                        public AppInfo call() throws Exception {
                                            return installApp();
                                        }

                                        public AppInfo installApp() throws Exception {
                                            AppInfoLite infoLite = new AppInfoLite(appInfo);
                                            InstallResult result = apkInstaller.install(infoLite);
                                            // On failure the error is logged and thrown, so the
                                            // retry handler offers a retry.
                                            if (result.isSuccess) {
                                                return appInfo;
                                            } else {
                                                Log.e("install", result.error);
                                                throw new Exception(result.error);
                                            }
                                        }
                                    }).catchError(e -> retryHandler.sendEmptyMessage(1)).addDoneListener(new DoneListener<AppInfo>() {
                                        @Override
                                        public void onDone(AppInfo param) {
                                            handleInstalled(param);
                                        }

                                        // Does nothing for a null AppInfo. The packname extra
                                        // comes from downloadInfo, while the Precatinfo takes its
                                        // package and name from the parsed AppInfo.
                                        public void handleInstalled(AppInfo info) {
                                            if (info != null) {
                                                LoadingDialog.dismiss();
                                                AppTracker.getInstance().record(info.packageName);
                                                Precatinfo precatinfo = new Precatinfo();
                                                precatinfo.PackageName = info.packageName;
                                                precatinfo.AppName = info.name.toString();
                                                // drawableToBitmap already stores its result in
                                                // iconBitmap, so this assignment writes the same
                                                // object.
                                                iconBitmap = drawableToBitmap(info.icon);
                                                precatinfo.appIcon = bitmapToBytes(iconBitmap);
                                                Intent intent = new Intent();
                                                Log.e("\u53d1\u9001\u4e0b\u8f7d\u5e7f\u64ad", "\u5b89\u88c5\u5b8c\u6210" + downloadInfo.packageName);
                                                intent.putExtra("packname", downloadInfo.packageName);
                                                intent.putExtra("data", precatinfo);
                                                intent.setAction("install_success");
                                                getContext().sendBroadcast(intent);
                                                ToastUtil.show(getContext(), "\u7ec4\u4ef6\u5b89\u88c5\u6210\u529f\uff01");
                                            }
                                        }
                                    });
                                }
                            });
                }
            }).start();

            postInvalidate();
        }

        //将Drawable转化为Bitmap
        public Bitmap drawableToBitmap(Drawable drawable) {
            // Drawables without an intrinsic size report -1, and createBitmap throws
            // IllegalArgumentException for a width or height of zero or less.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            System.out.println("Drawable\u8f6cBitmap");
            // Non-opaque drawables get ARGB_8888 to keep their alpha; opaque ones use RGB_565,
            // which has no alpha channel and uses half the memory.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            iconBitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(iconBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return iconBitmap;
        }

        public byte[] bitmapToBytes(Bitmap bm) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality value of 100.
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return baos.toByteArray();
        }

        @Override
        public void onDownloadPausingDisplay() {
            // The pausing, paused and canceling callbacks only change the label and keep the last
            // progress on the icon.
            setText("\u6682\u505c\u4e2d");
            postInvalidate();
        }

        @Override
        public void onDownloadPausedDisplay() {
            setText("\u7ee7\u7eed");
            postInvalidate();
        }

        @Override
        public void onDownloadCancelingDisplay() {
            setText("\u53d6\u6d88\u4e2d");
            postInvalidate();
        }

        @Override
        public void onDownloadFailedDisplay() {
            // The failed and none states both reset progress to -1 and set the same label that
            // retryHandler sets after an install failure.
            setText("\u91cd\u8bd5");
            downloadProgress = -1;
            postInvalidate();
        }

        @Override
        public void onDownloadNoneDisplay() {
            downloadProgress = -1;
            setText("\u91cd\u8bd5");
            postInvalidate();
        }
    }
}
