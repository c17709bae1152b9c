/*
 * Runs a dialog-sized login screen that checks a certificate password with GeUtils.login and
 * returns a verified password to the caller as the "pwd" result extra. onCreate sizes the window,
 * reads the "more", "multi" and "idCard" extras, and finds the views of three panels: plain
 * password entry, fingerprint login, and enabling fingerprint login with a password followed by a
 * fingerprint. initLoginMode runs on create and again on every restart. It picks fingerprint login
 * when the device supports it and the user's AppConfig has it switched on, and the password panel
 * otherwise. The result is set only through savePasswordAndLogin, which picks the password source
 * from the isOpenFlow and isFingerprintOpen flags.
 */
package com.renlatix.ofdsignsdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renlatix.gecert_smf.utils.AppConfig;
import com.renlatix.gecert_smf.utils.GeUtils;
import com.renlatix.ofdsignsdk.ui.apputil.LoginPasswordHelper;
import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintHelper;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk.view.FingerprintVerifyLayout;

public class SignFileLoginActivity extends Activity {
    private LinearLayout loginLayout;
    private View inputLayout;
    private EditText passwordInput;
    private Button okButton;
    private Button cancelButton;

    private View fingerprintLoginButton;
    private View fingerprintLayout;
    private View fingerprintLoginLayout;
    private FingerprintVerifyLayout loginVerifyLayout;
    private View cancelFingerprintButton;
    private View inputFingerprintButton;

    private View fingerprintOpenInputLayout;
    private EditText fingerprintOpenPassword;
    private View cancelFingerprintOpenInput;
    private View okFingerprintOpenInput;

    private View fingerprintOpenVerifyLayout;
    private FingerprintVerifyLayout openVerifyLayout;
    private View cancelFingerprintOpenVerify;

    /**
     * isMore and idCard come from intent extras. When isMore is true, every AppConfig lookup is
     * keyed by idCard instead of using the default config.
     */
    private boolean isMore = false;
    private boolean isMulti = false;

    /**
     * Set by savePasswordAndLogin together with isOpenFlow and read by getInputPassword to decide
     * which field, or the saved password, supplies the login.
     */
    private boolean isFingerprintOpen;
    private BiometricPrompt biometricPrompt;
    private CancellationSignal cancellationSignal;
    private BiometricPrompt.AuthenticationCallback authenticationCallback;

    private boolean isOpenFlow;
    private String idCard;

    /**
     * Copies isMore and idCard into LoginPasswordHelper's static fields before the branch on
     * device fingerprint support, so helper calls made later in the flow see the current user.
     */
    private void initLoginMode() {
        LoginPasswordHelper.isMore = isMore;
        LoginPasswordHelper.idCard = idCard;
        FingerprintHelper fingerprintHelper = new FingerprintHelper(getApplicationContext());
        if (fingerprintHelper.isDeviceSupport()) {
            checkFingerprintLogin();
        } else {
            showPasswordLogin();
        }
    }

    private void checkFingerprintLogin() {
        // Uses the per-user config keyed by idCard when isMore is true, and the default config
        // otherwise.
        AppConfig userConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        if (userConfig.isFingerprintsLoginOpen()) {
            startFingerprintLogin();
        } else {
            showPasswordLogin();
        }
    }

