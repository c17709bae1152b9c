package com.renlelio.mkey.sof.business.logic.service.impl;

/**
 * Same as VerifyPinTask, except verifyPin's first three arguments come from fourthValue,
 * fifthValue and sixthValue instead of the service. The result is likewise stored only through
 * setNetResult.
 */
public class VerifyPinWithKeyTask implements Runnable {
    public final PinLogicServiceImpl outerService;
    public final String firstValue;
    public final String secondValue;
    public final String fourthValue;
    public final String fifthValue;
    public final String sixthValue;
    public final String thirdValue;

    public VerifyPinWithKeyTask(PinLogicServiceImpl outerService, String str, String str2, String str3, String str4, String str5, String str6) {
        this.outerService = outerService;
        this.firstValue = str;
        this.secondValue = str2;
        this.fourthValue = str3;
        this.fifthValue = str4;
        this.sixthValue = str5;
        this.thirdValue = str6;
    }

    @Override
    public void run() {
        String firstHash = MKeyServiceImpl.computeHash(this.firstValue, (Long) null);
        String secondHash = MKeyServiceImpl.computeHash(this.secondValue, (Long) null);
        PinLogicServiceImpl.setNetResult(this.outerService, PinLogicServiceImpl.getKeyService(this.outerService).verifyPin(this.fourthValue, this.fifthValue, this.sixthValue, firstHash, secondHash, this.thirdValue));
    }
}
