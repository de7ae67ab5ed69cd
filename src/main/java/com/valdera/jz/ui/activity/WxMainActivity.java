/*
 * Drives the home screen from onCreate onward: views are bound first, since every later step reads
 * them, and then the app list, version check and express ad requests start, their callbacks
 * filling those views later. The version result sets popup order, as an offered update dialog
 * holds back the announcement and pop ad until it is dismissed. WeChat is launched inside
 * VirtualCore through launchApp, reached from the main button, the install_success broadcast and
 * the InstallEvent bus event. Back presses go through exit, which finishes only on a second press
 * within three seconds.
 */
package com.valdera.jz.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.PopupWindowCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ghost.my.wxapi.WXPayEntryActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.helper.utils.VLog;
import com.lody.virtual.server.bit64.V64BitHelper;
import com.nrzs.data.xandroid.bean.AppInfo;
import com.nrzs.data.xandroid.bean.XAdInfo;
import com.nrzs.data.xandroid.bean.XVersionInfo;
import com.nrzs.libcommon.ui.load.core.LoadService;
import com.valdera.R;
import com.valdera.jz.App;
import com.valdera.jz.core.LineMyOperaReceiver;
import com.valdera.jz.download.bean.MyApkDownloadInfo;
import com.valdera.jz.ui.activity.model.WxMainViewModel;
import com.valdera.jz.ui.base.PJBaseActivity;
import com.valdera.jz.ui.dialog.AnnouncementDialog;
import com.valdera.jz.ui.dialog.UpdateDialog;
import com.valdera.jz.ui.dialog.UnloadPopup;
import com.valdera.jz.ui.dialog.DownloadTipDialog;
import com.valdera.jz.ui.dialog.PopAdDialog;
import com.valdera.jz.widgets.LauncherItemView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import app.dao.AppEvents;
import app.dao.DataStore;
import app.dao.AdManager;
import app.dao.UserSession;
import app.dao.ApiCallback;
import common.ClickTracker;
import app.dao.ImageLoader;
import common.LoadCallback;
import app.dao.SpUtil;
import app.dao.AdCache;
import common.DownloadManager;
import common.DownloadHelper;
import common.ShareHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import common.ToastUtil;
import app.dao.VersionRepository;

/**
 * Home screen. It loads the app list to find WeChat and a config entry, shows banner ads, and
 * routes the launcher buttons. onCreate makes three registrations that onDestroy undoes: the local
 * receiver, the EventBus subscription, and LineMyOperaReceiver on VirtualCore's context.
 */
public class WxMainActivity extends PJBaseActivity implements View.OnClickListener, OnBannerListener, LoadCallback.OnReloadListener {
    /**
     * Holds WeChat's download state; initmodel's auto-install and the main button each bind a new
     * MyApkDownloadInfo to it and pass its stateHelper to that info's onClick.
     */
    private LauncherItemView itemView;
    private View posView;
    private ImageView mybtn;

    private ImageView system_img, vip_img, debug_img;
    private ImageView close_ad_img;
    private TextView share_img, user_center_img,configTv;

    /**
     * Milliseconds within which a second back press finishes the activity; exit compares with
     * greater-than, so a gap of exactly 3000 still finishes.
     */
    private static final long EXIT_APP_TIME_INTERVAL = 3000;

    /**
     * Kept so unRegister can remove the same instance that register put on VirtualCore's context.
     */
    private LineMyOperaReceiver lineMyOperaReceiver;
    /**
     * Set only by initmodel's callback; stays null when WeChat is absent from the list or already
     * launchable.
     */
    private AppInfo mAppInfo;

    private WxMainViewModel wxMainViewModel;
    /**
     * Created in getButtonAd with this activity; the listener it loads with calls back into the
     * activity.
     */
    private TTAdNative mTTAdNative;

    /**
     * Time of the last counted back press in milliseconds; 0 means none since the activity was
     * created.
     */
    private long clickBackTime = 0;
    private UpdateDialog updateDialog;
    /**
     * Non-null only when showGgAd found a notice; showAdDialog reads it to show either the
     * announcement or the pop ad, not both.
     */
    private AnnouncementDialog announcementDialog;

