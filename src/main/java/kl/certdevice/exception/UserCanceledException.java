package kl.certdevice.exception;

/** The user cancelled the PIN prompt. */
public class UserCanceledException extends DeviceException {
    public UserCanceledException() {
        super(DeviceError.SAR_FAIL.getCode(), "user canceled");
    }
}
