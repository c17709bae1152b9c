// Stand-in for OkGo's Response (com.lzy.net:okgo, not served here): holds the exception a call failed with.
package com.lzy.okgo.model;

public final class Response<T> {
    private Throwable exception;

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
