/*
 * Packages one closeHandle call on the crypto API as a Runnable. The returned code is only logged,
 * never checked or passed back.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

import com.renlelio.mkey.sof.utils.Logger;

public class ReleaseSessionKeyTask implements Runnable {
    public final PKCS7LocalLogicServiceImpl outerService;
    public final Long keyHandle;

    public ReleaseSessionKeyTask(PKCS7LocalLogicServiceImpl outerService, Long l) {
        this.outerService = outerService;
        this.keyHandle = l;
    }

    @Override
    public void run() {
        Logger.error("----p7数字信封----关闭会话秘钥句柄结果码-->>", this.outerService.cryptoApi.closeHandle(this.keyHandle) + "...");
    }
}
