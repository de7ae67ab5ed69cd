/*
 * Runs the launcher tile's download-and-install path end to end against a local HTTP server.
 * buildApk makes a real APK with the aapt tool. serve answers one path with fixed bytes and counts
 * requests in hits. download binds an auto-install Precatinfo row into a LaunchpadAdapters holder
 * that sits on an activity's screen, and returns the tile. Each test waits for its outcome: a
 * broadcast and an installed package on success, or a retry label when the file can't be installed
 * or isn't found.
 */
package com.valdera.jz.widgets;

import static com.valdera.jz.core.TaskRunnerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kaopu.download.BaseDownloadStateFactory;
import com.lody.virtual.client.core.VirtualCore;
import com.sun.net.httpserver.HttpServer;
import com.valdera.R;
import com.valdera.jz.bean.Precatinfo;
import com.valdera.jz.ui.adapter.LaunchpadAdapters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherItemViewTest {
    private HttpServer server;
    /**
     * Counts requests served. The success test expects exactly one, even though the tile is bound
     * twice and reattached.
     */
    private final AtomicInteger hits = new AtomicInteger();

    /** An APK of package pkg built by aapt. */
    public static File buildApk(String pkg) throws Exception {
        // Each call gets a fresh temporary directory, so APKs of different packages never share
        // files.
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\"><application android:label=\"" + pkg + "\"/></manifest>").getBytes());
        File apk = new File(dir, pkg + ".apk");
        // aapt must be on the PATH and the framework resources must be at this fixed path. A
        // nonzero exit fails the test here rather than later, when the file is parsed.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start().waitFor());
        return apk;
    }

    /**
     * The tile of an auto-install row of the launcher grid, which starts its download when bound:
     * on a screen, bound again, then detached and attached again, as a scrolled list does.
     */
    private LauncherItemView download(String url, String pkg) {
        Precatinfo row = new Precatinfo();
        row.PackageName = pkg;
        row.PackageUrl = url;
        row.IsAutoInstall = 1;
        row.icon = new ColorDrawable();
        LaunchpadAdapters grid = new LaunchpadAdapters(RuntimeEnvironment.getApplication());
        grid.setApps(new ArrayList<>(List.of(row)));
        LaunchpadAdapters.ViewHolder holder = grid.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        FrameLayout screen = new FrameLayout(RuntimeEnvironment.getApplication());
        // The screen becomes an activity's content view, so views added to it are attached to a
        // window.
        Robolectric.setupActivity(Activity.class).setContentView(screen);
        // The tile is bound once while detached and once after attaching, then removed and
        // re-added. Together with hits, this shows that repeated binds and reattachment fetch the
        // file only once.
        grid.onBindViewHolder(holder, 0);
        screen.addView(holder.itemView);
        grid.onBindViewHolder(holder, 0);
        screen.removeView(holder.itemView);
        screen.addView(holder.itemView);
        return holder.itemView.findViewById(R.id.item_view);
    }

    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system pick a free port, and the returned URL uses the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only requests under path reach this handler. Any other path gets the server's default
        // 404, which aFailedDownloadOffersARetry relies on.
        server.createContext(path, ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // If buildApk throws before serve runs, server is still null here.
        if (server != null) server.stop(0);
    }

    @Test
    public void anApkDownloadedByTheTileIsInstalledIntoTheEngineAndAnnounced() throws Exception {
        String base = serve("/wx.apk", Files.readAllBytes(buildApk("com.example.tile").toPath()));
        LauncherItemView tile = download(base + "/wx.apk", "com.example.tile");
        Application app = RuntimeEnvironment.getApplication();
        // Waiting for the install_success broadcast ensures the install has finished before the
        // checks below.
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "install_success".equals(i.getAction())));
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "install_success".equals(i.getAction())).findFirst().get();
        assertEquals("com.example.tile", sent.getStringExtra("packname"));
        assertEquals("com.example.tile", ((Precatinfo) sent.getSerializableExtra("data")).PackageName);
        assertTrue(VirtualCore.get().isAppInstalled("com.example.tile"));
        // On success the icon's progress is left at 80, and the file was fetched once despite two
        // binds and a reattach.
        assertEquals(80, tile.getIconView().getProgress());
        assertEquals(1, hits.get());
    }

    @Test
    public void aDownloadTheEngineCannotInstallOffersARetry() throws Exception {
        // The body is not an APK, so the download completes but the install fails.
        String base = serve("/bad.apk", "no apk".getBytes());
        LauncherItemView tile = download(base + "/bad.apk", "com.example.bad");
        // The failure toast is awaited first. The name label's text and a progress of -1 then mark
        // the tile as offering a retry.
        await(() -> "\u5b89\u88c5\u5931\u8d25\u8bf7\u91cd\u8bd5".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u91cd\u8bd5", ((TextView) tile.findViewById(R.id.item_app_name)).getText().toString());
        assertEquals(-1, tile.getIconView().getProgress());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        // The server knows only /other, so the request for /missing.apk gets a 404 and the
        // download itself fails.
        String base = serve("/other", new byte[0]);
        LauncherItemView tile = download(base + "/missing.apk", "com.example.missing");
        TextView name = tile.findViewById(R.id.item_app_name);
        await(() -> tile.getState() == BaseDownloadStateFactory.State.FAILED);
        // Idling the main looper runs any work still queued there, so the label is read after the
        // failure has been applied to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u91cd\u8bd5", name.getText().toString());
        assertEquals(-1, tile.getIconView().getProgress());
    }
}
