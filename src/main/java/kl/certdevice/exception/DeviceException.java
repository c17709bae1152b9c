package kl.certdevice.exception;

/**
 * A failed device call. The code is the SKF return value; {@link #getError()} gives its
 * {@link DeviceError} (SAR_UNKNOWNERR for codes outside the SKF table).
 */
public class DeviceException extends Exception {
    private final int code;

    public DeviceException(int code) {
        this(code, DeviceError.valueOf(code).getMessage());
    }

    public DeviceException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceException(int code, Throwable cause) {
        super(DeviceError.valueOf(code).getMessage(), cause);
        this.code = code;
    }

    public DeviceException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public DeviceException(DeviceError error) {
        this(error.getCode());
    }

    public DeviceException(DeviceError error, Throwable cause) {
        this(error.getCode(), cause);
    }

    public int getCode() {
        return code;
    }

    public DeviceError getError() {
        return DeviceError.valueOf(code);
    }
}
