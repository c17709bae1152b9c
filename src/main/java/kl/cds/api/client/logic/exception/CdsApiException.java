/*
 * Wraps a ClientErrorCode, or only a cause, in a checked exception. Building it with a non-null
 * code writes that code and the cause to LogCdsApiClient.e at once. getMessage prefers the code's
 * text and falls back to the cause-derived message otherwise.
 */
package kl.cds.api.client.logic.exception;

import kl.cds.api.client.logic.utils.LogCdsApiClient;

/**
 * 内数据服务客户端异常
 */
public class CdsApiException extends Exception {

    private static final long serialVersionUID = 1L;

    public ClientErrorCode clientErrorCode;

    public CdsApiException(Throwable cause) {
        this(null, cause);
    }


    public CdsApiException(ClientErrorCode clientErrorCode) {
        this(clientErrorCode, null);
    }


    public CdsApiException(ClientErrorCode clientErrorCode, Throwable cause) {
        super(cause);
        this.clientErrorCode = clientErrorCode;
        if (clientErrorCode != null) {
            LogCdsApiClient.e(clientErrorCode.toString(), cause);
        }
    }

    /**
     * 返回异常码对象
     *
     * @return code
     */
    public ClientErrorCode getClientErrorCode() {
        return clientErrorCode;
    }


    @Override
    public String getMessage() {
        if (null != clientErrorCode) {
            return clientErrorCode.toString();
        } else {
            return super.getMessage();
        }
    }
}
