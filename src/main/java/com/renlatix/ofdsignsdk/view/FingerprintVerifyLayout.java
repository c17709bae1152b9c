/*
 * Wraps a FingerprintHelper, built on the application context, together with one centred status
 * TextView. The support and enrollment checks and the start and stop of verification pass straight
 * through to the helper. reset and the two showMessage methods only change the view's colour and
 * text. Nothing here links the callback's outcome to the messages, so the caller must call
 * showMessageSuccess or showMessageFailed itself.
 */
package com.renlatix.ofdsignsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintHelper;
import com.renlatix.ofdsignsdk.ui.fingerprint.FingerprintVerifyCallback;

/** The in-layout fingerprint panel: runs a FingerprintHelper scan and shows its outcome as text. */
public class FingerprintVerifyLayout extends LinearLayout {

    private final FingerprintHelper helper;
    private final TextView messageView;

    /**
     * For creation from code: the same as the layout constructor with no attributes.
     */
    public FingerprintVerifyLayout(Context context) {
        this(context, null);
    }

    public FingerprintVerifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        helper = new FingerprintHelper(context.getApplicationContext());
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        // The panel starts with the dark-grey prompt.
        reset();
    }

    public boolean isDeviceSupport() {
        return helper.isDeviceSupport();
    }

    public boolean canVerifyFingerprint() {
        return helper.canVerifyFingerprint();
    }

    public boolean hasEnrolledFingerprints() {
        return helper.hasEnrolledFingerprints();
    }

    public int[] getEnrolledFingerprintsId(@NonNull Context context) {
        return helper.getEnrolledFingerprintsId(context);
    }

    public boolean startVerifying(@NonNull FingerprintVerifyCallback callback) {
        return helper.startVerifying(callback);
    }

    public void stopVerifying() {
        helper.stopVerifying();
    }

    /**
     * Restores the initial prompt in dark grey; the constructor also calls it.
     */
    public void reset() {
        messageView.setTextColor(Color.DKGRAY);
        messageView.setText("请验证指纹");
    }

    public void showMessageSuccess(String msg) {
        // Green, RGB 46, 157, 79.
        messageView.setTextColor(Color.rgb(0x2e, 0x9d, 0x4f));
        messageView.setText(msg);
    }

    public void showMessageFailed(String msg) {
        messageView.setTextColor(Color.RED);
        messageView.setText(msg);
    }
}
