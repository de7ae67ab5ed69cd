/*
 * Stores a web_help URL with SpUtil before GuideActivity is created, then checks through
 * Robolectric's WebView shadow that guide_web loaded that URL. The preference must be written
 * first, because the page is already loaded by the time setupActivity returns.
 */
package com.valdera.jz.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.valdera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    @Test
    public void guideLoadsTheWebHelpPage() {
        SpUtil.put(RuntimeEnvironment.getApplication(), "web_help", "http://127.0.0.1/guide.html");
        GuideActivity activity = Robolectric.setupActivity(GuideActivity.class);
        assertEquals("http://127.0.0.1/guide.html", shadowOf((WebView) activity.findViewById(R.id.guide_web)).getLastLoadedUrl());
    }
}
