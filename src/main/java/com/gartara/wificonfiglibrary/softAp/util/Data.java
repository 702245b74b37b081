/*
 * Holds the outcome of a computation as one of three variants: a non-null value, nothing, or an
 * exception, all sharing one API. The static creators pick the variant: ofNullable turns null into
 * the empty variant, of rejects null, and error wraps an exception. map and flatMap run the
 * function only on the value variant and catch any Exception it throws into the error variant. The
 * empty and error variants carry their state forward without calling the function, so a chain
 * stops at the first empty or failed step.
 */
package com.gartara.wificonfiglibrary.softAp.util;

import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;
import com.gartara.wificonfiglibrary.softAp.util.function.Function;
import com.gartara.wificonfiglibrary.softAp.util.function.Predicate;

public abstract class Data<R> {

    // SUCCESS: contains data
    // ERROR: contains exception: cause of error getOrThrow throws this error
    // EMPTY: no data is available: getOrThrow throws EmptyDataException

    public abstract R get();

    public abstract R getOrElse(R or);

    public abstract R getOrThrow() throws Exception;

    public abstract <T> Data<T> map(Function<? super R, ? extends T> map);

    public abstract <T> Data<T> flatMap(Function<? super R, ? extends Data<? extends T>> map);

    /**
     * Runs through flatMap, so the predicate is only tested on a value, and an exception it throws
     * becomes an error. A value failing the test becomes an error too, not an empty result.
     */
    public Data<R> filter(Predicate<? super R> predicate) {
        return flatMap(new Function<R, Data<? extends R>>() {
            @Override
            public Data<? extends R> apply(R r) {
                if (predicate.test(r)) {
                    return ofNullable(r);
                }
                // in this case return error
                return error( new IllegalStateException("Condition not matched"));
            }
        });
    }

    public abstract boolean isEmpty();

    public abstract boolean isError();

    public abstract boolean isPresent();

    public abstract void ifPresent(Consumer<? super R> consumer);

    // ---------------------
    // Data<R> creators
    // ---------------------
    public static <R> Data<R> ofNullable(R r) {
        // Null becomes the empty variant rather than an error, which is why map turns a
        // null-returning function into an empty result.
        return r == null ? empty() : of(r);
    }

    public static <R> Data<R> of(R r) {
        // requireNonNull throws NullPointerException for null, so the value variant never holds
        // null.
        return new Success<>(java.util.Objects.requireNonNull(r));
    }

    public static <R> Data<R> empty() {
        return new Empty<>();
    }

    public static <R> Data<R> error(Exception ex) {
        return new Error<>(ex);
    }

    public static final class EmptyDataException extends Exception {
        public EmptyDataException(String message) {
            super(message);
        }
    }

    // ----------------------
    // Data implementations
    // -----------------------
    private static final class Success<R> extends Data<R> {

        private final R data;

        private Success(R data) {
            this.data = data;
        }

        @Override
        public R get() {
            return data;
        }

        @Override
        public R getOrElse(R or) {
            // The fallback is ignored because a value is always present in this variant.
            return data;
        }

        @Override
        public R getOrThrow() {
            return data;
        }

        @Override
        public void ifPresent(Consumer<? super R> consumer) {
            // The consumer runs outside any try, so its exceptions reach the caller.
            consumer.accept(data);
        }

        @Override
        public <T> Data<T> map(Function<? super R, ? extends T> map) {
            try {
                // A null result from the function gives the empty variant through ofNullable, and
                // a thrown Exception gives the error variant.
                return ofNullable(map.apply(data));
            }catch (Exception ex) {
                return error(ex);
            }
        }

        @Override
        public <T> Data<T> flatMap(Function<? super R, ? extends Data<? extends T>> map) {
            try {
                // The function must return a Data: a null return makes requireNonNull throw inside
                // the try, so it comes back as an error.
                return (Data<T>) java.util.Objects.requireNonNull(map.apply(data));
            }catch (Exception ex) {
                return error(ex);
            }
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public boolean isPresent() {
            return true;
        }

    }

    private static final class Empty<R> extends Data<R> {

        @Override
        public R get() {
            // Throws an unchecked exception, unlike getOrThrow, so callers need no throws clause.
            throw new IllegalStateException("data is empty");
        }

        @Override
        public R getOrElse(R or) {
            return or;
        }

        @Override
        public R getOrThrow() throws EmptyDataException {
            throw new EmptyDataException("data is empty");
        }

        @Override
        public void ifPresent(Consumer<? super R> consumer) {

        }

        @Override
        public <T> Data<T> map(Function<? super R, ? extends T> map) {
            return empty(); // return empty of type T
        }

        @Override
        public <T> Data<T> flatMap(Function<? super R, ? extends Data<? extends T>> map) {
            return empty(); // return empty of type T
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public boolean isPresent() {
            return false;
        }

    }

    private static final class Error<R> extends Data<R> {
        private final Exception exception;

        private Error(Exception ex) {
            this.exception = ex;
        }

        @Override
        public R get() {
            // Wraps the stored exception as the cause of an unchecked IllegalStateException,
            // whereas getOrThrow rethrows the stored exception itself.
            throw new IllegalStateException(exception);
        }

        @Override
        public R getOrThrow() throws Exception {
            throw  exception;
        }

        @Override
        public <T> Data<T> map(Function<? super R, ? extends T> map) {
            // The stored exception is carried over to the new type without calling the function.
            return error(exception);
        }

        @Override
        public <T> Data<T> flatMap(Function<? super R, ? extends Data<? extends T>> map) {
            return error(exception);
        }

        @Override
        public R getOrElse(R or) {
            // Behaves like the empty variant here: the fallback is returned and the error is
            // dropped.
            return or;
        }

        @Override
        public void ifPresent(Consumer<? super R> consumer) {

        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isError() {
            return true;
        }

        @Override
        public boolean isPresent() {
            return false;
        }

    }

}
