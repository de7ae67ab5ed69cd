/*
 * Shows the page whose URL is stored under "web_help" in a WebView.
 */
package com.valdera.jz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdera.R;

import app.dao.SpUtil;

/**
 * The new-user guide: the "web_help" page.
 */
public class GuideActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        // NEW_TASK lets a context that is not an activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitle("新手指引");
        WebView webView = findViewById(R.id.guide_web);
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL is read on each create, so a changed stored URL applies the next time the screen
        // opens.
        webView.loadUrl(SpUtil.getString(this, "web_help", ""));
    }
}
