/*
 * Reads the account and password and sends them through UserRepository.loadUserData. On a non-null
 * answer it opens UserCenterActivity, marks the login state and closes. The register button swaps
 * this screen for ResistActivity, and back just closes it.
 */
package com.valdera.jz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.miyou.libxx.util.SharedPreUtil;
import com.nrzs.data.xandroid.bean.request.XUserRequest;
import com.valdera.R;
import com.valdera.jz.ui.base.PJBaseActivity;

import app.dao.ApiCallback;
import app.dao.PrefKeys;
import app.dao.UserRepository;
import common.ToastUtil;

/**
 * Login with account and password.
 */
public class LoginActivity extends PJBaseActivity {
    private EditText accountInput, passwordInput;

    /**
     * NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountInput = findViewById(R.id.login_accont);
        passwordInput = findViewById(R.id.login_passsword);
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
        findViewById(R.id.resist_btn_login).setOnClickListener(v -> {
            // This screen finishes, so leaving the register screen does not come back here.
            ResistActivity.start(this);
            finish();
        });
        findViewById(R.id.login_back).setOnClickListener(v -> finish());
    }

    private void login() {
        XUserRequest request = new XUserRequest();
        request.UserName = accountInput.getText().toString();
        request.Password = passwordInput.getText().toString();
        // Both fields are required, and the check runs before any request is sent; whitespace
        // counts as input.
        if (TextUtils.isEmpty(request.UserName) || TextUtils.isEmpty(request.Password)) {
            ToastUtil.show(this, "请输入账号和密码");
            return;
        }
        // Only onSuccess is handled here; the result is typed Object and only checked for null.
        UserRepository.loadUserData(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // A refused, unverified or failed answer carries no user data.
                if (result == null) {
                    ToastUtil.show(LoginActivity.this, "登录失败");
                    return;
                }
                // Stored where UserCenterActivity reads it, as ResistActivity does.
                UserCenterActivity.start(LoginActivity.this);
                // Set to 1 only after a non-null answer.
                SharedPreUtil.put(LoginActivity.this, PrefKeys.LOGIN_STATE, 1);
                finish();
            }
        }, request);
    }
}
