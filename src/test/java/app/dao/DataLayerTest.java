/*
 * Robolectric tests that drive the repositories, the way the app calls them, against the local
 * BackendServer. setUp sets the app.base.url property to the URL BackendServer.start returns and
 * initialises DataManager. tearDown clears the property again. Answers arrive asynchronously, so
 * each test records them in a Result or array and waits with TaskRunnerTest.await before
 * asserting. Some tests then check what the server stored in its FEEDBACK or EVENTS logs.
 */
package app.dao;

import static com.valdera.jz.core.TaskRunnerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.nrzs.data.DataManager;
import com.nrzs.data.xandroid.bean.XUserInfo;
import com.nrzs.data.xandroid.bean.XVersionDataInfo;
import com.nrzs.data.xandroid.bean.base.XBaseResponse;
import com.nrzs.data.xandroid.bean.request.XUserRequest;
import com.nrzs.data.xnkj.bean.AppUpdateInfo;
import com.nrzs.data.xnkj.bean.FeedTagInfo;
import com.nrzs.data.xnkj.bean.XJBannerInfo;
import com.nrzs.data.xnkj.bean.request.FeedBackRequestInfo;
import com.nrzs.data.xnkj.bean.response.XJBaseAppReponse;
import com.nrzs.http.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import common.ClickTracker;

/** The repositories as the app calls them, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataLayerTest {

    /**
     * Collects one answer from a ResponseCallback. done is set on success and on failure alike, so
     * await ends either way and the test then reads value or error.
     */
    static class Result<T> implements ResponseCallback<T> {
        T value;
        Exception error;
        boolean done;

        public void onSuccess(int requestCode, T result) { value = result; done = true; }
        public void onFailure(int requestCode, Exception e) { error = e; done = true; }
    }


    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with the property set and DataManager
        // initialised.
        System.setProperty("app.base.url", BackendServer.start());
        DataManager.getInstance().init(RuntimeEnvironment.getApplication(), "test");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later test classes from inheriting this server's URL.
        System.clearProperty("app.base.url");
    }

    @Test
    public void feedbackIsAcknowledgedAndStored() throws Exception {
        FeedBackRequestInfo info = new FeedBackRequestInfo();
        info.content = "camera stays black";
        Result<XJBaseAppReponse<String>> result = new Result<>();
        new FeedBackRepository().submitFeedback(info, result);
        await(() -> result.done);
        // The feedback endpoint acknowledges with Code 1, and BackendServer.FEEDBACK keeps the
        // posted text.
        assertEquals(1, result.value.Code);
        assertTrue(BackendServer.FEEDBACK.toString().contains("camera stays black"));
    }

    @Test
    public void bannersComeBackDecoded() throws Exception {
        Result<XJBaseAppReponse<List<XJBannerInfo>>> result = new Result<>();
        new BannerRepository().loadBanners(result);
        await(() -> result.done);
        // Two banners come back, and the second one's title shows that the list order is kept.
        assertEquals(2, result.value.Data.size());
        assertEquals("VIP offer", result.value.Data.get(1).Title);
    }

    @Test
    public void appUpdateAnswersNewerVersionOnlyToOlderOnes() throws Exception {
        Result<XJBaseAppReponse<AppUpdateInfo>> old = new Result<>();
        Result<XJBaseAppReponse<AppUpdateInfo>> newest = new Result<>();
        // Asking with 1081 gets an update to 1090; asking with 1090 itself gets Data null, so only
        // older versions are offered the update.
        new AppUpdateRepository().checkAppUpdate(1081, old);
        new AppUpdateRepository().checkAppUpdate(1090, newest);
        await(() -> old.done && newest.done);
        assertEquals(1090, old.value.Data.VersionCode);
        assertNull(newest.value.Data);
    }

    @Test
    public void preSetTagsComeBackDecoded() throws Exception {
        Result<XJBaseAppReponse<FeedTagInfo>> result = new Result<>();
        new PreSetRepository().loadPreSet(result);
        await(() -> result.done);
        // The tags come back as a list in server order; the second entry is checked.
        assertEquals("Camera", result.value.Data.Tags.get(1));
    }

    @Test
    public void clickEventReachesCollectEndpoint() throws Exception {
        // ClickTracker takes no callback, so the test polls the server's EVENTS log. It looks for
        // the JSON with code before args, the order ClickTracker's LinkedHashMap gives.
        ClickTracker.track(4, "WeChat", "com.tencent.mm", 1);
        await(() -> BackendServer.EVENTS.toString().contains("{\"code\":4,\"args\":[\"WeChat\",\"com.tencent.mm\",1]}"));
    }

    @Test
    public void signedAnswersOfTheStandInAreRefused() throws Exception {
        // The slot starts non-null, so the await can tell that onSuccess ran and handed over null.
        XUserInfo[] user = {new XUserInfo()};
        HttpException[] error = {null};
        XUserRequest request = new XUserRequest();
        request.DeviceId = "device-1";
        // loadUserInfo reports a refused answer through onSuccess with a null user.
        UserRepository.loadUserInfo(new ApiCallback<XUserInfo>() {
            public void onSuccess(XUserInfo result) { user[0] = result; }
        }, request);
        // The version check uses an HttpCallback, where a refused answer arrives as onError.
        VersionRepository.requestApkUpdate(new HttpResponseHandler.HttpCallback<XBaseResponse<XVersionDataInfo>>() {
            public void onSuccess(XBaseResponse<XVersionDataInfo> result) { }
            public void onError(HttpException e) { error[0] = e; }
        });
        // Waits for both paths: the user slot set to null and an error recorded.
        await(() -> user[0] == null && error[0] != null);
        // The error message tells refusal apart from a network failure.
        assertTrue(error[0].getMessage().startsWith("response refused"));
    }
}
