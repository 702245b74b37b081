package com.lormerel.rxcommhttp.http;

/**
 * A business error: the envelope's message and non-zero status.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
