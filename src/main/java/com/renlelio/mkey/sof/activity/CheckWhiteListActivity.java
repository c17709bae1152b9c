package com.renlelio.mkey.sof.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renlelio.mkey.sof.activity.commonactivity.ActivtyManager;
import com.renlelio.mkey.sof.activity.commonactivity.LayoutUtil;
import com.renlelio.mkey.sof.entity.WhiteListInfo;
import com.renlelio.mkey.sof.interfaces.CheckWhiteListCallBack;
import com.renlelio.mkey.sof.interfaces.VertificationCodeBack;
import com.renlelio.mkey.sof.interfaces.WhiteListPhoneCallBack;

/**
 * Phone whitelist check: the user enters the phone number and asks for an SMS code (the phone
 * callback), then enters the code and confirms (the code callback). The flow closes the screen.
 */
public class CheckWhiteListActivity extends Activity {
    public static EditText edit_auth;
    public static CheckWhiteListCallBack checkWhiteListCallBack;
    private static WhiteListPhoneCallBack phoneCallBack;
    private static VertificationCodeBack codeCallBack;
    private static Button btnSendCode;
    private static CountDownTimer countDown;
    private static Activity instance;

    private EditText editPhone;

    public static void setOnClickListenerCallBack(WhiteListPhoneCallBack callBack) {
        phoneCallBack = callBack;
    }

    public static void setOnClickListenerCallBack(VertificationCodeBack callBack) {
        codeCallBack = callBack;
    }

    /** Blocks the send button for 60 s, showing the seconds left. */
    public static void startCountDown() {
        if (btnSendCode == null) {
            return;
        }
        btnSendCode.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnSendCode.setEnabled(true);
                btnSendCode.setText("获取验证码");
            }
        }.start();
    }

    public static void closeActivity() {
        if (countDown != null) {
            countDown.cancel();
        }
        if (instance != null) {
            ActivtyManager.getInstance().popOneActivity(instance);
        }
    }

    private WhiteListInfo info() {
        WhiteListInfo info = new WhiteListInfo();
        info.setPhone(editPhone.getText().toString().trim());
        info.setAuth(edit_auth.getText().toString().trim());
        return info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ActivtyManager.getInstance().pushOneActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(LayoutUtil.dip2px(this, 16), 0, LayoutUtil.dip2px(this, 16), 0);
        root.addView(LayoutUtil.getCommonTitleLayout(this, "手机号验证", ""));
        LayoutUtil.getCommonButtonFinish(this, "", "").setOnClickListener(v -> closeActivity());
        editPhone = new EditText(this);
        editPhone.setHint("手机号");
        editPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(editPhone);
        btnSendCode = new Button(this);
        btnSendCode.setText("获取验证码");
        btnSendCode.setOnClickListener(v -> {
            if (phoneCallBack != null) {
                phoneCallBack.whiteListPhoneCallBack(this, info());
            }
        });
        root.addView(btnSendCode);
        edit_auth = new EditText(this);
        edit_auth.setHint("验证码");
        edit_auth.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_auth.setFocusable(false);
        root.addView(edit_auth);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setBackground(LayoutUtil.getButtonSelectorShape(this, ""));
        confirm.setOnClickListener(v -> {
            if (codeCallBack != null) {
                codeCallBack.vertificationCodeBack(this, info());
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
