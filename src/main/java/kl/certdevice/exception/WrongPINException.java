package kl.certdevice.exception;

/** The device refused the PIN (SAR_PIN_INCORRECT); carries the tries left. */
public class WrongPINException extends DeviceException {
    private final int remainingRetryCount;

    public WrongPINException(int remainingRetryCount) {
        super(DeviceError.SAR_PIN_INCORRECT);
        this.remainingRetryCount = remainingRetryCount;
    }

    public int getRemainingRetryCount() {
        return remainingRetryCount;
    }
}