    private LoadService loadService;

    private Banner banner;
    /**
     * Read by position in OnBannerClick, so it has to line up with the image list from
     * getImageUrls that the banner pages through.
     */
    private ArrayList<XAdInfo> adlist;
    private LinearLayout isshow_config;
    private ImageView configimage;
    /**
     * Package-private so ConfigClickListener can read it; null until initmodel's callback meets
     * the config package.
     */
    AppInfo mConfigApp;

    public void share() {
        Toast.makeText(this, "分享链接已经复制，请粘贴使用", Toast.LENGTH_SHORT).show();
    }

    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and
     * NEW_TASK lets a caller pass a non-activity context such as the application.
     */
    public static void goHome(Context context) {
        Intent intent = new Intent(context, WxMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Package-private so ExpressAdListener can hide it on error; bindAdListener makes it the
     * holder of the rendered express ad view.
     */
    RelativeLayout  mButton_banner;
    RelativeLayout mADtop;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Zero enter and exit animations, so the screen appears with no transition.
        overridePendingTransition(0,0);

        initStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxmain);
        VLog.i("tag", "mycallback onPreviewFrame");
        // One receiver takes both actions, but onReceive acts only on install_success.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yxfw.ygjsdk.visual.quit");
        filter.addAction("install_success");
        mReceiver = new UpdataBroadCastReceiver();
        registerReceiver(mReceiver, filter);
        EventBus.getDefault().register(this);
        // Must precede the steps below, which all read the view fields it fills.
        bindViews();
        // Asynchronous; mAppInfo and mConfigApp stay null until its callback runs.
        initmodel();
        initLaunchpad();
        showBanner();
        saveWelcome();
        register();
        getButtonAd();
        updateVersion();
        ClickTracker.track(31);
    }

    /**
     * 显示广告
     */
    private void showAdDialog() {
        // Runs first so announcementDialog is already decided when the null check below picks the
        // pop ad.
        showGgAd();
        if (announcementDialog == null) {
            showPopAd();
        }
    }

    /**
     * An empty or null list changes nothing. WeChat is remembered only when VirtualCore cannot
     * already launch it. A getIsAutoInstall of 1 starts the download at once. The config package
     * reveals the isshow_config row and sets mConfigApp.
     */
    private void initmodel() {
        DataStore.getInstance().loadAppList(new ApiCallback<List<AppInfo>>() {
            @Override public void onSuccess(List<AppInfo> appInfoList) {
                if (appInfoList != null && appInfoList.size() > 0) {

                    // The loop never breaks, so if a package appears twice the later entry wins.
                    for (int i = 0; i < appInfoList.size(); i++) {
                        AppInfo info = appInfoList.get(i);
                        if (info.getPackageName().equals("com.tencent.mm") && !VirtualCore.get().isPackageLaunchable(info.getPackageName())) {
                            mAppInfo=info;
                            if (info.getIsAutoInstall() == 1) {
                                MyApkDownloadInfo downloadInfo = DownloadHelper.createDownloadInfo(info.getPackageUrl(), info.getAppName(), info.getPackageName(), null);
                                itemView.setDownloadInfo(downloadInfo);
                                downloadInfo.onClick(itemView.stateHelper);
                                // addTask gets the save path as getSaveDir plus getSaveName,
                                // joined with no separator added here.
                                DownloadManager.getInstance()
                                    .addTask(downloadInfo.packageName, downloadInfo.getSaveDir() + downloadInfo.getSaveName());
                            }
                        } else if (info.getPackageName().equals("com.wxmyds.xmy.zmpz")) {
                                mConfigApp = info;
                            // The config row is only ever made visible here, never hidden again.
                            isshow_config.setVisibility(View.VISIBLE);
                                configTv.setText(info.getAppName());
                                ImageLoader.load(configimage, WxMainActivity.this, info.getImageUrl());
                        }
                    }
                }
            }
        });
    }

