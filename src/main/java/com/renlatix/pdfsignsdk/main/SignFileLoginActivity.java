/*
 * Dialog-sized screen that gets the certificate password, either typed or recalled after a
 * fingerprint check, checks it with BjcyUtils.login and, on success, returns it in extra "pwd"
 * with RESULT_OK. Launch extras "more" and "idCard" select a per-id-card AppConfig, and "multi"
 * stores an encrypted copy of the password in shared preferences. initLogin shows the typed form
 * when hardware or settings rule out fingerprints, and otherwise the system prompt or the
 * in-layout scanner. handlePasswordCheck and doLogin lead both paths into loginWithPassword;
 * doLogin sets fromFingerprint and fingerprintOpenFlag before getInputPassword reads them.
 */
package com.renlatix.pdfsignsdk.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.RequiresApi;

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.fjcacertsdk.CommonUtils;
import com.renlatix.pdfsignsdk.ui.apputil.LoginPasswordHelper;
import com.renlatix.pdfsignsdk.ui.fingerprint.FingerprintHelper;
import com.renlatix.pdfsignsdk.utils.Utils;
import com.renlatix.pdfsignsdk.view.FingerprintVerifyLayout;
import com.renlatix.utils.AppConfig;

/**
 * BiometricPrompt, used in startBiometricAuth, needs API 28, which this annotation declares for
 * the whole class.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class SignFileLoginActivity extends Activity {

    /** 返回密码信息的标识（key） */
    private static final String PWD = "pwd";
    /** 是否按身份证号区分配置 */
    private boolean isMore = false;
    /** 验证成功后是否保存加密的临时口令 */
    private boolean isMulti = false;
    /**
     * Id card number from the launch intent, passed to AppConfig and LoginPasswordHelper when
     * isMore is set; getStringExtra gives null if the caller left it out.
     */
    private String idCard;

    private LinearLayout loginLayout;
    private View inputLayout;
    private Button okButton;
    private Button cancelButton;
    private EditText passwordInput;

    private View fingerprintLoginButton;    // 使用指纹登录按钮
    private View fingerprintLayout;         // 指纹登录布局
    private View fingerprintLoginLayout;
    private FingerprintVerifyLayout fingerprintVerifyLayout; // 指纹登录的指纹验证view
    private View cancelFingerprintLoginButton;
    private View inputFingerprintLoginButton;

    private View fingerprintOpenInputLayout;
    private EditText fingerprintOpenPasswordInput;
    private View cancelFingerprintOpenInputButton;
    private View okFingerprintOpenInputButton;

    private View fingerprintOpenVerifyLayout; // 开启指纹登录，指纹验证布局
    private FingerprintVerifyLayout fingerprintOpenVerifyView; // 开启指纹登录，指纹验证view
    private View cancelFingerprintOpenVerifyButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getDrawableId(this, "renlatix_pdf_cert_login", "layout"));
        Window window = this.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Shifts the window vertically from its default spot and sets its width to 70% of the
        // display, for example 1080 × 0.7 = 756 pixels on a 1080-pixel-wide screen.
        layoutParams.y = -150;

        layoutParams.width = (int) (display.getWidth() * 0.7);    //宽度-70%
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;  //高度自适应
        window.setAttributes(layoutParams);
        // Both flags are false when the caller leaves them out.
        isMore = getIntent().getBooleanExtra("more", false);
        isMulti = getIntent().getBooleanExtra("multi", false);
        idCard = getIntent().getStringExtra("idCard");

        loginLayout = findViewById(Utils.getDrawableId(this, "layout_login", "id"));
        inputLayout = findViewById(Utils.getDrawableId(this, "layout_input", "id"));

        okButton =  findViewById(Utils.getDrawableId(this, "OK_btn", "id"));
        cancelButton = findViewById(Utils.getDrawableId(this, "cancel_btn", "id"));
        passwordInput = findViewById(Utils.getDrawableId(this, "password", "id"));
        fingerprintLoginButton = findViewById(Utils.getDrawableId(this, "btn_fingerprint_login", "id"));

        fingerprintLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint", "id"));
        fingerprintLoginLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_login", "id"));
        fingerprintVerifyLayout = findViewById(Utils.getDrawableId(this, "fingerprint_verify_layout_login", "id"));
        cancelFingerprintLoginButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_login", "id"));
        inputFingerprintLoginButton = findViewById(Utils.getDrawableId(this, "btn_input_fingerprint_login", "id"));

        fingerprintOpenInputLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_open_input", "id"));
        fingerprintOpenPasswordInput = findViewById(Utils.getDrawableId(this, "et_password_fingerprint_open_input", "id"));
        cancelFingerprintOpenInputButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_open_input", "id"));
        okFingerprintOpenInputButton = findViewById(Utils.getDrawableId(this, "btn_ok_fingerprint_open_input", "id"));

        fingerprintOpenVerifyLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_open_verify", "id"));
        fingerprintOpenVerifyView = findViewById(Utils.getDrawableId(this, "fingerprint_verify_layout_open_verify", "id"));
        cancelFingerprintOpenVerifyButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_open_verify", "id"));

        // Runs last because every panel it may show uses the views found above.
        initLogin();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Runs again on restart so the login mode is chosen afresh from the current hardware and
        // AppConfig state, not the state at creation.
        initLogin();
    }
    /**
     * 初始化登录信息
     */
    private void initLogin() {
        // These static fields must be set before any LoginPasswordHelper call below, so saved
        // passwords and fingerprint ids are read for the right id card; since they are static,
        // they are shared with any other user of the helper.
        LoginPasswordHelper.isMore = isMore;
        LoginPasswordHelper.idCard = idCard;
        //判断硬件支持
        final FingerprintHelper fingerprintHelper = new FingerprintHelper(getApplicationContext());
        if(fingerprintHelper.isDeviceSupport()) {
            //判断指纹是否开启
            checkFingerprintEnabled();
        }else {
            showPasswordLogin();
        }
    }

    //弹出提示并隐藏软键盘
    private void showMessage(Context context, String msg) {
        try {
            // Rewrites a no-tries-left message: for "口令错误，还可尝试0次" the text between "还可尝试" and the
            // last character is "0", so the toast instead tells the user to apply for a new
            // certificate. Any exception here, including one from substring on an unusual message,
            // is swallowed and skips the toast and keyboard steps.
            if(!TextUtils.isEmpty(msg) && msg.contains("还可尝试") && "0".equals(msg.substring(msg.indexOf("还可尝试") + 4 , msg.length() - 1))) {
                msg = "证书密码错误多次，请重新申请证书";
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if(inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }catch (Exception e) {
        }

    }

    /**
     * 显示密码登录界面
     */
    private void showPasswordLogin() {
        inputLayout.setVisibility(View.VISIBLE);
        fingerprintLayout.setVisibility(View.GONE);
        // 设备不支持指纹时不显示
        fingerprintLoginButton.setVisibility(fingerprintVerifyLayout.isDeviceSupport() ? View.VISIBLE : View.GONE);

        // Each call clears the typed password and installs new listeners, so coming back to this
        // form never keeps old input.
        passwordInput.setText("");
        okButton.setOnClickListener(new SignFileLoginPasswordClickListener(this));
        cancelButton.setOnClickListener(new SignFileLoginCancelClickListener(this));
        fingerprintLoginButton.setOnClickListener(new PasswordLoginClickListener(this));

        //停止验证
        fingerprintVerifyLayout.stopVerifying();
        fingerprintOpenVerifyView.stopVerifying();
    }

    private boolean verifyPassword(String password) {
        String errorMsg = BjcyUtils.login(this,password);
        //判断标志 登陆成功为空，登陆失败为错误信息
        boolean isPass = TextUtils.isEmpty(errorMsg)?true:false;
        if(isPass) {
            // With "multi", the password and a marker string are both encrypted with
            // CommonUtils.encryptSPInfo and written to MZT_TEMPPWD; commit() writes synchronously,
            // so they are stored before any result is returned.
            if (isMulti) {
                //加密
                String encrypt_pwd_base64 = CommonUtils.encryptSPInfo(this, password);
                String encrypt_state_base64 = CommonUtils.encryptSPInfo(this, "encrypt_pwd");
                SharedPreferences.Editor tempPwdEditer = getSharedPreferences("MZT_TEMPPWD", MODE_PRIVATE).edit();
                tempPwdEditer.putString("MZTPwd", encrypt_pwd_base64);
                tempPwdEditer.putString("MZTPwdState", encrypt_state_base64);
                tempPwdEditer.commit();
            }
        }else {
            // A failure only shows the message, and the activity stays open for another try.
            showMessage(getApplicationContext(),errorMsg);
        }
        return isPass;
    }

    /**
     * 开启指纹登录时，是否需要弹窗验证密码
     * @param needVerifyPassword 为true时直接显示密码输入布局
     */
    private void showFingerprintOpenInput(boolean needVerifyPassword) {
        // When fingerprint login is already on, this panel is skipped unless a password check is
        // forced.
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        boolean isFingerprintLoginOpen = appConfig.isFingerprintsLoginOpen();
        if(isFingerprintLoginOpen && !needVerifyPassword) {
            startFingerprintVerify();
            return;
        }
        fingerprintLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        fingerprintLoginLayout.setVisibility(View.GONE);

        fingerprintOpenInputLayout.setVisibility(View.VISIBLE);
        fingerprintOpenVerifyLayout.setVisibility(View.GONE);
        // The hint is shown only when the check is not forced, because the forced call from
        // startFingerprintVerify has already shown its own fingerprint-changed message.
        if(!needVerifyPassword) {
            showMessage(getApplicationContext(), "开启指纹登录需验证口令");
        }
        fingerprintOpenPasswordInput.setText("");
        cancelFingerprintOpenInputButton.setOnClickListener(new LoginButtonClickListener(this));
        okFingerprintOpenInputButton.setOnClickListener(new PasswordLoginSubmitListener(this));
        //停止验证
        fingerprintVerifyLayout.stopVerifying();
        fingerprintOpenVerifyView.stopVerifying();
    }

    /**
     *
     * @param fromFingerprint 本次验证是否是通过指纹验证。false表示简单的密码验证
     * @param fingerprintOpenFlag 指纹验证时，true表示读取开启指纹输入框中的密码，false表示读取本地保存的密码
     */
    private void doLogin(boolean fromFingerprint, boolean fingerprintOpenFlag) {
        // Stored in fields rather than passed along, because getInputPassword and
        // loginWithPassword read them.
        this.fromFingerprint = fromFingerprint;
        this.fingerprintOpenFlag = fingerprintOpenFlag;
        String password = getInputPassword();
        loginWithPassword(password);
    }

    private void loginWithPassword(String password) {
        boolean verifyPassword = verifyPassword(password);//判断口令是否正确，正确则返回结果
        if(verifyPassword) {
            // fromFingerprint is the keep flag: a typed login turns fingerprint login off and
            // clears the saved fingerprint ids, while a fingerprint login keeps it on.
            saveLoginInfo(password, fromFingerprint);
            //返回
            Bundle bundle = new Bundle();
            bundle.putString(PWD, password);

            Intent intent = new Intent();
            intent.putExtras(bundle);

            // The caller reads the password from extra "pwd" of this RESULT_OK intent; a failed
            // check sets no result.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /** 本次登录是否通过指纹验证 */
    private boolean fromFingerprint;
    private boolean fingerprintOpenFlag; // 是否从开启指纹登录的输入框读取密码
    // 获取输入的密码
    private String getInputPassword() {
        // A typed login reads the main field; a fingerprint login reads either the open-input
        // field or the password LoginPasswordHelper saved earlier, so the choice depends on the
        // fields doLogin has just set.
        String password = null;
        if(!fromFingerprint) {
            password = passwordInput.getText().toString().trim();
        }else if(fromFingerprint && fingerprintOpenFlag) {
            password = fingerprintOpenPasswordInput.getText().toString().trim();
        }else if(fromFingerprint && !fingerprintOpenFlag) {
            // 获取本地保存的密码
            password = LoginPasswordHelper.getLoginPassword(getApplicationContext());
        }else {
            password = null;
        }
        return password;
    }

    /**
     * 根据是否开启指纹登录选择登录方式
     */
    private void checkFingerprintEnabled() {
        // 判断是否开启指纹登录
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        boolean isFingerprintLoginOpen = appConfig.isFingerprintsLoginOpen();
        if(isFingerprintLoginOpen) {
            startFingerprintVerify();
        }else {
            showPasswordLogin();
        }
    }

    private void startFingerprintVerify() {
        // Hides the keyboard first, since the typed form may still have focus.
        hideKeyboard();
        // Checks the config again and falls back to password login if fingerprint login is off.
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        boolean isFingerprintLoginOpen = appConfig.isFingerprintsLoginOpen();
        if(!isFingerprintLoginOpen) {
            showPasswordLogin();
            return;
        }

        //停止验证
        fingerprintOpenVerifyView.stopVerifying();
        fingerprintVerifyLayout.reset();
        // 判断是否可以开始指纹验证
        if(!fingerprintVerifyLayout.canVerifyFingerprint()) {
            // Without enrolled fingerprints the user is first told to enroll one; whenever
            // verification can't start, the typed form is shown.
            if(!fingerprintVerifyLayout.hasEnrolledFingerprints()) {
                showMessage(this, "录入指纹后可开启指纹登录");
            }
            showPasswordLogin();
            return;
        }

        // 判断指纹是否有变化
        if(!Utils.isAboveP()) {
            // When Utils.isAboveP() is false, fingerprint login also needs the ids saved by
            // saveLoginInfo; if the enrolled set differs from them, fingerprint login is turned
            // off and the password must be entered again in the open-input panel.
            if(!LoginPasswordHelper.hasFingerprintsIdSaved(getApplicationContext())) {
                showPasswordLogin();
                return ;
            }
            if(LoginPasswordHelper.hasFingerprintsChanged(getApplicationContext(), fingerprintVerifyLayout.getEnrolledFingerprintsId(getApplicationContext()))) {
                showMessage(this, "您设备中的指纹发生改变，请重新验证密码");
                appConfig.setFingerprintsLoginOpen(false);
                requestFingerprintOpenInput(true);
                return;
            }
        }
        cancelFingerprintLoginButton.setOnClickListener(new FinishClickListener(this));
        inputFingerprintLoginButton.setOnClickListener(new SignFileLoginClickListener(this));
        //开启指纹验证
        if(Utils.isAboveAndrP()) {
            // When Utils.isAboveAndrP() is true, the whole login layout is hidden and only the
            // system dialog shows; otherwise the in-layout scanner runs and its panel is the only
            // one visible.
            loginLayout.setVisibility(View.GONE);
            //使用系统指纹识别对话框
            startBiometricAuth(false);
        }else{
            loginLayout.setVisibility(View.VISIBLE);
            // SignFileLoginFingerprintCallback receives the scan result from the in-layout view.
            fingerprintVerifyLayout.startVerifying(new SignFileLoginFingerprintCallback(this));
            fingerprintLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            fingerprintLoginLayout.setVisibility(View.VISIBLE);

            fingerprintOpenVerifyLayout.setVisibility(View.GONE);
            fingerprintOpenInputLayout.setVisibility(View.GONE);

        }
    }

    //指纹认证
    private CancellationSignal cancellationSignal;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.AuthenticationCallback authenticationCallback;
    /**
     * needToLogin is handed to BiometricAuthCallback with the result; the prompt, cancellation
     * signal and callback are kept in fields, so they stay reachable while authentication runs.
     */
    private void startBiometricAuth(Boolean needToLogin) {
        //指纹识别弹出框
        biometricPrompt = new BiometricPrompt.Builder(this)
                .setTitle("指纹验证")
                .setNegativeButton("取消",getMainExecutor(),new FingerprintCancelDialogListener(this))
                .build();
        //取消指纹识别
        cancellationSignal = new CancellationSignal();
        // Cancelling the signal and pressing the prompt's negative button go to separate
        // listeners, both bound to this activity.
        cancellationSignal.setOnCancelListener(new FingerprintCancelSignalListener(this));

        //指纹识别结果回调
        authenticationCallback = new BiometricAuthCallback(this, needToLogin);

        //开始指纹识别
        biometricPrompt.authenticate(cancellationSignal, getMainExecutor(), authenticationCallback);
    }

    // 保存登录信息到AppConfig中
    private void saveLoginInfo(String pwd, boolean isKeepPwd) {
        // The password is saved either way; only the fingerprint flag and ids depend on isKeepPwd.
        LoginPasswordHelper.saveLoginPassword(getApplicationContext(), pwd);
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        appConfig.setFingerprintsLoginOpen(isKeepPwd);
        if(isKeepPwd) {
            // These saved ids are what startFingerprintVerify later compares with the enrolled set
            // to detect changed fingerprints.
            if(fingerprintVerifyLayout.isDeviceSupport()) {
                LoginPasswordHelper.saveFingerprintsId(getApplicationContext(), fingerprintVerifyLayout.getEnrolledFingerprintsId(getApplicationContext()));
            }
        }else {
            LoginPasswordHelper.clearFingerprintsId(getApplicationContext());
        }
    }

    private void showFingerprintOpenVerify(){
        hideKeyboard();

        fingerprintLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        fingerprintLoginLayout.setVisibility(View.GONE);
        fingerprintOpenVerifyLayout.setVisibility(View.VISIBLE);
        fingerprintOpenInputLayout.setVisibility(View.GONE);
        //停止验证
        fingerprintVerifyLayout.stopVerifying();

        // Resets the enabling-flow view before checking it, while the login view is stopped, so
        // only one scanner runs at a time.
        fingerprintOpenVerifyView.reset();
        //判断是否可以开始指纹验证
        if(!fingerprintOpenVerifyView.canVerifyFingerprint()) {
            if(!fingerprintOpenVerifyView.hasEnrolledFingerprints()) {
                showMessage(this, "录入指纹后可开启指纹登录");
            }
            showPasswordLogin();
            return;
        }
        cancelFingerprintOpenVerifyButton.setOnClickListener(new LoginRetryClickListener(this));

        fingerprintOpenVerifyView.startVerifying(new FingerprintVerifyResultCallback(this));
    }

    private void requestFingerprintOpenInput(boolean needVerifyPassword) {
        showFingerprintOpenInput(needVerifyPassword);
    }

    /**
     * 处理指纹验证后的登录
     * @param go2FingerprintOpenInput true:使用开启指纹输入框中的密码登录。false:使用本地保存的密码登录，无保存密码时显示密码登录界面
     */
    private void handlePasswordCheck(boolean go2FingerprintOpenInput) {
        // Example: false with no saved password shows the typed form; true always logs in with the
        // open-input field, whether or not a password is saved.
        if(!go2FingerprintOpenInput && !LoginPasswordHelper.hasPasswordSaved(getApplicationContext())) {
            showPasswordLogin();
        }else {
            doLogin(true, go2FingerprintOpenInput);
        }
    }

    //隐藏软键盘
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when no view has focus, so it is checked before its window
        // token is read.
        if (imm.isActive() && getCurrentFocus() != null){
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 以下静态方法供本包中的监听器和回调调用
    public static void callShowPasswordLogin(SignFileLoginActivity activity) {
        activity.showPasswordLogin();
    }

    public static void callShowMessage(SignFileLoginActivity activity, Context context, String msg) {
        activity.showMessage(context, msg);
    }

    public static void callStartBiometricAuth(SignFileLoginActivity activity, Boolean needToLogin) {
        activity.startBiometricAuth(needToLogin);
    }

    public static void callHandlePasswordCheck(SignFileLoginActivity activity, boolean go2FingerprintOpenInput) {
        activity.handlePasswordCheck(go2FingerprintOpenInput);
    }

    public static void callDoLogin(SignFileLoginActivity activity, boolean fromFingerprint, boolean fingerprintOpenFlag) {
        activity.doLogin(fromFingerprint, fingerprintOpenFlag);
    }

    public static boolean callVerifyPassword(SignFileLoginActivity activity, String password) {
        return activity.verifyPassword(password);
    }

    /**
     * These getters return the live views, so callers read and change what is on screen.
     */
    public static EditText getFingerprintOpenPasswordInput(SignFileLoginActivity activity) {
        return activity.fingerprintOpenPasswordInput;
    }

    public static void callRequestFingerprintOpenInput(SignFileLoginActivity activity, boolean needVerifyPassword) {
        activity.requestFingerprintOpenInput(needVerifyPassword);
    }

    public static LinearLayout getLoginLayout(SignFileLoginActivity activity) {
        return activity.loginLayout;
    }

    public static void callShowFingerprintOpenVerify(SignFileLoginActivity activity) {
        activity.showFingerprintOpenVerify();
    }

    public static FingerprintVerifyLayout getFingerprintOpenVerifyView(SignFileLoginActivity activity) {
        return activity.fingerprintOpenVerifyView;
    }

    public static FingerprintVerifyLayout getFingerprintVerifyLayout(SignFileLoginActivity activity) {
        return activity.fingerprintVerifyLayout;
    }

    public static EditText getPasswordInput(SignFileLoginActivity activity) {
        return activity.passwordInput;
    }
}
