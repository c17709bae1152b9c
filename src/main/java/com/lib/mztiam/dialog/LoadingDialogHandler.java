/*
 * Wraps a loading dialog in a Handler so that showing it is delayed and a later dismiss can cancel
 * the show. SHOW_PROGRESS_DIALOG messages are pushed back by delayTime in sendMessageAtTime, and
 * handleMessage then shows or dismisses the dialog on the handler's thread. dismissProgressDialog
 * first removes any pending show message, so work that finishes within the delay never shows the
 * dialog. The dialog pd is built lazily and set back to null on dismiss or user cancel, so the
 * next show builds a fresh one.
 */
package com.lib.mztiam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class LoadingDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private final Context context;
    private LoadingDialog pd;
    /**
     * Extra delay in milliseconds added to every show message; 500 unless a constructor or
     * setDelayTime changes it.
     */
    private long delayTime = 500;
    private final boolean cancelable;
    private final boolean outsideCancelable;
    private String message = "加载中...";

    public LoadingDialogHandler(Context context, String message, boolean cancelable){
        this(context,message,cancelable,true);
    }
    public LoadingDialogHandler(Context context, String message, boolean cancelable,long delayTime){
        // Passes true for outside-touch cancelling, then overrides the 500 ms default that the
        // chained constructor set.
        this(context,message,cancelable,true);
        this.delayTime = delayTime;
    }
    public LoadingDialogHandler(Context context, String message, boolean cancelable,boolean out) {
        this(context, message, cancelable, out, 500);
    }

    public LoadingDialogHandler(Context context, String message, boolean cancelable,boolean out,long delayTime) {
        this.context = context;
        this.cancelable = cancelable;
        this.outsideCancelable = out;
        if (!TextUtils.isEmpty(message))
            this.message = message;
        // Built eagerly here; when context is not a live Activity, pd stays null and
        // showProgressDialog tries creation again later.
        initProgressDialog(this.message);
        this.delayTime = delayTime;
    }

    private void initProgressDialog(String message) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
            if (pd == null) {
                pd = new LoadingDialog(this.context, message);
                pd.setCancelable(cancelable);
                // Outside touches cancel the dialog only when it is cancelable as well.
                pd.setCanceledOnTouchOutside(cancelable&&outsideCancelable);
                if (cancelable) {
                    // Clearing pending shows and pd on cancel keeps a queued show from reopening
                    // the dialog and makes the next show build a new one.
                    pd.setOnCancelListener(di -> {
                        removeMessages(SHOW_PROGRESS_DIALOG);
                        pd = null;
                    });
                }
            }
        }
    }

    public synchronized void dismissProgressDialog() {
        removeMessages(SHOW_PROGRESS_DIALOG);
        if (pd != null) {
            try {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pd = null;
        }
    }

    public LoadingDialog getPd() {
        return pd;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case SHOW_PROGRESS_DIALOG:
                // obj must be a String or null; a non-empty text replaces the stored message for
                // later shows too.
                String bundle = (String) message.obj;
                if (!TextUtils.isEmpty(bundle))
                    this.message = bundle;
                showProgressDialog(this.message);
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        // Handler routes sendMessage, sendEmptyMessage and sendMessageDelayed through this method,
        // so each show is delayed; e.g. a show sent at uptime 1000 with the default delay runs at
        // 1500 unless a dismiss at 1300 removes it.
        if (msg.what == SHOW_PROGRESS_DIALOG)
            uptimeMillis += delayTime;
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * 设置对话框显示等待时间
     */
    public void setDelayTime(long time){
        this.delayTime = time;
    }

    public synchronized void showProgressDialog(String message) {
        // The message only reaches a newly created dialog; an existing pd keeps its text.
        if (pd == null) {
            initProgressDialog(message);
        }
        try {
            if (pd != null && !pd.isShowing()) {
                pd.show();
                pd.setCanceledOnTouchOutside(cancelable&&outsideCancelable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