    /**
     * Every click is tracked with the ad id before the link check, so ads without a link are still
     * counted. JumpType 1 opens the link in WXPayEntryActivity titled with the ad title; every
     * other type, including 2, goes to DownloadHelper.openUrl.
     */
    @Override public void OnBannerClick(int position) {
        Log.i("tag", "你点了第" + position + "张轮播图");
        ClickTracker.track(3, adlist.get(position).AdvertId);
        String jumpUrl = adlist.get(position).JumpUrl;
        if (jumpUrl == null || jumpUrl.equals("")) {
            return;
        }
        if (adlist.get(position).JumpType == 1) {
            WXPayEntryActivity.start(this, jumpUrl, adlist.get(position).Title);
        } else {
            DownloadHelper.openUrl(this, jumpUrl);
        }
    }

    /**
     * Caches under the key welcoomead only when at least one ad exists, so an empty or null list
     * leaves any earlier cached value as it was.
     */
    private void saveWelcome() {

        if (AdManager.INSTANCE.getWelcomeListAd() != null && AdManager.INSTANCE.getWelcomeListAd().size() > 0) {
            AdCache.put("welcoomead", AdManager.INSTANCE.getWelcomeListAd());
        }
    }

    private void showGgAd() {
        if (UserSession.INSTANCE.getNotice() != null) {
            announcementDialog = AnnouncementDialog.create(this, UserSession.INSTANCE.getNotice());
        }
    }

    private void showPopAd() {
        if (AdManager.INSTANCE.getPopAd() != null) {
            PopAdDialog.show(this, AdManager.INSTANCE.getPopAd());
        }
    }

    private void bindViews() {
        banner = findViewById(R.id.banner);
        mButton_banner = findViewById(R.id.buton_banner);
        mADtop = findViewById(R.id.buton_banner_top);
        close_ad_img = findViewById(R.id.close_ad_img);
        system_img = findViewById(R.id.system_img);
        vip_img = findViewById(R.id.vip_img);
        debug_img = findViewById(R.id.app_debug_img);
        user_center_img = findViewById(R.id.user_center_img);
        share_img = findViewById(R.id.share_img);
        mybtn = findViewById(R.id.my_va_btn);
        itemView = findViewById(R.id.item_view);
        isshow_config=(LinearLayout) findViewById(R.id.isshow_config);
        configimage= findViewById(R.id.isshow_config_img);
        configTv = findViewById(R.id.isshow_config_tex);
    }
    private ArrayList<String> list_path;
    private ArrayList<String> list_title;

    /**
     * RequiresApi LOLLIPOP covers ViewOutlineProvider and setClipToOutline, which need API 21.
     * With no banner ads the banner is GONE and never started, so OnBannerClick cannot fire.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void showBanner() {
        adlist = AdManager.INSTANCE.getBannerAd();
        if (adlist != null && adlist.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            banner.setBannerStyle(1);
            banner.setImageLoader(new GlideImageLoader());
            // Images and titles come from AdManager, not from adlist; GlideImageLoader casts each
            // image entry to String.
            banner.setImages(AdManager.INSTANCE.getImageUrls());
            banner.setBannerAnimation(Transformer.Default);
            banner.setBannerTitles(AdManager.INSTANCE.getTitles());
            // 3000 ms per slide while auto play runs.
            banner.setDelayTime(3000);
            banner.isAutoPlay(true);
            // Rounded rectangle of radius 30 pixels over the view's full size, used with
            // setClipToOutline to round the banner's corners.
            banner.setOutlineProvider(new ViewOutlineProvider() {
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);
            banner.setIndicatorGravity(6).setOnBannerListener(this).start();
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Loads each banner page with Glide; a path that is not a String throws ClassCastException in
     * the cast.
     */
    private class GlideImageLoader extends com.youth.banner.loader.ImageLoader {
        @Override public void displayImage(Context context, Object path, ImageView imageView) {
            com.bumptech.glide.Glide.with(context).load((String) path).into(imageView);
        }
    }

