/*
 * Verifies a PIN through the service's key service. firstValue and secondValue are hashed, then
 * passed to verifyPin along with the cert key, container name, fourthValue and thirdValue. run
 * returns nothing and the result is stored only through setNetResult, so it can be read only after
 * run finishes.
 */
package com.renlelio.mkey.sof.business.logic.service.impl;

public class VerifyPinTask implements Runnable {
    public final PinLogicServiceImpl outerService;
    public final String firstValue;
    public final String secondValue;
    public final String fourthValue;
    public final String thirdValue;

    /**
     * The third constructor argument goes to fourthValue and the fourth goes to thirdValue.
     */
    public VerifyPinTask(PinLogicServiceImpl outerService, String str, String str2, String str3, String str4) {
        this.outerService = outerService;
        this.firstValue = str;
        this.secondValue = str2;
        this.fourthValue = str3;
        this.thirdValue = str4;
    }

    @Override
    public void run() {
        String firstHash = MKeyServiceImpl.computeHash(this.firstValue, (Long) null);
        String secondHash = MKeyServiceImpl.computeHash(this.secondValue, (Long) null);
        PinLogicServiceImpl.setNetResult(this.outerService, PinLogicServiceImpl.getKeyService(this.outerService).verifyPin(PinLogicServiceImpl.getCertKey(this.outerService), PinLogicServiceImpl.getContainerName(this.outerService), this.fourthValue, firstHash, secondHash, this.thirdValue));
    }
}
