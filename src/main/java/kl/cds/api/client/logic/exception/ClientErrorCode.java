package kl.cds.api.client.logic.exception;

/**
 * 异常码约束
 *
 */
public abstract class ClientErrorCode {
    public long code;
    public String msg;

    public ClientErrorCode(long code, String msg) {
        this.code = code;
        this.msg = msg;
    }


    public long getErrorCode() {
        return this.code;
    }


    public String getErrorMsg() {
        return this.msg;
    }


    public void setErrorCode(long code) {
        this.code = code;
    }


    public void setErrorMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 基于结构化异常码，构建一个CdsApiException异常对象
     *
     * @return Exception
     */
    public CdsApiException toException() {
        return new CdsApiException(this);
    }


    public CdsApiException toException(String msg) {
        // The extra description goes on a copy with the same code, so this shared object keeps
        // its own message.
        return new CdsApiException(new ClientErrorCode(code, this.msg + "（额外描述：" + msg + ")") {});
    }


    @Override
    public String toString() {

        // For code 1001 and msg "x", this gives "错误码：1001,错误信息：+x".
        return "错误码：" + code + ",错误信息：+" + msg;
    }

}