    private void updateVersion() {
        VersionRepository.requestApkUpdateInfo(new ApiCallback<XVersionInfo>() {
            @Override public void onSuccess(XVersionInfo versionInfo) {
                if (versionInfo != null) {
                    updateDialog = new UpdateDialog(WxMainActivity.this, versionInfo);
                    updateDialog.show();
                    // Set after show(); dismissal happens later, so showAdDialog still runs once
                    // the user closes the update dialog.
                    updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            showAdDialog();
                        }
                    });
                } else {
                    showAdDialog();
                }
            }
        });
    }

    /**
     * Registered on the activity in onCreate for the quit and install_success actions and removed
     * in onDestroy.
     */
    public class UpdataBroadCastReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            Log.e("发送下载广播", "收到发送" + intent.getAction());
            // getAction is never null here, since the filter only lets those two actions through.
            if (intent.getAction().equals("install_success")) {
                launchApp(0, "com.tencent.mm");
            }
        }
    }

    private UpdataBroadCastReceiver mReceiver;

    /**
     * Six buttons plus the config image route to onClick; close_ad_img hides the ad containers
     * with INVISIBLE, which keeps their space and the ad view inside.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) private void initLaunchpad() {
        system_img.setOnClickListener(this);
        vip_img.setOnClickListener(this);
        debug_img.setOnClickListener(this);
        user_center_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
        mybtn.setOnClickListener(this);
        close_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mButton_banner.setVisibility(View.INVISIBLE);
                mADtop.setVisibility(View.INVISIBLE);
            }
        });
        configimage.setOnClickListener(this);
    }

    /**
     * Picks the branch by comparing the clicked id with each bound view's id; an id matching none
     * does nothing.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == system_img.getId()) {
            ClickTracker.track(32);
            RecordDeviceRootActivity.start(this);
        } else if (id == vip_img.getId()) {
            ClickTracker.track(36);
            WXPayEntryActivity.start(this);
        } else if(id == configimage.getId()){
            ClickTracker.track(45);
            // Shares a fixed page with title and description through ShareHelper; tracking code 45
            // is shared with the share_img branch.
            ShareHelper.share(WxMainActivity.this,"YOUR_WECHAT_APP_ID","http://share.example/activity/20210203/h5.html","视频美颜神器","仙女们都在用的微信视频通话实时美颜软件【视频美颜神器】",null);
        } else if (id == debug_img.getId()) {
            ClickTracker.track(35);
            ClickTracker.track(9);
            PJGLCameraActivity.start(this);
        } else if (id == user_center_img.getId()) {
            ClickTracker.track(37);
            // Help URL comes from SpUtil's web_help key; an unset key passes an empty string on
            // unchecked.
            WXPayEntryActivity.start(this, SpUtil.getString(App.getInstance(), "web_help", ""), "新手教程");
        } else if (id == share_img.getId()) {
            ClickTracker.track(45);
            WXPayEntryActivity.start(this, UserSession.INSTANCE.getContactURL(), "常见问题");
        } else if (id == mybtn.getId()) {
            ClickTracker.track(9);
            // Non-VIP users get the camera screen instead of WeChat.
            if (UserSession.INSTANCE.isRealVip()) {
                // Uses isAppInstalled, while initmodel's check uses isPackageLaunchable.
                if (VirtualCore.get().isAppInstalled("com.tencent.mm")) {
                    launchApp(0, "com.tencent.mm");
                } else if (mAppInfo != null) {
                    // mAppInfo is set only by initmodel's callback, when WeChat was listed and not
                    // launchable; until then the tap does nothing.
                    MyApkDownloadInfo downloadInfo = DownloadHelper.createDownloadInfo(mAppInfo.getPackageUrl(), mAppInfo.getAppName(), mAppInfo.getPackageName(), null);
                    itemView.setDownloadInfo(downloadInfo);
                    downloadInfo.onClick(itemView.stateHelper);
                    DownloadManager.getInstance()
                        .addTask(downloadInfo.packageName, downloadInfo.getSaveDir() + downloadInfo.getSaveName());
                    DownloadTipDialog.show(this);
                }
            } else {
                PJGLCameraActivity.start(this);
            }
        }
    }

    private void onAddAppButtonClick() {
        AppListActivity.toAppListActivity(this);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * For a package that runs as 64-bit, both the 64-bit engine and permission to start it are
     * required; each missing one shows its own toast and returns. Other packages skip both checks.
     * Every caller here passes user 0.
     */
    private void launchApp(int userID, String packageName) {
        if (VirtualCore.get().isRun64BitProcess(packageName)) {
            if (!VirtualCore.get().is64BitEngineInstalled()) {
                Toast.makeText(this, "Please install 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!V64BitHelper.has64BitEngineStartPermission()) {
                Toast.makeText(this, "No Permission to start 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        VActivityManager.get().launchApp(userID, packageName);
    }

    /**
     * Registers on VirtualCore's context instead of this activity, so unRegister must unregister
     * from that same context.
     */
    private void register() {
        System.out.println("LineMYFloatView register");
        lineMyOperaReceiver = new LineMyOperaReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LINE_MY_OPERA");
        VirtualCore.get().getContext().registerReceiver(lineMyOperaReceiver, intentFilter);
    }

    private void showUnLoadDialog() {
        UnloadPopup unloadPopup = new UnloadPopup(this);
        unloadPopup.getContentView().measure(UnloadPopup.toMeasureSpec(unloadPopup.getWidth()), UnloadPopup.toMeasureSpec(unloadPopup.getHeight()));
        int offsetX = posView.getWidth() / 2;
        int offsetY = -posView.getWidth() / 2;
        PopupWindowCompat.showAsDropDown(unloadPopup, posView, offsetX, offsetY, Gravity.START);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void unRegister() {
        VirtualCore.get().getContext().unregisterReceiver(lineMyOperaReceiver);
    }

    // Broadcasts the current VIP state, then launches WeChat if it is installed.
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(AppEvents.InstallEvent event) {
        System.out.println("updateEvent");
        Intent intent = new Intent();
        intent.setAction("_VA_MEIYAN");
        intent.putExtra("KEY_STATE_MY", UserSession.INSTANCE.isRealVip() ? 1 : 0);
        sendBroadcast(intent);
        if (VirtualCore.get().isAppInstalled("com.tencent.mm")) {
            launchApp(0, "com.tencent.mm");
        } else {
            ToastUtil.show(this, "微信正在安装中，请稍后再试");
        }
    }

    /**
     * Undoes onCreate's three registrations; the platform's unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unRegister();
        unregisterReceiver(mReceiver);
    }

    @Override public void onBackPressed() {
        //需要实现两次退出
        exit();
    }

    /**
     * Example: a first press at 10000 ms stores 10000 and toasts; a press at 12500 is 2500 ms
     * later, not over 3000, so the activity finishes; a press at 14000 instead is 4000 ms later,
     * so 14000 becomes the new start and the toast repeats.
     */
    private void exit() {
        if (clickBackTime == 0) {
            clickBackTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
        } else {
            long now = System.currentTimeMillis();
            if (now - clickBackTime > EXIT_APP_TIME_INTERVAL) {
                clickBackTime = now;
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    /**
     * Requests one express ad by code id; ExpressAdListener receives the result and hands the
     * first ad back through bindAdListener.
     */
    private void getButtonAd() {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        mTTAdNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId("YOUR_EXPRESS_CODE_ID").build(), new ExpressAdListener(this));
    }

    @Override public void onReload(View v) {

    }

    /**
     * Package-private for ExpressAdListener. Only a successful render does anything: when
     * getIsShowcsjAd is 1 the containers and close button turn visible and the rendered view
     * replaces whatever mButton_banner held, so repeated renders never stack views; any other
     * value leaves the layout as it was.
     */
    final void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (UserSession.INSTANCE.getIsShowcsjAd()==1) {
                    mADtop.setVisibility(View.VISIBLE);
                    mButton_banner.setVisibility(View.VISIBLE);
                    close_ad_img.setVisibility(View.VISIBLE);
                    mButton_banner.removeAllViews();
                    mButton_banner.addView(view);
                }
            }
        });

    }
}
