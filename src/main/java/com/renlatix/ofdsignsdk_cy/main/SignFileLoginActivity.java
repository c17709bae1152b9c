/*
 * Runs a dialog-sized login screen that gets a certificate password, either typed or recovered
 * after a fingerprint check, and verifies it with BjcyUtils.login. On success it returns the
 * password to the caller as the "pwd" extra with RESULT_OK. onCreate reads the intent extras and
 * binds views, then initLoginMode chooses between the password form and fingerprint login;
 * onRestart makes that choice again. Settings come from a per-idCard AppConfig when the "more"
 * extra is set, otherwise from the default one. Every login passes through setLoginMode, which
 * records the two mode flags that getInputPassword reads, and the public static methods give other
 * classes access to private views and steps.
 */
package com.renlatix.ofdsignsdk_cy.main;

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

import com.renlatix.fjcacertsdk.BjcyUtils;
import com.renlatix.ofdsignsdk.ui.apputil.LoginPasswordHelper;
import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintHelper;
import com.renlatix.ofdsignsdk.utils.Utils;
import com.renlatix.ofdsignsdk.view.FingerprintVerifyLayout;
import com.renlatix.utils.AppConfig;

public class SignFileLoginActivity extends Activity {

    /**
     * Key for the per-certificate AppConfig when isMore is true; initLoginMode also copies it into
     * LoginPasswordHelper's static idCard.
     */
    private String idCard;
    private boolean isMore = false;
    private boolean isMulti = false;
    /**
     * This flag and fingerprintOpenInput are written only by setLoginMode, just before
     * getInputPassword reads them to choose a password source; saveLoginSettings also uses
     * fingerprintLogin as the new fingerprint-login setting.
     */
    private boolean fingerprintLogin;
    private boolean fingerprintOpenInput;
    private LinearLayout loginLayout;
    private View inputLayout;
    private Button okButton;
    private Button cancelButton;
    private EditText passwordInput;
    private View fingerprintLayout;
    private View fingerprintLoginLayout;
    private FingerprintVerifyLayout fingerprintVerifyLayout;
    private View fingerprintLoginButton;
    private View cancelFingerprintButton;
    private View inputFingerprintButton;
    private View fingerprintOpenInputLayout;
    private EditText fingerprintOpenPasswordInput;
    private View cancelFingerprintOpenButton;
    private View okFingerprintOpenButton;
    private View fingerprintOpenVerifyLayout;
    private FingerprintVerifyLayout fingerprintOpenVerifyView;
    private View cancelFingerprintOpenVerifyButton;
    /**
     * The prompt and its callback are built only on API 28 and above; the cancellation signal is
     * built on every call. All three are replaced each time startFingerprintPrompt runs.
     */
    private BiometricPrompt biometricPrompt;
    private CancellationSignal cancellationSignal;
    private BiometricPrompt.AuthenticationCallback authCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view below are found by resource name through Utils.getDrawableId
        // with type "layout" or "id", so each name string must match a resource in the package or
        // the lookup fails.
        setContentView(Utils.getDrawableId(this, "renlatix_ofd_cert_login", "layout"));
        Window window = this.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = -150;
        // Lift the dialog 150px and size it to 70% of the display width, e.g. 1080px gives 756px;
        // the height wraps the content.
        lp.width = (int) ((double) display.getWidth() * 0.7D);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Missing extras give false for both flags and null for idCard, which selects the default
        // AppConfig.
        isMore = getIntent().getBooleanExtra("more", false);
        isMulti = getIntent().getBooleanExtra("multi", false);
        idCard = getIntent().getStringExtra("idCard");
        loginLayout = findViewById(Utils.getDrawableId(this, "layout_login", "id"));
        inputLayout = findViewById(Utils.getDrawableId(this, "layout_input", "id"));
        okButton = findViewById(Utils.getDrawableId(this, "OK_btn", "id"));
        cancelButton = findViewById(Utils.getDrawableId(this, "cancel_btn", "id"));
        passwordInput = findViewById(Utils.getDrawableId(this, "password", "id"));
        fingerprintLoginButton = findViewById(Utils.getDrawableId(this, "btn_fingerprint_login", "id"));
        fingerprintLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint", "id"));
        fingerprintLoginLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_login", "id"));
        fingerprintVerifyLayout = findViewById(Utils.getDrawableId(this, "fingerprint_verify_layout_login", "id"));
        cancelFingerprintButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_login", "id"));
        inputFingerprintButton = findViewById(Utils.getDrawableId(this, "btn_input_fingerprint_login", "id"));
        fingerprintOpenInputLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_open_input", "id"));
        fingerprintOpenPasswordInput = findViewById(Utils.getDrawableId(this, "et_password_fingerprint_open_input", "id"));
        cancelFingerprintOpenButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_open_input", "id"));
        okFingerprintOpenButton = findViewById(Utils.getDrawableId(this, "btn_ok_fingerprint_open_input", "id"));
        fingerprintOpenVerifyLayout = findViewById(Utils.getDrawableId(this, "layout_fingerprint_open_verify", "id"));
        fingerprintOpenVerifyView = findViewById(Utils.getDrawableId(this, "fingerprint_verify_layout_open_verify", "id"));
        cancelFingerprintOpenVerifyButton = findViewById(Utils.getDrawableId(this, "btn_cancel_fingerprint_open_verify", "id"));

