/*
 * Shared handler for failed requests: it closes the wait dialog, then picks a toast by the
 * ApiException code. On an expired token it also opens the login screen through the application
 * context. It keeps no state, so every caller gets the same behaviour from the single instance.
 */
package com.selrotra.api.http.exception;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.selrotra.api.R;
import com.kongzue.dialogx.dialogs.WaitDialog;

import api.call.ApiException;

import app.config.UserSessionKt;

import app.util.StringHelper;

/**
 * 通用异常处理类
 */

public class HandingException {

    private static HandingException handingException;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static HandingException getInstance() {
        if (handingException == null) {
            synchronized (HandingException.class) {
                handingException = new HandingException();
            }
        }
        return handingException;
    }

    public void handingException(ApiException ex) {
        // Runs for every code, so a loading dialog never stays open after a failure.
        WaitDialog.dismiss();
        switch (ex.getCode()) {
            case CustomException.CONNECT_ERROR:
                ToastUtils.showShort(StringUtils.getString(R.string.rs_connect_error));
                break;
            case CustomException.PARSE_ERROR:
                ToastUtils.showShort(StringUtils.getString(R.string.rs_parameter_error));
                break;
            // Toast first, then the login screen, started from the application context rather than
            // an activity.
            case CustomException.TOKEN_EXPIRED:
                ToastUtils.showShort(StringUtils.getString(R.string.rs_token_expired));
                UserSessionKt.openLoginActivity(Utils.getApp());
                break;

            default:
                //以6开头的code同样提示
                if ((ex.getCode() == CustomException.UNKNOWN || ex.getCode() == CustomException.REMOTE_LOGIN ||
                        ex.getCode() == CustomException.NETWORK_ERROR ||
                        ex.getCode() == CustomException.HTTP_ERROR || String.valueOf(ex.getCode()).startsWith("6"))

                        && !StringHelper.isBlank(ex.getMessage())) {
                    ToastUtils.showShort(ex.getMessage());
                }

                break;
        }
    }

}
