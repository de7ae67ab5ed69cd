/*
 * Runs a full-screen camera preview through XxModel on a GLSurfaceView, with a floating toolbar
 * and a beauty-effect dialog. onCreate builds the model and wires the views. The camera opens in
 * onResume and closes in onPause, and onDestroy releases the model, the dialog and the EventBus
 * registration made in onCreate. Toolbar taps send a broadcast with an action code, launch a
 * package inside VirtualCore for VIP users, or toggle the toolbar and beauty dialog together. The
 * VIP icon follows UserSession at startup and on each VipStateEvent.
 */
package com.valdera.jz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.my.MeiYanManager;
import com.lody.virtual.server.bit64.V64BitHelper;
import com.miyou.libbeauty.dialog.BeautyEffectDialog;
import com.miyou.libbeauty.inf.IClickEventCallback;
import com.miyou.libxx.XxModel;
import com.valdera.R;
import com.valdera.jz.ui.base.PJBaseActivity;
import com.valdera.jz.ui.dialog.PopupDialogs;
import com.valdera.jz.ui.dialog.ProgressDialogs;
import com.valdera.jz.ui.dialog.VipDialogs;

import app.dao.AppEvents;
import common.ClickTracker;
import common.GuideChain;
import common.HighlightOptions;
import common.OverlayBuilder;
import app.dao.UserSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PJGLCameraActivity extends PJBaseActivity {


    private GLSurfaceView glSurfaceView;
    private ImageView cameraIcon;
    private ImageView helpIcon;
    private ImageView vipIcon;
    private ImageView wechatIcon;
    private ImageView switchCameraIcon;


    /**
     * Created on first show and reused afterwards until onDestroy clears it.
     */
    private BeautyEffectDialog beautyDialog;

    private LinearLayout floatBody;

    /**
     * Must exist before initFloatViews, because showBeautyDialog reads
     * cameraModel.getBeautyModel().
     */
    private XxModel cameraModel;

    public static void start(Context context) {
        Intent intent = new Intent(context,PJGLCameraActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content,
        // otherwise it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Paired with unregister in onDestroy. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_camera_jz);

        glSurfaceView = findViewById(R.id.cameraview);

        // Must follow setContentView, because glSurfaceView comes from that layout.
        cameraModel = new XxModel(this, glSurfaceView,1280, 720,2,false);

        setFullScreen();
        addFullScreenFlag();
        initFloatViews();
        initListeners();
    }

    private void initFloatViews() {
        floatBody = findViewById(R.id.ll_float_body);
        cameraIcon = findViewById(R.id.iv_float_camera);
        helpIcon = findViewById(R.id.iv_float_help);
        vipIcon = findViewById(R.id.iv_float_vip);
        wechatIcon = findViewById(R.id.iv_float_wechat);

        // Sets the initial icon. onVipStateChanged repeats the same check on later updates.
        if (UserSession.INSTANCE.isRealVip()) {
            vipIcon.setImageResource(R.drawable.ic_main_camera_vip);
        } else {
            vipIcon.setImageResource(R.drawable.ic_main_camera_vip_grey);
        }

        cameraIcon.setImageResource(R.drawable.ic_main_camera_star);
        switchCameraIcon = findViewById(R.id.switchCamera);

        // The dialog opens at start. cameraIcon later toggles it together with floatBody.
        showBeautyDialog();

        // Builds a one-step guide that circles cameraIcon using the activity_camera_guide layout,
        // then calls show().
        GuideChain.with(this)
                .tag("guide")
                .setAutoShow(false)
                .addOverlay(
                        OverlayBuilder.create()
                                .highlight(
                                        cameraIcon,
                                        HighlightOptions.Shape.CIRCLE)
                                .build(R.layout.activity_camera_guide)
                ).show();


    }

    private void initListeners() {
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(8);
                // The help icon sends code 2 and the VIP icon sends code 1. Receivers of
                // "LINE_MY_OPERA" act on these codes.
                sendAction(2);
            }
        });

        findViewById(R.id.exitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the camera before finishing. onPause will call closeCamera again.
                cameraModel.closeCamera();
                finish();
            }
        });

        wechatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.track(7);
                // A non-VIP user goes to WXPayEntryActivity. A VIP user whose package is installed
                // in VirtualCore gets a user-info refresh and a launch as user 0. A VIP user
                // without the package sees VipDialogs.
                if (UserSession.INSTANCE.isRealVip()) {
                    boolean installed = VirtualCore.get().isAppInstalled("com.tencent.mm");
                    if (installed) {
                        UserSession.INSTANCE.updateUserInfo();
                        launchApp(v.getContext(), 0, "com.tencent.mm");
                    } else {
                        VipDialogs.show(v.getContext());
                    }
                } else {
                    WXPayEntryActivity.start(v.getContext());
                }
            }
        });
        vipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.track(6);

                sendAction(1);
            }
        });
        cameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.track(5);

                // Toolbar visibility and the beauty dialog are switched together, so the dialog
                // follows the toolbar.
                if (floatBody.getVisibility() == View.VISIBLE) {
                    floatBody.setVisibility(View.GONE);
                    dismissBeautyDialog();
                } else {
                    floatBody.setVisibility(View.VISIBLE);
                    showBeautyDialog();
                }

            }
        });

        switchCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two facings: front switches to back, and any other value
                // switches to front.
                if (cameraModel.getmCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraModel.switchCamera(PJGLCameraActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK);
                } else {
                    cameraModel.switchCamera(PJGLCameraActivity.this, Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }
        });
    }


    /**
     * For packages VirtualCore runs as 64-bit, both the 64-bit engine and its start permission are
     * required. If either is missing, a toast is shown and nothing launches. Other packages go
     * straight to VActivityManager.
     */
    private void launchApp(Context context, int userId, String packageName) {
        if (VirtualCore.get().isRun64BitProcess(packageName)) {
            if (!VirtualCore.get().is64BitEngineInstalled()) {
                Toast.makeText(context, "Please install 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!V64BitHelper.has64BitEngineStartPermission()) {
                Toast.makeText(context, "No Permission to start 64bit engine.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        VActivityManager.get().launchApp(userId, packageName);
    }


    /**
     * The first call builds and shows the dialog. It forwards each click index to
     * MeiYanManager.sendMYCollect and binds MeiYanManager data fetched with argument 1 plus the
     * session's SDK menu. Later calls only re-show the dialog if it is hidden.
     */
    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = BeautyEffectDialog.showDialog(this, cameraModel.getBeautyModel())
                    .bindData(new IClickEventCallback() {
                        @Override
                        public void onClick(int i) {
                            MeiYanManager.INSTANCE.sendMYCollect(i);
                        }
                    })
                    .bindData(MeiYanManager.INSTANCE.getXbeautyinfo(1),MeiYanManager.INSTANCE.getxPropInfo(1))
                    .bindData(UserSession.INSTANCE.getSdkMenuInfos());
        } else {
            if (!beautyDialog.isShowing()) {
                beautyDialog.show();
            }
        }
    }

    private void dismissBeautyDialog() {
        // Uses the static dismissCurDialog rather than the field. The field is kept so
        // showBeautyDialog can re-show the same instance.
        BeautyEffectDialog.dismissCurDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening on each resume and closing on each pause holds the camera only while the
        // activity is in the foreground.
        cameraModel.openCamera(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraModel.closeCamera();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any PopupDialogs and ProgressDialogs still open are closed when the activity stops.
        PopupDialogs.dismissAll();
        ProgressDialogs.dismissAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed first, then cleared, so a later showBeautyDialog would build a fresh dialog.
        dismissBeautyDialog();
        beautyDialog = null;
        if(cameraModel != null)
            cameraModel.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setFullScreen() {
        // Above API 11 and below 19, the status and navigation bars are hidden. From 19 on,
        // IMMERSIVE_STICKY is added so bars shown by a swipe hide again. API 11 and lower get no
        // flags.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void addFullScreenFlag() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window-level fullscreen flag as well, which stays in place when the system UI
        // flags are cleared by user interaction.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
    }



    /**
     * Sends the broadcast from VirtualCore's context rather than this activity, with the code
     * under "KEY_ACTION".
     */
    private void sendAction(int opera) {
        System.out.println("PJGLCameraActivity action:" + opera);
        final String ACTION = "LINE_MY_OPERA";
        final String KEY_ACTION = "KEY_ACTION";
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(KEY_ACTION, opera);
        VirtualCore.get().getContext().sendBroadcast(intent);
    }

    /**
     * Delivered on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChanged(final AppEvents.VipStateEvent event) {
        if (UserSession.INSTANCE.isRealVip()) {
            vipIcon.setImageResource(R.drawable.ic_main_camera_vip);
        } else {
            vipIcon.setImageResource(R.drawable.ic_main_camera_vip_grey);
        }
    }
}
