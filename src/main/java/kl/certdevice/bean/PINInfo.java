/*
 * Plain holder for PIN retry counts and the default-PIN flag. DevStub.getPINInfo returns one for
 * the held device.
 */
package kl.certdevice.bean;

/** SKF_GetPINInfo: tries allowed, tries left, and whether the PIN is still the default. */
public class PINInfo {
    private int maxRetryCount;
    private int remainingRetryCount;
    private boolean isDefaultPIN;

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getRemainingRetryCount() {
        return remainingRetryCount;
    }

    public void setRemainingRetryCount(int remainingRetryCount) {
        this.remainingRetryCount = remainingRetryCount;
    }

    public boolean isDefaultPIN() {
        return isDefaultPIN;
    }

    /**
     * The setter name keeps the "Is" prefix of the field.
     */
    public void setIsDefaultPIN(boolean isDefaultPIN) {
        this.isDefaultPIN = isDefaultPIN;
    }
}
