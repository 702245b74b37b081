/*
 * Static factories that build publishers from values, arrays, iterables, callables, actions or an
 * error, all by passing a source function to EmitterPublisher through create. The value-producing
 * sources emit their items in order and then onComplete. An exception raised while producing them
 * becomes onError. Because the source runs inside subscribe, nothing is produced until someone
 * subscribes, and it runs again for each subscriber.
 */
package com.gartara.wificonfiglibrary.softAp.util.flow;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

public class Flows {

    private Flows() {
    }

    public static <T> Flow.Publisher<T> just(T t) {
        // The single argument becomes a one-element varargs array, so just(x) emits x and then
        // completes.
        return from(t);
    }

    public static <T> Flow.Publisher<T> from(T... t) {
        return fromArray(t);
    }

    public static <T> Flow.Publisher<T> fromIterable(Iterable<T> iterable) {
        return create(new Consumer<Flow.Emitter<T>>() {
            @Override
            public void accept(Flow.Emitter<T> emitter) {
                try {
                    for (T t : iterable) {
                        emitter.onNext(t);
                    }

                    // Completion is signalled only after the whole iterable has been walked. If
                    // the iterator throws, this call is skipped and the failure is reported
                    // instead.
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    public static <T> Flow.Publisher<T> fromArray(T[] array) {
        return create(new Consumer<Flow.Emitter<T>>() {
            @Override
            public void accept(Flow.Emitter<T> emitter) {
                try {
                    for (T t : array) {
                        emitter.onNext(t);
                    }

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    public static <T> Flow.Publisher<T> fromCallable(Callable<T> callable) {
        return create(new Consumer<Flow.Emitter<T>>() {
            @Override
            public void accept(Flow.Emitter<T> emitter) {
                try {
                    emitter.onNext(callable.call());
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * No onNext is ever sent: subscribers see just onComplete, or onError if the action throws.
     */
    public static Flow.Publisher<Void> fromAction(Runnable runnable) {
        return create(new Consumer<Flow.Emitter<Void>>() {
            @Override
            public void accept(Flow.Emitter<Void> emitter) {
                try {

                    runnable.run();
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    public static <T> Flow.Publisher<T> create(Consumer<Flow.Emitter<T>> consumer) {
        return new EmitterPublisher<>(consumer);
    }


    public static <T> Flow.Publisher<T> error(Exception e) {
        // Emits only the error, never onComplete.
        return create(emitter -> emitter.onError(e));
    }


}
