package com.gartara.wificonfiglibrary.utlis;

/**
 * Outcome of a {@link CollectionUtil} lookup: a value (may be null), nothing found, or a failure message.
 */
public class Result<T> {
    private final T value;
    private final String error;
    private final boolean empty;

    private Result(T value, String error, boolean empty) {
        this.value = value;
        this.error = error;
        this.empty = empty;
    }

    public static <T> Result<T> of(T value) {
        return new Result<>(value, null, false);
    }

    public static <T> Result<T> empty() {
        return new Result<>(null, null, true);
    }

    public static <T> Result<T> failure(String message) {
        return new Result<>(null, message, false);
    }
}
