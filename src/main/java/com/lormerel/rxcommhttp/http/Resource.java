/*
 * Wraps a request's status, message, data and show-error flag in one immutable value that can only
 * be built through the static factories.
 */
package com.lormerel.rxcommhttp.http;

public class Resource<T> {

    public final Status status;
    public final String message;
    public final T data;
    public final boolean isShowError;


    private Resource(Status status, String message, T data, boolean isShowError) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.isShowError = isShowError;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, "", data, false);
    }

    /**
     * Error results always carry null data; the one-argument form leaves isShowError false, while
     * the two-argument form lets the caller set it.
     */
    public static <T> Resource<T> error(String msg) {
        return new Resource<>(Status.ERROR, msg, null, false);
    }

    public static <T> Resource<T> error(String msg, boolean isShowError) {
        return new Resource<>(Status.ERROR, msg, null, isShowError);
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(Status.LOADING, "", null, false);
    }

    public enum Status {SUCCESS, ERROR, LOADING}
}
