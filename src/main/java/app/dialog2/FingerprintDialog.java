/*
 * Shows a centred, untitled dialog that runs a fingerprint scan while the fragment is resumed and
 * reports the outcome. onCreateView inflates the layout and wires the cancel button, onResume
 * starts a scan with a fresh CancellationSignal, and onPause cancels it, so the scan follows the
 * dialog's visibility. Error, help and failure callbacks write their text into the message view,
 * while a successful match calls the listener set through setOnCommDialogClickListener and
 * dismisses. Both listeners are plain fields read when the event fires, so they must be set before
 * then.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.Utils;
import com.selrotra.api.R;

public class FingerprintDialog extends DialogFragment {
    private TextView cancelView;
    private TextView errorMsgView;
    /**
     * Stays null below API 23 because bindViews only looks it up on M and later;
     * startAuthentication repeats that version check before using it.
     */
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;

    private void bindViews(View view) {
        cancelView = view.findViewById(R.id.tv_cancel);
        errorMsgView = view.findViewById(R.id.tv_error_msg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = Utils.getApp().getSystemService(FingerprintManager.class);
        }
    }

    /**
     * Static accessors let the anonymous callback in startAuthentication reach private fields
     * through the outer instance.
     */
    public static TextView getErrorMsgView(FingerprintDialog dialog) {
        return dialog.errorMsgView;
    }

    public static FingerprintDialog.OnCommClickListener getCommListener(FingerprintDialog dialog) {
        return dialog.commListener;
    }

    private void bindClicks() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
                // Dismisses after the listener runs, whether or not one was set.
                dismiss();
            }
        });
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public interface OnCommClickListener {
        void onClick();
    }

    public static FingerprintDialog newInstance() {
        FingerprintDialog dialog = new FingerprintDialog();

        return dialog;
    }

    /**
     * 启动认证
     */
    private void startAuthentication() {
        // A cancelled CancellationSignal stays cancelled, so each resume creates a new one instead
        // of reusing the previous instance.
        cancellationSignal = new CancellationSignal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing no crypto object and flags of 0 means the scan reports only whether a print
            // matched, with no key unlocked.
            fingerprintManager.authenticate(null, cancellationSignal, 0,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            getErrorMsgView(FingerprintDialog.this).setText(errString);
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            getErrorMsgView(FingerprintDialog.this).setText(helpString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            if (getCommListener(FingerprintDialog.this) != null) {
                                getCommListener(FingerprintDialog.this).onClick();
                            }
                            dismiss();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // Called for a readable print that did not match; the scan keeps
                            // running, so only the message text changes.
                            getErrorMsgView(FingerprintDialog.this).setText("指纹认证失败，请重试");
                        }
                    }, null);
        }
    }

    /**
     * 取消指纹认证
     */
    private void cancelAuthentication() {
        // The null check makes a second call, or a pause before any resume, do nothing; clearing
        // the field marks that no scan is running.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A title feature must be requested before the content view is set, which is why this runs
        // before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_finger_print, container);
        bindViews(view);
        bindClicks();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAuthentication();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied in onStart, once the dialog window exists: centred, full
        // width, and a transparent background so only the inflated layout's own drawing shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private OnCommClickListener commListener = null;
    private OnCancelClickListener cancelListener = null;

    public void setOnCancelDialogClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCommDialogClickListener(OnCommClickListener listener) {
        this.commListener = listener;
    }
}
