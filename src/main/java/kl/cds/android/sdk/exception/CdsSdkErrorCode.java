package kl.cds.android.sdk.exception;

/**
 * Base error code holding a numeric code and a message.
 */
public abstract class CdsSdkErrorCode {
    public long code;
    public String msg;

    public CdsSdkErrorCode(long code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public long getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }

    public void setErrorCode(long code) {
        this.code = code;
    }

    public void setErrorMsg(String msg) {
        this.msg = msg;
    }

    public CdsSdkException toException() {
        return new CdsSdkException(this);
    }

    /**
     * Appends the extra text to this instance's stored message, so each call makes the message
     * longer for every later use of the same instance.
     */
    public CdsSdkException toException(String msg) {
        this.msg += "（额外描述：" + msg + ")";
        return new CdsSdkException(this);
    }

    @Override
    public String toString() {
        return "错误码：" + code + ",错误信息：+" + msg;
    }
}
