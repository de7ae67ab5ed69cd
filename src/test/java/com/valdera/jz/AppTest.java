/*
 * Checks the App application class under Robolectric. Creating it sets the singleton, configures
 * VirtualCore with the host package, hands itself and a channel to DataManager, and stores an oaid
 * value in preferences. The second test plants manifest meta-data and expects ChannelReader to
 * prefer it over the default it is given.
 */
package com.valdera.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.lody.virtual.client.core.VirtualCore;
import com.nrzs.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.ChannelReader;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startBringsUpEngineDataLayerAndSavesOaid() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertEquals("com.ghost.my", VirtualCore.get().getConfig().getHostPackageName());
        assertSame(app, DataManager.getInstance().getContext());
        // This is the expected channel when no meta-data in the test manifest overrides the
        // default.
        assertEquals("xiaomi0001", DataManager.getInstance().getChannel());
        assertNotNull(app.getSharedPreferences("oaid", 0).getString("oaid", null));
    }

    @Test
    public void channelComesFromManifestMetaData() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("UMENG_CHANNEL", "huawei");
        // Edits the package info held by the shadow package manager, so ChannelReader's later read
        // of applicationInfo.metaData sees the planted key.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("huawei", ChannelReader.getChannel(app, "xiaomi0001"));
    }
}
