/*
 * Base activity that keeps the screen on while resumed and manages one progress dialog fragment.
 * Show and dismiss calls are posted through runOnUiThread, so they may be called from background
 * threads. Showing first dismisses any dialog still added, so mProgressDialogFragment tracks the
 * latest one.
 */
package com.lib.mztiam.face.base;

import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lib.mztiam.face.ProgressDialogFragment;

import androidx.annotation.StringRes;

public class BaseFaceActivity extends FragmentActivity {

    /**
     * Null until the first showProgress; dismissProgress uses it without a null check, so a show
     * call has to come first.
     */
    public ProgressDialogFragment mProgressDialogFragment;

    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialogFragment.dismiss();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which sets the flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Dismisses a dialog still added before creating a new one under the tag "ProgressDialog".
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogFragment != null && mProgressDialogFragment.isAdded()) {
                    mProgressDialogFragment.dismiss();
                }
                mProgressDialogFragment = ProgressDialogFragment.newInstance();
                FragmentManager fragmentManager = getSupportFragmentManager();
                mProgressDialogFragment.show(fragmentManager, "ProgressDialog");
            }
        });
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void showProgress(@StringRes int messageResID) {
        showProgress(getString(messageResID));
    }

    public void showProgress(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialogFragment != null && mProgressDialogFragment.isAdded()) {
                    mProgressDialogFragment.dismiss();
                }
                mProgressDialogFragment = ProgressDialogFragment.newInstance(message);
                mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialog");
            }
        });
    }
}
