/*
 * Runs the app's launch screen. On creation it goes fullscreen, binds the view model and an
 * EventBus subscription, then steps through a first-run policy dialog, a runtime permission check
 * and an overlay-permission check before asking the view model to log in. The login status
 * LiveData then calls initAndLaunch. That method either loads a third-party splash ad into the
 * container, or waits in a deferred task for the virtual engine before leaving. Click flags set by
 * the ad and welcome-image handlers decide whether onResume or finishSplash opens the home screen.
 */
package com.valdera.jz.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ghost.my.wxapi.WXPayEntryActivity;
import com.lody.virtual.client.core.VirtualCore;
import com.nrzs.data.xandroid.bean.XAdInfo;
import com.valdera.R;
import com.valdera.jz.App;
import com.valdera.jz.core.TaskRunner;
import com.valdera.jz.ui.activity.model.WelcomViewModel;
import com.valdera.jz.ui.dialog.FloatDialog;
import com.valdera.jz.verter.VActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Random;

import jonathanfinerty.once.Once;

import app.dao.AdCache;
import app.dao.DataStore;
import app.dao.FloatPermission;
import app.dao.FloatPermissionEvent;
import app.dao.ImageLoader;
import app.dao.NotchHelper;
import app.dao.PermissionHelper;
import app.dao.PolicyDialog;
import app.dao.PolicyDialogListener;
import app.dao.RetryDialog;
import app.dao.ServiceInitializer;
import app.dao.SpUtil;
import app.dao.StringUtil;
import app.dao.UserSession;
import common.ClickTracker;
import common.DownloadHelper;

public class SplashActivity extends VActivity {
    /**
     * Supplies the login status LiveData and login(); it is obtained through ViewModelProviders,
     * so it is scoped to this activity.
     */
    private WelcomViewModel welcomeViewModel;

    private ImageView welcomeAdView;
    /**
     * Entry picked at random in showWelcomeAd; the click listener reads it when the image is
     * tapped.
     */
    private XAdInfo welcomeAdInfo;

    private RelativeLayout splashContainer;
    /**
     * Set only when the welcome image is tapped with a non-empty jump URL; finishSplash then
     * finishes this activity without opening home.
     */
    private boolean welcomeAdClicked = false;
    /**
     * Set by the ad SDK click callback; onResume reads it to go home when the user returns to this
     * screen.
     */
    private boolean splashAdClicked;
    private boolean splashAdFailed = false;
    private TTAdNative adNative;
    /**
     * Built once in createAdSlot and passed to loadSplashAd on each status delivery.
     */
    private AdSlot adSlot;

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one; NEW_TASK
     * lets a non-activity context start it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the install-scoped tag "First launch new Version" as done in the Once library, so
        // other code can query it.
        Once.beenDone(Once.THIS_APP_INSTALL, "First launch new Version");

        // Window flags are set before super.onCreate and setContentView, so the layout is
        // fullscreen from its first pass.
        setFullScreen(true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        welcomeAdView = findViewById(R.id.welcome_ad);
        splashContainer = findViewById(R.id.rl_splash);

        welcomeViewModel = ViewModelProviders.of(this).get(WelcomViewModel.class);

        EventBus.getDefault().register(this);
        // Launch order is policy dialog, then permissions, then overlay, then
        // welcomeViewModel.login(). LiveData delivers to a lifecycle observer only once the
        // activity is started, so createAdSlot has run even if login is requested from inside this
        // call.
        showPrivacyPolicy();
        observeViewModel();
        createAdSlot();
    }

