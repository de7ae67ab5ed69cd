/*
 * Registers a new account from a typed account name and password, then sends the user to the user
 * center. onCreate inflates the layout, fills the view fields in initViews and only then binds
 * listeners, because every listener is set on those fields. A register click checks the agreement
 * box, then the on-screen verification code, then the two text fields, and hands the request to
 * TaskExecutor. The result callback posts message 1 or 2 to the handler, which does the UI work on
 * the main thread.
 */
package com.valdera.jz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ghost.my.wxapi.WXPayEntryActivity;
import com.miyou.libxx.util.SharedPreUtil;
import com.valdera.R;
import com.valdera.jz.core.TaskExecutor;
import com.valdera.jz.ui.base.PJBaseActivity;

import app.dao.PrefKeys;
import common.ToastUtil;
import common.UserAccountManager;

/**
 * 账户与密码注册
 */
public class ResistActivity extends PJBaseActivity {

    private EditText accountInput, passwordInput, authCodeInput;
    private TextView registerButton, loginButton, agreementText;
    private CheckBox agreeCheckBox;
    private ImageView backButton;
    private AuthCodeView authCodeView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers launch this screen from a Context that is not an
     * Activity, such as the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ResistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivity_resist);
        initViews();
        bindListeners();
    }

    private void initViews() {
        accountInput = findViewById(R.id.resist_accont);
        passwordInput = findViewById(R.id.resist_passsword);
        registerButton = findViewById(R.id.resiet_btn);
        agreeCheckBox = findViewById(R.id.cheadk_btn);
        backButton = findViewById(R.id.resist_back);
        authCodeInput = findViewById(R.id.verifyCod);
        authCodeView = findViewById(R.id.verifyCodeTv);
        loginButton = findViewById(R.id.login_btn_resist);
        agreementText = findViewById(R.id.user_xieyi);
    }


    /**
     * Checks the account before the password and stops at the first empty one with a toast. Only
     * emptiness is tested, so a value of spaces passes.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(accountInput.getText().toString())) {
            ToastUtil.show(this, "请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            ToastUtil.show(this, "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. UI work for register callbacks from the worker thread therefore runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // startActivity only queues the launch, so UserCenterActivity's onCreate runs
                    // after this message returns. By then LOGIN_STATE is already 1, and that
                    // screen shows its logged-in layout.
                    UserCenterActivity.start(ResistActivity.this);
                    SharedPreUtil.put(ResistActivity.this, PrefKeys.LOGIN_STATE, 1);
                    finish();
                    break;
                case 2:
                    // On failure the typed fields stay filled, so the user can retry.
                    ToastUtil.show(ResistActivity.this, "注册失败");
                    break;
            }
        }
    };

    private void bindListeners() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(ResistActivity.this);
                finish();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (agreement, verification code, then fields) and
                // each returns early. Only a click that passes all three starts a registration.
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.show(ResistActivity.this, getResources().getString(R.string.main_user_wrong_text_deal));
                    return;
                }
                String auth = authCodeInput.getText().toString().trim();
                // A code shorter than 4 characters is rejected before comparing, e.g. "12".
                // Anything else must equal getAuthCode() exactly. Every miss refreshes the code,
                // so a new one must be read after each wrong attempt.
                if (TextUtils.isEmpty(auth) || auth.length() < 4
                        || !auth.equals(authCodeView.getAuthCode())) {
                    ToastUtil.show(ResistActivity.this, "请输入正确的验证码");
                    authCodeView.refreshCode();
                    return;
                }
                if (checkInput()) {
                    // Registration runs off the UI thread. Its result comes back only through the
                    // handler messages.
                    TaskExecutor.getInstance().execute(() -> {
                        submitRegister();
                    });
                }
            }

            // Belongs to the anonymous click listener. It reads the field text when the worker
            // thread runs it, not at click time.
            private void submitRegister() {
                UserAccountManager.getInstance().register(accountInput.getText().toString(), passwordInput.getText().toString(), new UserAccountManager.RegisterCallback() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(2);
                    }
                });
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without registering.
                finish();
            }
        });

        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the user agreement in a web page titled "用户协议".
                WXPayEntryActivity.openWebPage(ResistActivity.this, "https://app.example/h5/UserDeal.html", "用户协议");
            }
        });
    }

}
