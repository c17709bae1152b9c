package com.selrotra.api.http.exception;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.p_2;
import com.selrotra.api.R;
import com.kongzue.dialogx.dialogs.WaitDialog;

import resource.StringChecker;

import app.config.UserSessionKt;

import app.util.StringUtils2;

/**
 * 通用异常处理类
 */

public class HandingException {

    private static HandingException handingException;

    public static HandingException getInstance() {
        if (handingException == null) {
            synchronized (HandingException.class) {
                handingException = new HandingException();
            }
        }
        return handingException;
    }

    public void handingException(ApiException ex) {
        WaitDialog.dismiss();
        switch (ex.getCode()) {
            case CustomException.CONNECT_ERROR:
                ToastUtils.V(StringChecker.getString(R.string.rs_connect_error));
                break;
            case CustomException.PARSE_ERROR:
                ToastUtils.V(StringChecker.getString(R.string.rs_parameter_error));
                break;
            case CustomException.TOKEN_EXPIRED:
                ToastUtils.V(StringChecker.getString(R.string.rs_token_expired));
                UserSessionKt.openLoginActivity(p_2.a());
                break;

            default:
                //以6开头的code同样提示
                if ((ex.getCode() == CustomException.UNKNOWN || ex.getCode() == CustomException.REMOTE_LOGIN ||
                        ex.getCode() == CustomException.NETWORK_ERROR ||
                        ex.getCode() == CustomException.HTTP_ERROR || String.valueOf(ex.getCode()).startsWith("6"))

                        && !StringUtils2.isBlank(ex.getDisplayMessage())) {
                    ToastUtils.V(ex.getDisplayMessage());
                }

                break;
        }
    }

}
