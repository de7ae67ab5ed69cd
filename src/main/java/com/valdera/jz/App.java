/*
 * Sets up the application in every process it runs in, starting the VirtualCore engine in
 * attachBaseContext before anything else runs. onCreate then records the static instance, runs SDK
 * setup, opens shared preferences and asks for the OAID. initSdks reads this process's name from
 * /proc and sets two static flags that later steps check. isMainProcess gates the beauty and
 * loading setup, and isMainOrChannelProcess gates Umeng. The VirtualCore initializer picks a
 * callback by process kind: the main process enables vector resources and Once, while virtual
 * processes install app callbacks and MeiYanManager. The channel name is read once, cached, and
 * shared by DataManager and Umeng.
 */
package com.valdera.jz;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lody.virtual.client.core.SettingConfig;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.utils.VLog;
import com.lody.virtual.my.MeiYanManager;
import com.miyou.libxx.BeautyModel;
import com.nrzs.base.veiw.load.EmptyCallback;
import com.nrzs.base.veiw.load.ErrorCallback;
import com.nrzs.base.veiw.load.LoadingCallback;
import com.nrzs.base.veiw.load.TimeoutCallback;
import com.nrzs.data.DataManager;
import com.nrzs.libcommon.ui.load.core.LoadManager;
import com.nrzs.umeng.UmengInitializer;
import com.valdera.jz.verter.VirtualAppCallback;
import com.valdera.jz.verter.VirtualAppRequestListener;
import com.valdera.jz.verter.VirtualTaskDescriptionDelegate;
import com.zhaisoft.app.oaid.DataUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import jonathanfinerty.once.Once;

import app.dao.ChannelReader;
import app.dao.SpUtil;
import app.dao.VideoBeauty;

public class App extends Application {
    /**
     * Filled in initSdks from /proc and compared against the package name to classify this
     * process.
     */
    private String processName;
    private String channelName;
    /**
     * Set in the main process and in the "<package>:channel" process, and never cleared; initUmeng
     * runs only when it is true.
     */
    public static boolean isMainOrChannelProcess;
    /**
     * True only when the process name equals the package name; only then does initBeautyAndLoading
     * run.
     */
    public static boolean isMainProcess;
    /**
     * Assigned at the start of onCreate, so it is still null while attachBaseContext runs.
     */
    private static App instance;
    private String packageName;

