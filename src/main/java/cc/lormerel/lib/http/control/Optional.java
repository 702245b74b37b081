package cc.lormerel.lib.http.control;

/**
 * A value that may be absent (java.util.Optional needs API 24; the app starts at 21).
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? empty() : new Optional<>(value);
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
