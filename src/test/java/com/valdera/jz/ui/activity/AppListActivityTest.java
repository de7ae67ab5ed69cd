/*
 * Exercises the app picker, which lists device apps that are not yet added to the virtual engine.
 * openPicker builds a fixed scene: four apps installed on the shadow package manager, one of them
 * also installed in VirtualCore, and one named in the stored hot list. It then waits for the
 * adapter's asynchronous load to settle. The tests check row order and headers, the result intent
 * returned for a chosen app, the adapter's selection callback, and reloading after a new install.
 */
package com.valdera.jz.ui.activity;

import static com.valdera.jz.core.TaskRunnerTest.await;
import static com.valdera.jz.widgets.LauncherItemViewTest.buildApk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lody.virtual.client.core.VirtualCore;
import com.nrzs.data.xandroid.bean.XHotListInfo;
import com.valdera.R;
import com.valdera.jz.adapter.AppListAdapter;
import com.valdera.jz.bean.AppInfoLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dao.DataStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    /**
     * Registers a minimal package on the Robolectric package manager, with only a package name and
     * a non-localized label; the tests later expect that label as the row name.
     */
    private static void installOnDevice(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Four device apps: one added to the engine, one in the stored hot list. */
    private AppListActivity openPicker() throws Exception {
        // The server is started and its URL published before the activity is built.
        System.setProperty("app.base.url", BackendServer.start());
        installOnDevice("com.a.ticket", "12306");
        installOnDevice("com.b.added", "百度");
        installOnDevice("com.t.mm", "微信");
        installOnDevice("com.z.pay", "支付宝");
        // Installing com.b.added into the engine takes it off the list, which leaves three rows
        // out of the four device apps.
        VirtualCore.get().installPackage(buildApk("com.b.added").getPath());
        com.nrzs.data.xandroid.bean.AppInfo hot = new com.nrzs.data.xandroid.bean.AppInfo();
        hot.setPackageName("com.t.mm");
        XHotListInfo hotList = new XHotListInfo();
        hotList.AppList = new ArrayList<>(List.of(hot));
        DataStore.getInstance().setHotList(hotList);

        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        AppListAdapter adapter = adapter(activity);
        // Waits for the asynchronous load to finish: three rows, with the hot-list app first
        // carrying the letters value "6".
        await(() -> adapter.getItemCount() == 3 && "6".equals(adapter.getItem(0).letters));
        return activity;
    }

    private static AppListAdapter adapter(Activity activity) {
        return (AppListAdapter) ((RecyclerView) activity.findViewById(R.id.rl_applist)).getAdapter();
    }

    /**
     * Needs a laid-out RecyclerView. findViewHolderForAdapterPosition returns null for unbound
     * rows, and this helper would then throw NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pickerListsNewAppsHotFirstThenByLetterAndReturnsTheChosenOne() throws Exception {
        AppListActivity activity = openPicker();
        AppListAdapter adapter = adapter(activity);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            shown.add(adapter.getItem(i).letters + " " + adapter.getItem(i).name);
        }
        // The expected order puts the hot-list app first, then the lettered apps, and a label that
        // starts with a digit falls under "#" at the end.
        assertEquals(List.of("6 微信", "Z 支付宝", "# 12306"), shown);

        RecyclerView list = activity.findViewById(R.id.rl_applist);
        // Measuring and laying out at 1080x1920 binds the view holders so their rows can be
        // inspected; without this, row() finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only the hot row shows the hot header, and the lettered rows show their letter title
        // instead.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_hotapp).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_title).getVisibility());
        for (int i = 1; i < 3; i++) {
            assertEquals(View.GONE, row(list, i).findViewById(R.id.ll_hotapp).getVisibility());
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.ll_title).getVisibility());
        }
        assertEquals("Z", ((TextView) row(list, 1).findViewById(R.id.tv_letter)).getText().toString());

        // Tapping a row's install control returns only that app, as a one-element list under
        // va.extra.APP_INFO_LIST with RESULT_OK, and then finishes the picker.
        row(list, 1).findViewById(R.id.tv_install).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<AppInfoLite> chosen = result.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
        assertEquals(1, chosen.size());
        assertEquals("com.z.pay", chosen.get(0).packageName);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragSelectionAsksTheActivityWithoutRecursion() throws Exception {
        AppListAdapter adapter = adapter(openPicker());
        List<Integer> counts = new ArrayList<>();
        // Each listener call appends the selection count it receives.
        adapter.setSelectionListener(counts::add);
        // Of the three calls below, only position 2 lies inside the three rows. The single
        // recorded count of 1 shows that positions 3 and -1 are ignored and that no call re-enters
        // the listener.
        adapter.toggleSelected(2);
        adapter.toggleSelected(3);
        adapter.toggleSelected(-1);
        assertEquals(List.of(1), counts);
    }

    @Test
    public void reloadListsANewlyInstalledAppAndBackCloses() throws Exception {
        AppListActivity activity = openPicker();
        AppListAdapter adapter = adapter(activity);
        // A new device app appears after openPicker has loaded, so onReload has to rescan to find
        // it.
        installOnDevice("com.q.qq", "QQ");
        activity.onReload(null);
        // Advances the main-looper clock by 500 ms so any delayed work posted by the reload can
        // run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> adapter.getItemCount() == 4);
        // "QQ" sorts into position 1, after the hot row and ahead of the other lettered apps.
        assertEquals("QQ", adapter.getItem(1).name.toString());

        activity.findViewById(R.id.im_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
