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
     * Appends the extra text to the message of a copy with the same code; this instance's stored
     * message stays as it is.
     */
    public CdsSdkException toException(String msg) {
        return new CdsSdkException(new CdsSdkErrorCode(code, this.msg + "（额外描述：" + msg + ")") {});
    }

    @Override
    public String toString() {
        return "错误码：" + code + ",错误信息：+" + msg;
    }
}
