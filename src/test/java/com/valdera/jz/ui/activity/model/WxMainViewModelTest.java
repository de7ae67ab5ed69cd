/*
 * Installs one generated APK twice through WxMainViewModel and records every value that
 * getSelectedApp publishes. It then checks that loadApps lists both installs. The observers are
 * registered with observeForever before the calls they watch. The test waits on the count of
 * recorded values before it moves on.
 */
package com.valdera.jz.ui.activity.model;

import static com.valdera.jz.core.TaskRunnerTest.await;
import static com.valdera.jz.widgets.LauncherItemViewTest.buildApk;
import static org.junit.Assert.assertEquals;

import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import common.ApkInstaller;

@RunWith(RobolectricTestRunner.class)
public class WxMainViewModelTest {
    @Test
    public void installAppPublishesTheAppLoadingThenOpenedAndAnotherUserOnASecondInstall() throws Exception {
        AppInfo apk = ApkInstaller.parse(RuntimeEnvironment.getApplication(), buildApk("com.example.model").getPath());
        WxMainViewModel model = new WxMainViewModel();
        model.getLoader();
        // A copy-on-write list lets the test thread read the size while the observer is adding
        // values.
        List<String> seen = new CopyOnWriteArrayList<>();
        // Class name, name, type and loading flag are folded into one string, so a single
        // assertEquals checks all four.
        model.getSelectedApp().observeForever(d -> seen.add(d.getClass().getSimpleName() + " " + d.getName()
                + " type " + d.type + " loading " + d.isLoading));

        model.installApp(new AppInfoLite(apk));
        // Each install publishes two values, a loading one and a finished one, so the second
        // install is complete at a total of four.
        await(() -> seen.size() == 2);
        model.installApp(new AppInfoLite(apk));
        await(() -> seen.size() == 4);

        assertEquals("PackageAppData com.example.model type 0 loading true", seen.get(0));
        assertEquals("PackageAppData com.example.model type 1 loading false", seen.get(1));
        // Installing the same package again yields MultiplePackageAppData where the first install
        // yielded PackageAppData.
        assertEquals("MultiplePackageAppData com.example.model type 0 loading true", seen.get(2));
        assertEquals("MultiplePackageAppData com.example.model type 1 loading false", seen.get(3));

        List<List<AppData>> lists = new CopyOnWriteArrayList<>();
        model.getAppList().observeForever(lists::add);
        model.loadApps();
        await(() -> lists.size() == 1);
        // Both installs appear in the loaded list, so exactly two entries carry the package name.
        assertEquals(2, lists.get(0).stream().filter(d -> d.getPackageName().equals("com.example.model")).count());
    }
}
