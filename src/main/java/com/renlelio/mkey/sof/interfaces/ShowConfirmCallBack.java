package com.renlelio.mkey.sof.interfaces;

/** Answer of the forget-PIN confirmation screen. */
public interface ShowConfirmCallBack {
    void showConfirmCallBack(boolean confirmed);
}