        // All views must be bound before this call, because each branch it can take changes
        // visibility on them and sets listeners.
        initLoginMode();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Running the same choice as onCreate means that returning to the activity reflects any
        // change in fingerprint support or in the saved fingerprint-login flag.
        initLoginMode();
    }

    /**
     * Reached only when the device supports fingerprints; it picks fingerprint login when the
     * stored flag is on and the password form otherwise.
     */
    private void routeLoginMode() {
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        if (!appConfig.isFingerprintsLoginOpen()) {
            showPasswordInput();
        } else {
            startFingerprintLogin();
        }
    }

    /**
     * Hides the soft keyboard after the toast and swallows any exception, so a failure here never
     * interrupts the login flow.
     */
    private void showMessage(Context context, String message) {
        try {
            String toastText = message;
            // No attempts left: ask the user to apply for a new certificate
            if (!TextUtils.isEmpty(message) && message.contains("还可尝试")) {
                // Takes the text between the four-character marker and the last character; for a
                // message ending in the marker then "0" then one more character the result is "0",
                // while "3" in the same place would leave the original message unchanged.
                String s = message.substring(message.indexOf("还可尝试") + 4, message.length() - 1);
                if ("0".equals(s)) {
                    toastText = "证书密码错误多次，请重新申请证书";
                }
            }
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * BjcyUtils.login returns an error text; null or empty means success. On failure the user sees
     * the toast, and the caller gets false.
     */
    private boolean verifyPassword(String password) {
        String errorMessage = BjcyUtils.login(this, password);
        boolean isSuccess = TextUtils.isEmpty(errorMessage);
        if (!isSuccess) {
            showMessage(getApplicationContext(), errorMessage);
        }
        return isSuccess;
    }

    /**
     * Saves the password and stores fingerprintLogin as the AppConfig flag. Turning it on also
     * snapshots the enrolled fingerprint IDs (only if the device supports it), which
     * startFingerprintLogin later compares; turning it off clears them.
     */
    private void saveLoginSettings(String password, boolean fingerprintLogin) {
        LoginPasswordHelper.saveLoginPassword(getApplicationContext(), password);

        AppConfig appConfig;
        if (isMore) {
            appConfig = AppConfig.getInstance(getApplicationContext(), idCard);
        } else {
            appConfig = AppConfig.getInstance(getApplicationContext());
        }
        appConfig.setFingerprintsLoginOpen(fingerprintLogin);
        if (fingerprintLogin) {
            if (fingerprintVerifyLayout.isDeviceSupport()) {
                int[] fingerprintsId = fingerprintVerifyLayout.getEnrolledFingerprintsId(getApplicationContext());
                LoginPasswordHelper.saveFingerprintsId(getApplicationContext(), fingerprintsId);
            }
        } else {
            LoginPasswordHelper.clearFingerprintsId(getApplicationContext());
        }
    }

    private void initLoginMode() {
        // These static fields are set before this activity's LoginPasswordHelper calls; being
        // static, they are shared with any other code that sets them.
        LoginPasswordHelper.isMore = isMore;
        LoginPasswordHelper.idCard = idCard;

        // Without fingerprint support the saved flag is never read and only the password form
        // appears.
        boolean isDeviceSupport = new FingerprintHelper(getApplicationContext()).isDeviceSupport();
        if (!isDeviceSupport) {
            showPasswordInput();
        } else {
            routeLoginMode();
        }
    }

    /**
     * Clears the typed password, rebinds the buttons, and stops both fingerprint views so no scan
     * keeps running behind the form. The fingerprint switch button appears only when the device
     * supports fingerprints.
     */
    private void showPasswordInput() {
        inputLayout.setVisibility(View.VISIBLE);
        fingerprintLayout.setVisibility(View.GONE);
        fingerprintLoginButton.setVisibility(fingerprintVerifyLayout.isDeviceSupport() ? View.VISIBLE : View.GONE);
        passwordInput.setText("");
        okButton.setOnClickListener(new SignFileLoginPasswordSubmitListener(this));
        cancelButton.setOnClickListener(new FinishClickListener(this));
        fingerprintLoginButton.setOnClickListener(new SignFileLoginSecondaryClickListener(this));
        fingerprintVerifyLayout.stopVerifying();
        fingerprintOpenVerifyView.stopVerifying();
    }

    /**
     * Shows the fingerprint panel used to turn fingerprint login on. If fingerprints can't be
     * verified it falls back to the password form, with a toast only when none are enrolled.
     */
    private void showFingerprintOpenVerify() {
        hideKeyboard();
        fingerprintLayout.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        fingerprintLoginLayout.setVisibility(View.GONE);
        fingerprintOpenVerifyLayout.setVisibility(View.VISIBLE);
        fingerprintOpenInputLayout.setVisibility(View.GONE);
        fingerprintVerifyLayout.stopVerifying();
        // Reset before canVerifyFingerprint so the check and any new scan start from a clean view
        // state.
        fingerprintOpenVerifyView.reset();
        boolean canVerifyFingerprint = fingerprintOpenVerifyView.canVerifyFingerprint();
        if (!canVerifyFingerprint) {
            boolean isHasEnrolledFingerprints = fingerprintOpenVerifyView.hasEnrolledFingerprints();
            if (!isHasEnrolledFingerprints) {
                showMessage(this, "录入指纹后可开启指纹登录");
            }
            showPasswordInput();
        } else {
            cancelFingerprintOpenVerifyButton.setOnClickListener(new PasswordSwitchListener(this));
            fingerprintOpenVerifyView.startVerifying(new FingerprintVerifyListener(this));
        }
    }

    /**
     * With isDirectVerify false and fingerprint login already on, it goes straight to fingerprint
     * login; otherwise it shows the password panel for turning it on. startFingerprintLogin passes
     * true after clearing the flag for changed fingerprints, which forces the panel and skips the
     * second toast.
     */
    private void showFingerprintOpenInput(boolean isDirectVerify) {
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        boolean isFingerprintsLoginOpen = appConfig.isFingerprintsLoginOpen();
        if (isFingerprintsLoginOpen && !isDirectVerify) {
            startFingerprintLogin();
        } else {
            fingerprintLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
            fingerprintLoginLayout.setVisibility(View.GONE);
            fingerprintOpenInputLayout.setVisibility(View.VISIBLE);
            fingerprintOpenVerifyLayout.setVisibility(View.GONE);
            if (!isDirectVerify) {
                showMessage(getApplicationContext(), "开启指纹登录需验证口令");
            }
            fingerprintOpenPasswordInput.setText("");
            cancelFingerprintOpenButton.setOnClickListener(new SignLoginClickListener(this));
            okFingerprintOpenButton.setOnClickListener(new LoginClickListener(this));
            fingerprintVerifyLayout.stopVerifying();
            fingerprintOpenVerifyView.stopVerifying();
        }
    }

    /**
     * Picks the password source from the flags: fingerprintLogin false gives the main field,
     * fingerprintLogin with fingerprintOpenInput gives the open-input field, and fingerprintLogin
     * alone gives the saved password. Typed values are trimmed.
     */
    private String getInputPassword() {
        String inputPassword = null;
        if (!fingerprintLogin) {
            inputPassword = passwordInput.getText().toString().trim();
        } else {
            if (fingerprintOpenInput) {
                inputPassword = fingerprintOpenPasswordInput.getText().toString().trim();
            } else {
                inputPassword = LoginPasswordHelper.getLoginPassword(getApplicationContext());
            }
        }
        return inputPassword;
    }

    /**
     * The first argument to setLoginMode is always true, and the parameter becomes
     * fingerprintOpenInput. For example, false with a saved password gives setLoginMode(true,
     * false) and logs in with the saved password; true gives setLoginMode(true, true) and reads
     * the open-input field.
     */
    private void checkPasswordThenLogin(boolean isFingerprintLogin) {
        boolean isPasswordSaved = LoginPasswordHelper.hasPasswordSaved(getApplicationContext());
        if (!isFingerprintLogin && !isPasswordSaved) {
            showPasswordInput();
        } else {
            setLoginMode(true, isFingerprintLogin);
        }
    }

    /**
     * On failure verifyPassword has already shown the error and the activity stays open. On
     * success the current fingerprintLogin becomes the stored setting, so a login through
     * resetLoginMode turns fingerprint login off and clears the saved IDs.
     */
    private void loginWithPassword(String password) {
        boolean isVerifyPasswordSuccess = verifyPassword(password);
        if (isVerifyPasswordSuccess) {
            saveLoginSettings(password, fingerprintLogin);
            Bundle bundle = new Bundle();
            bundle.putString("pwd", password);
            Intent resultIntent = new Intent();
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Rechecks the flag itself because showFingerprintOpenInput can call it directly; every failed
     * precondition falls back to the password form.
     */
    private void startFingerprintLogin() {
        hideKeyboard();
        AppConfig appConfig = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
        boolean isFingerprintsLoginOpen = appConfig.isFingerprintsLoginOpen();
        if (!isFingerprintsLoginOpen) {
            showPasswordInput();
        } else {
            fingerprintOpenVerifyView.stopVerifying();
            fingerprintVerifyLayout.reset();

            boolean canVerifyFingerprint = fingerprintVerifyLayout.canVerifyFingerprint();
            if (!canVerifyFingerprint) {
                boolean isHasEnrolledFingerprints = fingerprintVerifyLayout.hasEnrolledFingerprints();
                if (!isHasEnrolledFingerprints) {
                    showMessage(this, "录入指纹后可开启指纹登录");
                }
                showPasswordInput();
            } else {
                boolean isFingerprintsChanged = false;
                // When Utils.isAboveP() is false, the saved fingerprint IDs are required and
                // compared with the enrolled ones; when it is true, this block is skipped and
                // isFingerprintsChanged stays false.
                if (!Utils.isAboveP()) {
                    boolean fingerprintsIdSaved = LoginPasswordHelper.hasFingerprintsIdSaved(getApplicationContext());
                    if (!fingerprintsIdSaved) {
                        showPasswordInput();
                        return;
                    }
                    int[] enrolledFingerprintsId = fingerprintVerifyLayout.getEnrolledFingerprintsId(getApplicationContext());
                    isFingerprintsChanged = LoginPasswordHelper.hasFingerprintsChanged(getApplicationContext(), enrolledFingerprintsId);
                }
                // A changed fingerprint set turns fingerprint login off before asking for the
                // password again, so a later successful login through that panel is what can turn
                // it back on.
                if (isFingerprintsChanged) {
                    showMessage(this, "您设备中的指纹发生改变，请重新验证密码");
                    AppConfig appConfig1 = isMore ? AppConfig.getInstance(getApplicationContext(), idCard) : AppConfig.getInstance(getApplicationContext());
                    appConfig1.setFingerprintsLoginOpen(false);
                    showFingerprintOpenInput(true);
                } else {
                    cancelFingerprintButton.setOnClickListener(new SignFileLoginCancelListener(this));
                    inputFingerprintButton.setOnClickListener(new SignFileLoginClickListener(this));
                    // When Utils.isAboveAndrP() is false, the in-layout FingerprintVerifyLayout
                    // scans and the login panels stay visible; otherwise loginLayout is hidden and
                    // the system BiometricPrompt takes over.
                    if (!Utils.isAboveAndrP()) {
                        loginLayout.setVisibility(View.VISIBLE);
                        fingerprintVerifyLayout.startVerifying(new SignFileLoginFingerprintCallback(this));
                        fingerprintLayout.setVisibility(View.VISIBLE);
                        inputLayout.setVisibility(View.GONE);
                        fingerprintLoginLayout.setVisibility(View.VISIBLE);
                        fingerprintOpenVerifyLayout.setVisibility(View.GONE);
                        fingerprintOpenInputLayout.setVisibility(View.GONE);
                        return;
                    }
                    loginLayout.setVisibility(View.GONE);
                    startFingerprintPrompt(false);
                }
            }
        }
    }


    /**
     * Below API 28 only a cancellation signal is created and no prompt is shown. The
     * isFingerprintLogin value is handed to the callback unchanged.
     */
    private void startFingerprintPrompt(Boolean isFingerprintLogin) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            biometricPrompt = new BiometricPrompt.Builder(this)
                    .setTitle("指纹验证")
                    .setNegativeButton("取消", getMainExecutor(), new FingerprintCancelClickListener(this)).build();
        }

        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new FingerprintCancelSignalListener(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            authCallback = new BiometricAuthCallback(this, isFingerprintLogin);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            biometricPrompt.authenticate(cancellationSignal, getMainExecutor(), authCallback);
        }
    }

    /**
     * The fields must be assigned before getInputPassword runs, because it reads them to decide
     * where the password comes from.
     */
    private void setLoginMode(boolean isFingerprintLogin, boolean isFingerprintOpenInput) {
        this.fingerprintLogin = isFingerprintLogin;
        this.fingerprintOpenInput = isFingerprintOpenInput;
        loginWithPassword(getInputPassword());
    }

    /**
     * Acts only when the input method is active and the focused view has a window token; with no
     * focus nothing happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * These static methods let code outside this class run its private steps and reach its private
     * views on a given instance.
     */
    public static void loginOrShowPassword(SignFileLoginActivity activity, boolean isFingerprintLogin) {
        activity.checkPasswordThenLogin(isFingerprintLogin);
    }

    public static void startFingerprintPromptFor(SignFileLoginActivity activity, Boolean isFingerprintLogin) {
        activity.startFingerprintPrompt(isFingerprintLogin);
    }

    public static void showFingerprintOpenInputFor(SignFileLoginActivity activity) {
        activity.showFingerprintOpenInput(false);
    }

    public static LinearLayout getLoginLayout(SignFileLoginActivity activity) {
        return activity.loginLayout;
    }

    /**
     * setLoginMode(false, false) reads the main password field and, if login succeeds, stores
     * fingerprint login as off.
     */
    public static void resetLoginMode(SignFileLoginActivity activity) {
        activity.setLoginMode(false, false);
    }

    public static EditText getPasswordInput(SignFileLoginActivity activity) {
        return activity.passwordInput;
    }

    public static void showPasswordInputFor(SignFileLoginActivity activity) {
        activity.showPasswordInput();
    }

    public static FingerprintVerifyLayout getFingerprintVerifyLayout(SignFileLoginActivity activity) {
        return activity.fingerprintVerifyLayout;
    }

    public static EditText getFingerprintOpenPasswordInput(SignFileLoginActivity activity) {
        return activity.fingerprintOpenPasswordInput;
    }

    public static void showMessageFor(SignFileLoginActivity activity, Context context, String message) {
        activity.showMessage(context, message);
    }

    public static void showFingerprintVerifyFor(SignFileLoginActivity activity) {
        activity.showFingerprintOpenVerify();
    }

    public static FingerprintVerifyLayout getFingerprintOpenVerifyLayout(SignFileLoginActivity activity) {
        return activity.fingerprintOpenVerifyView;
    }

    /**
     * Only checks the password and shows any error; unlike loginWithPassword it saves nothing and
     * sets no result.
     */
    public static boolean checkLoginFor(SignFileLoginActivity activity, String password) {
        return activity.verifyPassword(password);
    }
}
