/*
 * Shows the user center: a not-logged-in panel or an account panel with VIP status, a pager of VIP
 * offers, and entries to other screens. onCreate calls initViews first, because loadGuideItems
 * needs guidePager and bindListeners needs the other views. initViews reads LOGIN_STATE to choose
 * the panel. loadGuideItems builds one GuideItemView per VIP rotation entry from UserSession and
 * gives both lists to VipvpgAdapter. Every registered view routes clicks to the single onClick,
 * which dispatches by view id and records most entries with ClickTracker.
 */
package com.valdera.jz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.miyou.libxx.util.SharedPreUtil;
import com.nrzs.data.xandroid.bean.VIPBuyRotationvip;
import com.valdera.R;
import com.valdera.jz.App;
import com.valdera.jz.login.adapter.VipvpgAdapter;
import com.valdera.jz.login.view.GuideItemView;
import com.valdera.jz.ui.activity.RecordDeviceRootActivity;

import java.util.ArrayList;
import java.util.List;

import app.dao.PrefKeys;
import app.dao.SpUtil;
import app.dao.UserSession;
import common.ClickTracker;
import common.ShareHelper;
import common.TimeUtil;

public class UserCenterActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backImage;
    private LinearLayout vipLayout, noLoginLayout;
    private TextView userIdText, renewText, vipTimeText;
    private ImageView vipImage;
    private RelativeLayout recordDeviceLayout, questionLayout, newUserLayout, shareLayout, contactLayout;
    private ViewPager guidePager;
    private VipvpgAdapter pagerAdapter;
    /**
     * Shared by reference with the adapter, so the pager's page count is this list's size.
     */
    private List<GuideItemView> guideItems = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        initViews();
        loadGuideItems();
        bindListeners();
    }

    /**
     * Rebuilds the page list from scratch and installs a new adapter on each call. With a null or
     * empty rotation list no views are added, so the pager gets a count of 0.
     */
    public void loadGuideItems() {
        if (guideItems != null) {
            guideItems.clear();
        }
        ArrayList<VIPBuyRotationvip> viPBuyRotation = UserSession.INSTANCE.getVIPBuyRotation();
        if (viPBuyRotation != null && viPBuyRotation.size() > 0) {
            // Only the entry count is used here. The adapter binds each entry's data to the view
            // at the same index.
            for (VIPBuyRotationvip rotation : viPBuyRotation) {
                GuideItemView item = new GuideItemView(this);
                guideItems.add(item);
            }
        }
        // The rotation list may be null here. The adapter then has no pages, so it never reads
        // that list.
        pagerAdapter = new VipvpgAdapter(guideItems, this, viPBuyRotation);
        guidePager.setAdapter(pagerAdapter);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this);
        renewText.setOnClickListener(this);
        noLoginLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        newUserLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        recordDeviceLayout.setOnClickListener(this);

        // All three callbacks are empty, so page changes trigger nothing.
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViews() {
        backImage = findViewById(R.id.back_img);
        vipLayout = findViewById(R.id.vip_lay);
        noLoginLayout = findViewById(R.id.no_login_lay);
        userIdText = findViewById(R.id.user_id);
        renewText = findViewById(R.id.xf_tv);
        vipImage = findViewById(R.id.isvipImg);
        vipTimeText = findViewById(R.id.time_data);
        guidePager = findViewById(R.id.viewpage);
        recordDeviceLayout = findViewById(R.id.qx_lay);
        questionLayout = findViewById(R.id.qusion_lay);
        newUserLayout = findViewById(R.id.new_user_lay);
        shareLayout = findViewById(R.id.share_lay);
        contactLayout = findViewById(R.id.contact_us);
        // 0 (also the default when nothing is stored) shows the login prompt. Any other value,
        // such as the 1 stored after registration, shows the account panel.
        int state = SharedPreUtil.getInt(this, PrefKeys.LOGIN_STATE, 0);
        if (state == 0) {
            noLoginLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        } else {
            noLoginLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            userIdText.setText("ID: " + UserSession.INSTANCE.getDeviceId());
            if (UserSession.INSTANCE.isRealVip()) {
                // Expiry is now plus the remaining seconds times 1000. For example, 86400 seconds
                // gives a date one day ahead. The 1000L keeps the product in long: 3,000,000
                // seconds is 3,000,000,000 ms, past the int maximum.
                String data = TimeUtil.formatDate(TimeUtil.currentTime() + UserSession.INSTANCE.getVipInfo().getVIPExpireTimeSecond() * 1000L);
                // Both labels lead to the same action: a renew click opens WXPayEntryActivity
                // whether or not the user is a VIP.
                renewText.setText("续费");
                vipTimeText.setText("VIP:  " + data + " 到期");
                vipImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_user_center_vip_on));
            } else {
                vipTimeText.setText("您还不是VIP");
                renewText.setText("开通VIP");
                vipImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_user_center_vip));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matches against the ids of the stored views. Only views registered in bindListeners
        // reach this method.
        int id = v.getId();
        if (id == renewText.getId()) {
            WXPayEntryActivity.start(this);
        } else if (id == backImage.getId()) {
            finish();
        } else if (id == noLoginLayout.getId()) {
            ClickTracker.track(39);  //点击登录
            LoginActivity.start(this);
            // Finishing keeps this screen from staying behind the login screen.
            finish();
        } else if (id == recordDeviceLayout.getId()) {
            ClickTracker.track(40);  //点击记录设备
            RecordDeviceRootActivity.start(this);
        } else if (id == questionLayout.getId()) {
            ClickTracker.track(41);  //点击帮助
            // The help address comes from the "web_help" preference. When it is empty the click is
            // still tracked but opens nothing.
            String help = SpUtil.getString(App.getInstance(), "web_help", "");
            if (!TextUtils.isEmpty(help)) {
                WXPayEntryActivity.openWebPage(this, help, "帮助");
            }
        } else if (id == newUserLayout.getId()) {
            ClickTracker.track(42);  //点击新手指引
            GuideActivity.start(this);
        } else if (id == shareLayout.getId()) {
            ClickTracker.track(43);  //点击APP分享
            // Shares a fixed link with a title and description. The last argument is passed as
            // null.
            ShareHelper.share(this, "YOUR_WECHAT_APP_ID", "http://app.example/", "微信视频美颜", "仙女们都在用的微信视频通话实时美颜软件【微信视频美颜大师】", null);
        } else if (id == contactLayout.getId()) {
            ClickTracker.track(44);  //点击联系我们
            // The contact page address comes from UserSession and is opened without an emptiness
            // check.
            WXPayEntryActivity.openWebPage(this, UserSession.INSTANCE.getContactURL(), "联系我们");
        }
    }
}