    @Override
    protected void onResume() {
        // A splash ad click only sets the flag; navigation home happens here when the activity
        // comes back to the foreground.
        if (splashAdClicked) {
            goToHome();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void createAdSlot() {
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        // The ad creative is requested at full screen size in pixels, for example 1080 by 2340.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(width, height)
                .build();
    }

    @SuppressWarnings("all")
    private void showWelcomeAd() {
        // When the cached list for this key is null or empty, no image is loaded and no click
        // listener is attached.
        List<XAdInfo> welcomeAds = AdCache.getList("welcoomead", XAdInfo.class);
        if (welcomeAds == null || welcomeAds.size() <= 0) {
            return;
        }

        // Picks an index in the range 0 to size minus 1; with 3 cached entries, nextInt(3) yields
        // 0, 1 or 2.
        welcomeAdInfo = welcomeAds.get(new Random().nextInt(welcomeAds.size()));
        ImageLoader.load(welcomeAdView, this, welcomeAdInfo.ResUrl);
        welcomeAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an entry with no jump URL is neither tracked nor flagged, so
                // welcomeAdClicked stays false.
                if (StringUtil.isEmpty(welcomeAdInfo.JumpUrl)) {
                    return;
                }
                ClickTracker.track(1, welcomeAdInfo.AdvertId);
                welcomeAdClicked = true;

                // JumpType 1 opens the URL in an in-app page; any other value hands it to
                // DownloadHelper.openUrl.
                if (welcomeAdInfo.JumpType == 1) {
                    WXPayEntryActivity.openAdPage(SplashActivity.this, welcomeAdInfo.JumpUrl, welcomeAdInfo.Title, 1);
                } else {
                    DownloadHelper.openUrl(SplashActivity.this, welcomeAdInfo.JumpUrl);
                }
            }
        });
    }

    private void observeViewModel() {
        welcomeViewModel.getLoginStatus().observe(this, this::onLaunchStateChanged);
    }

    /**
     * Any non-null status leads to initAndLaunch, and a null status is ignored.
     */
    private void onLaunchStateChanged(Integer status) {
        if (status != null) {
            if (status == 0) {
                initAndLaunch();
            } else {
                initAndLaunch();
            }
        }
    }

    private void initAndLaunch() {
        // Both initialisers run on every status delivery, before the ad branch is chosen.
        DataStore.getInstance().init();
        ServiceInitializer.getInstance().init();

        // Only a value of exactly 1 loads the SDK ad; any other value takes the deferred-wait
        // path.
        boolean isShowAd = UserSession.INSTANCE.getIsShowcsjAd() == 1;
        if (isShowAd) {
            // The trailing 3000 is the load timeout in milliseconds, after which onTimeout sends
            // the user home.
            adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load error fills the welcome image and then goes home at once.
                    splashAdFailed = true;
                    showWelcomeAd();
                    goToHome();
                }

                @Override
                public void onTimeout() {
                    goToHome();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad returns without showing anything or navigating.
                    if (ad == null) {
                        return;
                    }
                    View view = ad.getSplashView();
                    // The container is cleared first so only the ad view is shown in it.
                    splashContainer.removeAllViews();
                    splashContainer.addView(view);

                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            splashAdClicked = true;
                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onAdSkip() {
                            // Skip and time-over both end the splash through goToHome.
                            goToHome();
                        }

                        @Override
                        public void onAdTimeOver() {
                            goToHome();
                        }
                    });

                }
            }, 3000);
        } else {
            // waitMinimumSplashTime runs as the deferred task, and finishSplash receives its Void
            // result once it completes.
            TaskRunner.defer().when(this::waitMinimumSplashTime)
                    .done(this::finishSplash);
        }
    }

    /**
     * Keeps the wait to at least 500 ms. If the engine wait took 120 ms, delay is 380 and that
     * long is slept; if it took 700 ms, delay is -200 and there is no sleep.
     */
    private void waitMinimumSplashTime() {
        long startTime = System.currentTimeMillis();
        waitForVirtualEngine();
        long elapsed = System.currentTimeMillis() - startTime;
        long delay = 500L - elapsed;
        if (delay > 0) TaskRunner.sleep(delay);
    }

    /**
     * Without a welcome-image tap, this waits another 3000 ms and goes home. In either case it
     * finishes with a zero-length transition, so there is no exit animation.
     */
    private void finishSplash(Void unused) {
        if (!welcomeAdClicked) {
            TaskRunner.sleep(3000L);
            goToHome();
        }
        finish();
        overridePendingTransition(0, 0);
    }


    private void waitForVirtualEngine() {
        // Blocks only when the engine has not launched yet.
        if (!VirtualCore.get().isEngineLaunched()) {
            VirtualCore.get().waitForEngine();
        }
    }

    private void handleNetworkError() {
        showNetworkErrorDialog();
    }

    private void showNetworkErrorDialog() {
        // The dialog's retry button starts login again through retryLoad.
        RetryDialog.show(this, "网络异常，请重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
    }

    private void retryLoad() {
        // This is the call that makes the view model publish a status for onLaunchStateChanged.
        welcomeViewModel.login();
    }

    public void checkPermissions() {
        // Only GRANTED continues from here. For any other result this method does nothing, and
        // continuation depends on onRequestPermissionsResult.
        switch (PermissionHelper.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            case GRANTED:
                checkOverlayAndProceed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the same six permissions after the system dialog. GRANTED moves on to the
        // overlay check, DENIED closes the splash, and any other result does nothing.
        switch (PermissionHelper.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
            case GRANTED:
                checkOverlayAndProceed();
                break;
            case DENIED:
                exitApp();
                break;
        }
    }

    private void exitApp() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @SuppressLint("NewApi")
    private void saveNotchHeight() {
        if (NotchHelper.hasNotch(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                final View decorView = getWindow().getDecorView();
                // The cutout is read in a posted Runnable because getRootWindowInsets only has
                // values once the decor view is attached.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
                        if (displayCutout != null) {
                            SpUtil.putInt(App.getInstance(), "common_shared_file", "notchHeight", displayCutout.getSafeInsetTop());
                        }
                    }
                });
            } else {
                SpUtil.putInt(App.getInstance(), "common_shared_file", "notchHeight", NotchHelper.getNotchHeight(this));
            }
        } else {
            SpUtil.putInt(App.getInstance(), "common_shared_file", "notchHeight", 0);
        }
    }


    private void showPrivacyPolicy() {
        // The flag defaults to true, so the dialog appears on every launch until onAgree stores
        // false.
        boolean isFirstPolicy = SpUtil.getBoolean(App.getInstance(), "is_frist_policy", true);
        if (isFirstPolicy) {
            PolicyDialog.show(this, getResources().getString(R.string.app_name), new PolicyDialogListener() {
                @Override
                public void onAgreementClick() {
                    WXPayEntryActivity.openWebPage(SplashActivity.this, "https://api.example/h5/UserDeal.html", "软件协议");
                }

                @Override
                public void onPrivacyClick() {
                    WXPayEntryActivity.openWebPage(SplashActivity.this, "https://api.example/h5/PrivacyPolicy.html", "隐私政策");
                }

                @Override
                public void onDisagree() {
                    PolicyDialog.dismiss();
                    finish();
                    // System.exit ends the process after the activity finishes, so no later launch
                    // step runs.
                    System.exit(0);
                }

                @Override
                public void onAgree() {
                    PolicyDialog.dismiss();
                    SpUtil.putBoolean(App.getInstance(), "is_frist_policy", false);
                    // Re-entering with the flag now false takes the else branch and continues to
                    // checkPermissions.
                    showPrivacyPolicy();
                }
            }).getWindow().setBackgroundDrawableResource(R.color.white);
        } else {
            checkPermissions();
        }
    }

    // 弹悬浮窗
    private void checkOverlayAndProceed() {
        // Without overlay permission, FloatDialog is started and login waits for a
        // FloatPermissionEvent handled in onMainEvent.
        if (!FloatPermission.getInstance().isGranted(this)) {
            startActivity(new Intent(this, FloatDialog.class));
        } else {
            retryLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FloatPermissionEvent event) {
        // When needsCheck is true, login runs only if overlay permission is now granted; otherwise
        // login runs unconditionally.
        if (event.needsCheck()) {
            if (FloatPermission.getInstance().isGranted(this)) {
                retryLoad();
            }
        } else {
            retryLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard means unregister is called only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void goToHome() {
        // goToHome opens home and also finishes, so its callers do not call finish themselves.
        WxMainActivity.goHome(this);
        finish();
    }

    // a.隐藏上面通知栏 b.并修改标题栏为系统悬浮模式
    public void setFullScreen(boolean isFullScreen) {
        // On Android P and later, the window may draw into short-edge cutouts and the navigation
        // bar is hidden. FLAG_FULLSCREEN is added on every version.
        if (isFullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getHostActivity().getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getHostActivity().getWindow().setAttributes(lp);
                getHostActivity().getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // Empty to block back press during splash
    }
}