    private void showErrorToast(Context context, String message) {
        try {
            // A message is replaced with one saying the certificate must be reapplied for when it
            // contains the "attempts left" marker and exactly "0" sits between the end of the
            // marker and the last character, for example the marker followed by "0" and one more
            // character. Any exception, such as substring failing when nothing follows the marker,
            // is caught, and then no toast is shown.
            if (!TextUtils.isEmpty(message)&&(message.contains("还可尝试"))&&("0".equals(message.substring(message.indexOf("还可尝试") + 4, message.length() - 1)))){
                message = "证书密码错误多次，请重新申请证书";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            // Also hides the soft keyboard using the decor view's window token, which works even
            // when no view has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the password panel with an empty field and rebinds its buttons. The switch to
     * fingerprint login is shown only on supported devices. Both fingerprint scans are stopped so
     * none keeps running behind this panel.
     */
    private void showPasswordLogin() {
        inputLayout.setVisibility(View.VISIBLE);
        fingerprintLayout.setVisibility(View.GONE);

        fingerprintLoginButton.setVisibility(loginVerifyLayout.isDeviceSupport() ? View.VISIBLE : View.GONE);
        passwordInput.setText("");
        okButton.setOnClickListener(new LoginClickListener(this));
        cancelButton.setOnClickListener(new LoginFinishClickListener(this));
        fingerprintLoginButton.setOnClickListener(new LoginFingerprintClickListener(this));

        loginVerifyLayout.stopVerifying();
        openVerifyLayout.stopVerifying();
    }

    /**
     * 开启指纹登录，弹出输入密码框
     */
    private void showFingerprintOpenInput(boolean isPasswordError) {
        // When isPasswordError is false and fingerprint login is already on, this jumps straight
        // to fingerprint login. Otherwise it shows the panel that asks for the password needed to
        // enable fingerprint login. After a detected fingerprint change, true is passed, which
        // also skips the prompt toast.
        if ((isMore ? AppConfig.getInstance(getApplicationContext(), idCard)
                : AppConfig.getInstance(getApplicationContext())).isFingerprintsLoginOpen() && !isPasswordError) {
            startFingerprintLogin();
            return;
        }
        fingerprintLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        fingerprintLoginLayout.setVisibility(View.GONE);
        fingerprintOpenInputLayout.setVisibility(View.VISIBLE);
        fingerprintOpenVerifyLayout.setVisibility(View.GONE);
        if (!isPasswordError) {
            showErrorToast(getApplicationContext(), "开启指纹登录需验证口令");
        }
        fingerprintOpenPassword.setText("");
        cancelFingerprintOpenInput.setOnClickListener(new LoginPasswordClickListener(this));
        okFingerprintOpenInput.setOnClickListener(new LoginSubmitClickListener(this));

        loginVerifyLayout.stopVerifying();
        openVerifyLayout.stopVerifying();
    }

    /**
     * 开启指纹验证
     */
    private void showFingerprintOpenVerify() {
        // Switches to the scan that enables fingerprint login: the login scanner stops and the
        // enabling scanner resets. If the scanner cannot verify, the enrol hint appears only when
        // no fingerprint is enrolled, and the password panel is shown.
        hideKeyboard();
        fingerprintLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        fingerprintLoginLayout.setVisibility(View.GONE);
        fingerprintOpenVerifyLayout.setVisibility(View.VISIBLE);
        fingerprintOpenInputLayout.setVisibility(View.GONE);

        loginVerifyLayout.stopVerifying();
        openVerifyLayout.reset();

        if (!openVerifyLayout.canVerifyFingerprint()) {
            if (!openVerifyLayout.hasEnrolledFingerprints()) {
                showErrorToast(this, "录入指纹后可开启指纹登录");
            }
            showPasswordLogin();
            return;
        }

        cancelFingerprintOpenVerify.setOnClickListener(new LoginRetryClickListener(this));
        openVerifyLayout.startVerifying(new LoginFingerprintVerifyCallback(this));
    }

    /**
     * Without fingerprint login switched on, a saved password is required, or the user falls back
     * to the password panel. savePasswordAndLogin(true, flag) then reads the enabling field when
     * the flag is true and the stored password when it is false.
     */
    private void completeFingerprintLogin(boolean isFingerprintOpen) {
        if (!isFingerprintOpen && !LoginPasswordHelper.hasPasswordSaved(getApplicationContext())) {
            showPasswordLogin();
            return;
        }
        savePasswordAndLogin(true, isFingerprintOpen);
    }

    /**
     * When verification fails, verifyPassword has already shown the error and the dialog stays
     * open. When it succeeds, the login state is saved and the password goes back under "pwd" with
     * RESULT_OK.
     */
    private void returnPassword(String pwd){
        if(verifyPassword(pwd)){
            saveLoginState(pwd,isOpenFlow);
            Bundle bundle = new Bundle();
            bundle.putString("pwd",pwd);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            this.setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 指纹登录
     */
    private void startFingerprintLogin() {
        // Fingerprint login needs three things: the config flag on, a usable scanner, and, when
        // Utils.isAboveP() is false, saved fingerprint ids that still match the enrolled ones. If
        // any check fails, the user falls back to a password panel.
        hideKeyboard();

        AppConfig userConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        if (!userConfig.isFingerprintsLoginOpen()) {
            showPasswordLogin();
            return;
        }

        openVerifyLayout.stopVerifying();
        loginVerifyLayout.reset();

        if (!loginVerifyLayout.canVerifyFingerprint()) {
            if (!loginVerifyLayout.hasEnrolledFingerprints()) {
                showErrorToast(this, "录入指纹后可开启指纹登录");
            }
            showPasswordLogin();
            return;
        }

        if (!Utils.isAboveP()) {
            if (!LoginPasswordHelper.hasFingerprintsIdSaved(getApplicationContext())) {
                showPasswordLogin();
                return;
            } else {
                // A changed enrolment switches fingerprint login off and asks for the password
                // again. Passing true skips the extra prompt toast, because the change message has
                // just been shown.
                if (LoginPasswordHelper.hasFingerprintsChanged(getApplicationContext(),
                        loginVerifyLayout.getEnrolledFingerprintsId(getApplicationContext()))) {
                    showErrorToast(this, "您设备中的指纹发生改变，请重新验证密码");
                    userConfig.setFingerprintsLoginOpen(false);
                    showFingerprintOpenInput(true);
                    return;
                }
            }
        }

        cancelFingerprintButton.setOnClickListener(new CloseLoginClickListener(this));
        inputFingerprintButton.setOnClickListener(new LoginSwitchClickListener(this));

        // When Utils.isAboveAndrP() is true, the system BiometricPrompt is used and this dialog's
        // own layout is hidden. Otherwise the inline FingerprintVerifyLayout scans and the
        // fingerprint login panel is shown.
        if (Utils.isAboveAndrP()) {
            loginLayout.setVisibility(View.GONE);
            startBiometricPrompt(false);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loginVerifyLayout.startVerifying(new PasswordLoginFingerprintCallback(this));
            fingerprintLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            fingerprintLoginLayout.setVisibility(View.VISIBLE);
            fingerprintOpenVerifyLayout.setVisibility(View.GONE);
            fingerprintOpenInputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both flags are stored in fields before the password is read, because getInputPassword reads
     * the fields and takes no arguments.
     */
    private void savePasswordAndLogin(boolean isOpenFlow, boolean isFingerprintOpen) {
        this.isOpenFlow = isOpenFlow;
        this.isFingerprintOpen = isFingerprintOpen;
        //开始登录
        String pwd = getInputPassword();
        returnPassword(pwd);
    }

    /**
     * The password is saved every time. isPassword carries the isOpenFlow value: true switches
     * fingerprint login on and, on supported devices, records the enrolled fingerprint ids; false
     * switches it off and clears them. A plain password login therefore disables fingerprint
     * login.
     */
    private void saveLoginState(String pwd, boolean isPassword) {
        LoginPasswordHelper.saveLoginPassword(getApplicationContext(), pwd);
        AppConfig userConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());

        userConfig.setFingerprintsLoginOpen(isPassword);
        if (isPassword) {
            if (loginVerifyLayout.isDeviceSupport()) {
                int[] fingerprintsId = loginVerifyLayout.getEnrolledFingerprintsId(getApplicationContext());
                LoginPasswordHelper.saveFingerprintsId(getApplicationContext(), fingerprintsId);
            }
        } else {
            LoginPasswordHelper.clearFingerprintsId(getApplicationContext());
        }
    }

    /**
     * There are three sources. A plain login reads passwordInput; the enabling flow with
     * isFingerprintOpen reads the enabling field; the enabling flow without it uses the stored
     * password. For example, loginWithPassword sets both flags false and reads the trimmed
     * passwordInput text.
     */
    private String getInputPassword() {
        String pwd = null;
        if (!isOpenFlow) {
            pwd = passwordInput.getText().toString().trim();
        } else {
            if (isOpenFlow && isFingerprintOpen) {
                pwd = fingerprintOpenPassword.getText().toString().trim();
            } else if (isOpenFlow && !isFingerprintOpen) {
                pwd = LoginPasswordHelper.getLoginPassword(getApplicationContext());
            }
        }

        return pwd;
    }

    /**
     * GeUtils.login's result counts as success when it is null or empty. Any other value is
     * treated as an error message and shown as a toast.
     */
    private boolean verifyPassword(String pwd) {
        String ret = GeUtils.login(this, pwd);
        boolean logined = TextUtils.isEmpty(ret);
        if (!logined) {
            showErrorToast(getApplicationContext(), ret);
        }
        return logined;
    }

    /**
     * Acts only when the input method is active and a focused view with a window token exists;
     * otherwise it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void startBiometricPrompt(Boolean isOpenFlow) {
       // BiometricPrompt and its callback are used only from API 28, so building the prompt,
       // creating the callback and calling authenticate are each guarded by an SDK check. The
       // cancellation signal is created on any API level. The Cancel button and the signal each
       // get a listener holding this activity, and isOpenFlow is passed on to the callback.
       if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
           biometricPrompt = new BiometricPrompt.Builder(this)
                   .setTitle("指纹验证")
                   .setNegativeButton("取消", getMainExecutor(), new FingerprintCancelDialogListener(this))
                   .build();
       }

        //识别取消信号
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new FingerprintCancelSignalListener(this));

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            authenticationCallback = new FingerprintAuthCallback(this, isOpenFlow);
        }


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            //识别
            biometricPrompt.authenticate(cancellationSignal, getMainExecutor(), authenticationCallback);
        }
    }

    /**
     * Each static wrapper takes an instance and either calls one private step or returns one view,
     * so code that holds only the activity can drive the login flow.
     */
    public static void showPasswordLogin(SignFileLoginActivity activity) {
        activity.showPasswordLogin();
    }

    public static void showErrorToast(SignFileLoginActivity activity, Context context, String message) {
        activity.showErrorToast(context, message);
    }

    public static void startBiometricPrompt(SignFileLoginActivity activity, Boolean isOpenFlow) {
        activity.startBiometricPrompt(isOpenFlow);
    }

    public static void completeFingerprintLogin(SignFileLoginActivity activity, boolean isFingerprintOpen) {
        activity.completeFingerprintLogin(isFingerprintOpen);
    }

    public static boolean verifyPassword(SignFileLoginActivity activity, String pwd) {
        return activity.verifyPassword(pwd);
    }

    public static EditText getFingerprintOpenPassword(SignFileLoginActivity activity) {
        return activity.fingerprintOpenPassword;
    }

    public static LinearLayout getLoginLayout(SignFileLoginActivity activity) {
        return activity.loginLayout;
    }

    public static void showFingerprintOpenVerify(SignFileLoginActivity activity) {
        activity.showFingerprintOpenVerify();
    }

    public static FingerprintVerifyLayout getOpenVerifyLayout(SignFileLoginActivity activity) {
        return activity.openVerifyLayout;
    }

    public static FingerprintVerifyLayout getLoginVerifyLayout(SignFileLoginActivity activity) {
        return activity.loginVerifyLayout;
    }

    public static EditText getPasswordInput(SignFileLoginActivity activity) {
        return activity.passwordInput;
    }

    /**
     * A plain password login sets both flags false, so the password comes from passwordInput.
     */
    public static void loginWithPassword(SignFileLoginActivity activity) {
        activity.savePasswordAndLogin(false, false);
    }

    /**
     * Starts enabling fingerprint login as a normal request rather than after a fingerprint
     * change, so the shortcut and the prompt toast both apply.
     */
    public static void showFingerprintOpenInput(SignFileLoginActivity activity) {
        activity.showFingerprintOpenInput(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Utils.getDrawableId(this,"renlatix_ofd_cert_login","layout"));
        // 设置宽度
        Window dialogWindow = this.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数

        // Sets the window's y offset to -150 and its width to 70% of the display width, for
        // example 700 on a 1000-pixel-wide display, with the height wrapping its content.
        p.y = -150;
        p.width = (int) (d.getWidth() * 0.7);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(p);

        // The extras are read before initLoginMode, which copies isMore and idCard into
        // LoginPasswordHelper.
        isMore = getIntent().getBooleanExtra("more", false);
        isMulti = getIntent().getBooleanExtra("multi", false);
        idCard = getIntent().getStringExtra("idCard");

        loginLayout = (LinearLayout) findViewById(Utils.getDrawableId(this,"layout_login","id"));
        inputLayout = findViewById(Utils.getDrawableId(this,"layout_input","id"));
        okButton = (Button) findViewById(Utils.getDrawableId(this,"OK_btn","id"));
        cancelButton = (Button) findViewById(Utils.getDrawableId(this,"cancel_btn","id"));
        passwordInput = (EditText) findViewById(Utils.getDrawableId(this,"password","id"));

        fingerprintLoginButton = findViewById(Utils.getDrawableId(this,"btn_fingerprint_login","id"));
        fingerprintLayout = findViewById(Utils.getDrawableId(this,"layout_fingerprint","id"));
        fingerprintLoginLayout = findViewById(Utils.getDrawableId(this,"layout_fingerprint_login","id"));
        loginVerifyLayout = (FingerprintVerifyLayout) findViewById(Utils.getDrawableId(this,"fingerprint_verify_layout_login","id"));
        cancelFingerprintButton = findViewById(Utils.getDrawableId(this,"btn_cancel_fingerprint_login","id"));
        inputFingerprintButton = findViewById(Utils.getDrawableId(this,"btn_input_fingerprint_login","id"));

        fingerprintOpenInputLayout = findViewById(Utils.getDrawableId(this,"layout_fingerprint_open_input","id"));
        fingerprintOpenPassword = (EditText) findViewById(Utils.getDrawableId(this,"et_password_fingerprint_open_input","id"));
        cancelFingerprintOpenInput = findViewById(Utils.getDrawableId(this,"btn_cancel_fingerprint_open_input","id"));
        okFingerprintOpenInput = findViewById(Utils.getDrawableId(this,"btn_ok_fingerprint_open_input","id"));

        fingerprintOpenVerifyLayout = findViewById(Utils.getDrawableId(this,"layout_fingerprint_open_verify","id"));
        openVerifyLayout = (FingerprintVerifyLayout) findViewById(Utils.getDrawableId(this,"fingerprint_verify_layout_open_verify","id"));
        cancelFingerprintOpenVerify = findViewById(Utils.getDrawableId(this,"btn_cancel_fingerprint_open_verify","id"));

        // Called last, after every view field has been assigned, because both login paths use
        // those views.
        initLoginMode();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Picks the login path again each time the activity comes back from being stopped,
        // replacing whichever panel was shown before.
        initLoginMode();
    }
}
