package cc.lormerel.lib.http.core;

/**
 * A failed call: the envelope's non-zero status and message, the HTTP status of a refused call,
 * or -1 with the raw message when the server could not be reached or answered something unreadable.
 */
public class HttpException extends Exception {
    private final int code;
    private final String msg;

    public HttpException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