    /*
     * 初始化中间件SDK，在回调中保存OAID
     * */
    public void initOaid() {
        MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
                // The OAID is stored under the key "oaid" from inside the listener, and nothing is
                // saved when no supplier is given.
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    //保存该oaid
                    DataUtil.saveKey(getApplicationContext(), "oaid", oaid);
                }
            }
        });

    }

    /**
     * 获取Application实例
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; trim also strips the NUL padding, since
     * String.trim removes every char up to U+0020. Returns null if the file is empty or any read
     * fails.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The engine configuration handed to VirtualCore.startup; field initializers run when the
     * object is constructed, so it exists before attachBaseContext uses it. Launcher intents
     * become an empty Intent, only intents with a "market" data scheme count as host intents, IO
     * redirect is on, and no package uses its real data directory.
     */
    private final SettingConfig virtualConfig = new SettingConfig() {
        @Override
        public Intent onHandleLauncherIntent(Intent intent) {
            return new Intent();
        }

        @Override
        public AppLibConfig getAppLibConfig(String packageName) {
            return AppLibConfig.UseRealLib;
        }

        @Override
        public boolean isHostIntent(Intent intent) {
            return intent.getData() != null && ("market".equals(intent.getData().getScheme()));
        }

        @Override
        public String get64bitEnginePackageName() {
            return "com.ghost.my.arm64";
        }

        @Override
        public String getHostPackageName() {
            return "com.ghost.my";
        }

        @Override
        public boolean isAllowCreateShortcut() {
            return false;
        }

        @Override
        public boolean isEnableIORedirect() {
            return true;
        }

        @Override
        public boolean isUseRealDataDir(String packageName) {

            return false;
        }

    };

    @Override
    protected void attachBaseContext(Context base) {
        // Startup must happen here, ahead of onCreate, so that initVirtualCore in initSdks finds
        // the engine started; a failure is only printed and launch goes on.
        super.attachBaseContext(base);
        VLog.OPEN_LOG = true;
        try {
            VirtualCore.get().startup(base, virtualConfig);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // Set before any setup so that callbacks reached from initSdks, such as onVirtualProcess
        // passing instance to MeiYanManager, see a non-null value.
        App.instance = this;
        super.onCreate();
        initSdks();
        SpUtil.init(this, "Sharedfile");
        initOaid();
    }


    /**
     * Main process only; registers four load callbacks, including the timeout one, with loading as
     * the default.
     */
    private void initBeautyAndLoading() {
        BeautyModel.init(this);
        VideoBeauty videoBeauty = new VideoBeauty();
        videoBeauty.init();
        LoadManager.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    private void initSdks() {
        // This is the first getChannel call, so the channel is read and cached here.
        DataManager.getInstance().init(this, getChannel());
        SpUtil.settingConfig(App.this);
        initVirtualCore();
        processName = getProcessName(android.os.Process.myPid());
        packageName = getPackageName();
        LogUtils.getConfig().setLogSwitch(true);
        // For example, a process named "<package>:channel" skips this block and sets only
        // isMainOrChannelProcess below.
        if (getPackageName().equals(processName)) {
            isMainOrChannelProcess = true;
            isMainProcess = true;
        }
        if ((packageName + ":channel").equals(processName)) {
            isMainOrChannelProcess = true;
        }

        if (isMainProcess) {
            initBeautyAndLoading();
        }

        initUmeng();
        // Runs in every process, and in the main process after initBeautyAndLoading; it registers
        // error, empty and loading callbacks, with loading as the default.
        LoadManager.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();


        initTTAd();
    }

    /**
     * Called from initSdks with no process check, so it runs in each process.
     */
    private void initTTAd() {
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId("YOUR_TTAD_APP_ID")
                        .useTextureView(false) //使用TextureView控件播放视频
                        .appName("微信视频美颜大师")
                        .titleBarTheme(1)
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false) //是否支持多进程
                        .build());
    }

    private void initVirtualCore() {
        final VirtualCore virtualCore = VirtualCore.get();
        // Only one of the callbacks below runs, chosen by the kind of process; server processes do
        // nothing.
        virtualCore.initialize(new VirtualCore.VirtualInitializer() {

            @Override
            public void onMainProcess() {
                AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                Once.initialise(App.this);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onVirtualProcess() {
                virtualCore.setAppCallback(new VirtualAppCallback());
                virtualCore.setTaskDescriptionDelegate(new VirtualTaskDescriptionDelegate());
                virtualCore.setAppRequestListener(new VirtualAppRequestListener(App.this));
                VLog.d("meiyan", "XxModel.init(gApp)");
                MeiYanManager.INSTANCE.init(instance);
            }

            @Override
            public void onServerProcess() {
            }

        });
    }

    /**
     * Reads the channel lazily and caches it. "xiaomi0001" is the default channel passed to ChannelReader.
     * If reading throws, "Umeng" is used. A null or empty result is read again on the next call.
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channelName)) {
            try {
                channelName = ChannelReader.getChannel(this, "xiaomi0001");
            } catch (Exception e) {
                channelName = "Umeng";
                e.printStackTrace();
            }
        }
        // Logged on every call, cached or not.
        Log.i("LBS_CHANNEL", "channel:" + channelName);
        return channelName;
    }

    private void initUmeng() {
        if (isMainOrChannelProcess) {
            LogUtils.dTag("LBS_UEMNG", "isInitUmeng");
            // The second argument is passed as an empty string.
            UmengInitializer.init(
                    this,
                    "",
                    getChannel(),
                    "YOUR_UMENG_APP_KEY"
            );
        }
    }


}
