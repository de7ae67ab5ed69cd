/*
 * Robolectric tests of the session layer. They cover DataStore's stored app lists, the saved SDK
 * menu, AdCache, EventBus delivery on the main thread, the heartbeat and VIP request schedule, and
 * login with VIP expiry. These singletons outlive a test, so restore resets the session's VIP
 * info, RxJava's scheduler hooks and the base URL property after each one. Tests that need a
 * server point app.base.url at the local BackendServer or at an HttpServer of their own.
 */
package app.dao;

import static com.valdera.jz.core.TaskRunnerTest.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nrzs.data.xandroid.bean.AppInfo;
import com.nrzs.data.xandroid.bean.DeviceInfo;
import com.nrzs.data.xandroid.bean.SDKMenuInfo;
import com.nrzs.data.xandroid.bean.XAdInfo;
import com.nrzs.data.xandroid.bean.XHotListInfo;
import com.nrzs.data.xandroid.bean.XPreListInfo;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.sun.net.httpserver.HttpServer;
import com.valdera.jz.ui.activity.model.WelcomViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @After
    public void restore() {
        // UserSession.INSTANCE is shared by every test in the JVM, so VIP info set in one test
        // would otherwise leak into the next.
        UserSession.INSTANCE.setVipInfo(null);
        // Undoes the computation scheduler replaced in the heartbeat test.
        RxJavaPlugins.reset();
        System.clearProperty("app.base.url");
    }


    /**
     * The package name comes from the name; for example, "hot" gives "pkg.hot".
     */
    private static AppInfo app(String name) {
        AppInfo app = new AppInfo();
        app.setAppName(name);
        app.setPackageName("pkg." + name);
        return app;
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    /**
     * Loads the preset list, or the hot list when hot is true, and waits for the first answer. The
     * test then compares only the app names.
     */
    private static List<String> load(boolean hot) throws InterruptedException {
        final List<List<AppInfo>> answer = new ArrayList<>();
        ApiCallback<List<AppInfo>> callback = new ApiCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> result) {
                // Checks that DataStore delivers its answer on the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                answer.add(result);
            }
        };
        if (hot) {
            DataStore.getInstance().loadNrzsAppList(callback);
        } else {
            DataStore.getInstance().loadAppList(callback);
        }
        await(() -> !answer.isEmpty());
        return names(answer.get(0));
    }

    @Test
    public void storedListsComeBackByTypeReplacedNotDuplicated() throws Exception {
        XPreListInfo pre = new XPreListInfo();
        pre.AppList = Arrays.asList(app("wechat"), app("config"));
        XHotListInfo hot = new XHotListInfo();
        hot.AppList = Arrays.asList(app("hot"));
        // Both lists are set before loading, so each load must pick its own list by type.
        DataStore.getInstance().setPreList(pre);
        DataStore.getInstance().setHotList(hot);
        assertEquals(Arrays.asList("wechat", "config"), load(false));
        assertEquals(Arrays.asList("hot"), load(true));

        // Storing the preset list again with one app replaces the stored two rather than adding to
        // them.
        pre.AppList = Arrays.asList(app("wechat"));
        DataStore.getInstance().setPreList(pre);
        // a failed load stores nothing and keeps what is there
        DataStore.getInstance().setPreList(null);
        // Still only wechat after the null set, and the hot list is untouched.
        assertEquals(Arrays.asList("wechat"), load(false));
        assertEquals(Arrays.asList("hot"), load(true));
    }

    @Test
    public void menuIsReadBackFromTheSavedConfigList() {
        XUserInfo user = new XUserInfo();
        SDKMenuInfo item = new SDKMenuInfo();
        item.Title = "filter";
        user.SDKMenuInfo = new ArrayList<>(Arrays.asList(item));
        // saveMenuConfig stores the user's menu list, and UserSession reads it back from that
        // saved copy.
        new WelcomViewModel().saveMenuConfig(user);
        assertEquals("filter", UserSession.INSTANCE.getSdkMenuInfos().get(0).Title);
    }

    @Test
    public void welcomeAdsPutInTheCacheComeBack() {
        XAdInfo ad = new XAdInfo();
        ad.ResUrl = "http://img";
        ad.JumpUrl = "http://jump";
        ad.JumpType = 1;
        // The key is used exactly as written. getList must return items whose fields match what
        // was put, and an unknown key gives null.
        AdCache.put("welcoomead", new ArrayList<>(Arrays.asList(ad)));
        List<XAdInfo> cached = AdCache.getList("welcoomead", XAdInfo.class);
        assertEquals("http://img", cached.get(0).ResUrl);
        assertEquals(1, cached.get(0).JumpType);
        assertNull(AdCache.getList("nothing", XAdInfo.class));
    }

    public static class Subscriber {
        final List<Thread> threads = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVipState(AppEvents.VipStateEvent event) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void eventReachesSubscriberOnMainThreadUntilUnregistered() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // Posted from a separate thread, so ThreadMode.MAIN has to move delivery onto the main
        // looper.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new AppEvents.VipStateEvent()));
        poster.start();
        poster.join();
        await(() -> subscriber.threads.size() == 1);
        assertEquals(getMainLooper().getThread(), subscriber.threads.get(0));

        EventBus.getDefault().unregister(subscriber);
        EventBus.getDefault().post(new AppEvents.VipStateEvent());
        // Runs all pending main-looper work, so a delivery queued after unregister would have
        // happened by now.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, subscriber.threads.size());
    }

    @Test
    public void servicesBeatAtTheUserIntervalUntilDestroyedAndAskVipInfo() throws Exception {
        AtomicInteger beats = new AtomicInteger();
        AtomicInteger vipRequests = new AtomicInteger();
        // Port 0 lets the system pick a free port. Every /v1/ request counts as a heartbeat if its
        // path ends in the heartbeat route, otherwise as a VIP request, and is answered 404 with
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/", ex -> {
            (ex.getRequestURI().getPath().endsWith("/EngineHeartBeat/Index") ? beats : vipRequests).incrementAndGet();
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        System.setProperty("app.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        TestScheduler scheduler = new TestScheduler();
        // Every computation scheduler becomes this TestScheduler, so timed steps run only when the
        // test advances or triggers it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // Reflection on the private userInfo field lets the test set a user without a login.
        Field userField = UserSession.class.getDeclaredField("userInfo");
        userField.setAccessible(true);
        try {
            HeartbeatManager.INSTANCE.init();
            // Without a user nothing beats: a minute of scheduler time later the count is still 0.
            HeartbeatManager.INSTANCE.start(0);
            scheduler.advanceTimeBy(1, TimeUnit.MINUTES);
            assertEquals(0, beats.get());

            XUserInfo user = new XUserInfo();
            // The interval is in seconds: the second beat comes 30 scheduler seconds after the
            // first.
            user.Interval = 30;
            // the session keeps only verified server users; the test hands its user in directly
            userField.set(UserSession.INSTANCE, user);
            ServiceInitializer.getInstance().init();
            // triggerActions runs what is due now, which sends the first heartbeat and the VIP
            // request. They reach the server asynchronously, so the test awaits them.
            scheduler.triggerActions();
            await(() -> beats.get() == 1 && vipRequests.get() == 1);
            scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
            // Two beats after one interval of 30 seconds.
            await(() -> beats.get() == 2);

            HeartbeatManager.INSTANCE.destroy();
            // After destroy, five more scheduler minutes bring no beat.
            scheduler.advanceTimeBy(5, TimeUnit.MINUTES);
            // The real sleep gives any request already sent time to arrive before the count is
            // checked.
            Thread.sleep(200);
            assertEquals(2, beats.get());
        } finally {
            // Restores the null user and frees the port even when an assertion fails.
            userField.set(UserSession.INSTANCE, null);
            server.stop(0);
        }
    }

    @Test
    public void unverifiedLoginKeepsNoUserAndVipComesOnlyFromVipInfo() throws Exception {
        // The login request goes to the local BackendServer.
        System.setProperty("app.base.url", BackendServer.start());
        final List<XUserInfo> answers = new ArrayList<>();
        UserSession.INSTANCE.loginUser(new ApiCallback<XUserInfo>() {
            @Override
            public void onSuccess(XUserInfo result) {
                answers.add(result);
            }
        });
        await(() -> !answers.isEmpty());
        // the stand-in cannot sign, so its answer is refused
        assertNull(answers.get(0));
        // A refused login leaves no token, no VIP and no banner ad.
        assertNull(UserSession.INSTANCE.getToken());
        assertFalse(UserSession.INSTANCE.isRealVip());
        assertNull(AdManager.INSTANCE.getBannerAd());

        DeviceInfo vip = new DeviceInfo();
        vip.VIPExpireTimeSecond = 3600;
        // VIP comes only from setVipInfo: 3600 seconds left counts as VIP.
        UserSession.INSTANCE.setVipInfo(vip);
        assertTrue(UserSession.INSTANCE.isRealVip());
        // isRealVip reads the seconds from the stored object each time, so setting 0 ends VIP
        // without a new setVipInfo.
        vip.VIPExpireTimeSecond = 0;
        assertFalse(UserSession.INSTANCE.isRealVip());
        // the seconds left count from the VIP info's arrival
        vip.VIPExpireTimeSecond = 1;
        // Setting it again restarts the count: 1 second left is VIP now and not after 1.1 seconds
        // of real time.
        UserSession.INSTANCE.setVipInfo(vip);
        assertTrue(UserSession.INSTANCE.isRealVip());
        Thread.sleep(1100);
        assertFalse(UserSession.INSTANCE.isRealVip());
    }
}
