package com.dorvador.api;

import java.io.Serializable;

/**
 * Outcome of one OFD engine call (the Jni* natives): whether it succeeded, its payload (a JSON
 * String, a byte[] buffer or a Long handle, by call) and the engine's message.
 */
public class Result implements Serializable {
    private final boolean success;
    private final Object result;
    private final String message;

    public Result(boolean success, Object result, String message) {
        this.success = success;
        this.result = result;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", message=" + message + "}";
    }
}
