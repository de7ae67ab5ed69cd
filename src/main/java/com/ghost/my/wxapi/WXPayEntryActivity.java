/*
 * One activity with two modes, chosen by the launch intent. With a "url" extra it shows that page
 * in a WebView with JavaScript on. Without one, it becomes a VIP purchase screen whose button
 * starts a WeChat Pay order through WxPayBilling. A successful payment result in onResp only
 * reloads the VIP info. The status text changes again when EventBus delivers VipInfoUpdated, which
 * is then re-posted as VipStateEvent. The EventBus registration happens only in purchase mode and
 * is undone in onDestroy.
 */
package com.ghost.my.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valdera.R;
import com.valdera.jz.ui.activity.WxMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dao.AppEvents;
import app.dao.UserRepository;
import app.dao.UserSession;
import common.ToastUtil;
import wxpay.WxPayBilling;

/**
 * The in-app web page, and the VIP purchase paid through WeChat Pay, whose answers come to this
 * screen (WeChat's pay entry by name).
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Looked up in both modes but shown only in purchase mode, where onResp and the event handler
     * write to it.
     */
    private TextView payState;

    /**
     * start(context, url, title), openWebPage and openAdPage with type 0 all open the web mode the
     * same way; type changes only what finish does.
     */
    public static void start(Context context, String url, String title) {
        openAdPage(context, url, title, 0);
    }

    public static void openWebPage(Context context, String url, String title) {
        openAdPage(context, url, title, 0);
    }

    /** type 1: the launch screen's welcome ad, after which the launch screen closes without going home, so this page goes home when closed. */
    public static void openAdPage(Context context, String url, String title, int type) {
        context.startActivity(intent(context).putExtra("url", url).putExtra("title", title).putExtra("type", type));
    }

    public static void start(Context context) {
        open(context, 0);
    }

    public static void open(Context context, int servicePackId) {
        context.startActivity(intent(context).putExtra("servicePackId", servicePackId));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a Context that is not an
     * Activity.
     */
    private static Intent intent(Context context) {
        return new Intent(context, WXPayEntryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView title = findViewById(R.id.web_title);
        WebView webView = findViewById(R.id.web_view);
        payState = findViewById(R.id.pay_state);
        // The back control goes through finish, so the type 1 jump home applies to it too.
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        String url = getIntent().getStringExtra("url");
        // A page asked for by its URL is the web page even when that URL is missing.
        if (getIntent().hasExtra("url")) {
            title.setText(getIntent().getStringExtra("title"));
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            // Returning here skips the EventBus registration, which is why onDestroy checks
            // isRegistered.
            return;
        }
        title.setText("开通VIP");
        webView.setVisibility(View.GONE);
        payState.setVisibility(View.VISIBLE);
        // Shows the cached VIP state; opening the screen does not refresh it.
        payState.setText(UserSession.INSTANCE.isRealVip() ? "您已是VIP" : "您还不是VIP");
        View payButton = findViewById(R.id.pay_btn);
        payButton.setVisibility(View.VISIBLE);
        // Defaults to 0 when the extra is absent, as it is after start(Context).
        int servicePackId = getIntent().getIntExtra("servicePackId", 0);
        payButton.setOnClickListener(v -> WxPayBilling.pay(servicePackId, this));
        // Registered last, once payState is set, because the handler writes to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every code other than ERR_OK, including a user cancel, takes the failure branch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // VIP comes only from the server's verified data, so it is asked for again.
            payState.setText("支付成功，正在开通VIP");
            UserRepository.loadVipInfo();
        } else {
            payState.setText("支付未完成，您还不是VIP");
            ToastUtil.show(this, "支付未完成，未开通VIP");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipInfoUpdated(AppEvents.VipInfoUpdated event) {
        payState.setText(UserSession.INSTANCE.isRealVip() ? "您已是VIP" : "您还不是VIP");
        // Runs on the main thread as subscribed, then passes the change on to other VipStateEvent
        // subscribers.
        EventBus.getDefault().post(new AppEvents.VipStateEvent());
    }

    @Override
    public void finish() {
        // Only for type 1; the home screen is started before super.finish closes this one.
        if (getIntent().getIntExtra("type", 0) == 1) {
            WxMainActivity.goHome(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The check is needed because web mode never registers.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
