/*
 * Extends ResultVo with the old, new and set PINs of a PIN step, the retries left, and whether a
 * cached PIN is in effect.
 */
package com.renlelio.mkey.sof.entity;

import java.io.Serializable;

/** Plain bean of the SDK. */
public class PinResultVo extends ResultVo implements Serializable {
    private String newPin;
    private String oldPin;
    /**
     * remainRetryCount reads 0 until set, the same value as a count with no retries left, so
     * readers cannot tell an unset count from zero; cacheEffective likewise starts false.
     */
    private int remainRetryCount;
    private String setPin;
    private boolean cacheEffective;

    public String getNewPin() {
        return newPin;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getOldPin() {
        return oldPin;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public int getRemainRetryCount() {
        return remainRetryCount;
    }

    public void setRemainRetryCount(int remainRetryCount) {
        this.remainRetryCount = remainRetryCount;
    }

    public String getSetPin() {
        return setPin;
    }

    public void setSetPin(String setPin) {
        this.setPin = setPin;
    }

    public boolean isCacheEffective() {
        return cacheEffective;
    }

    public void setCacheEffective(boolean cacheEffective) {
        this.cacheEffective = cacheEffective;
    }
}
