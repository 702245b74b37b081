/*
 * Wraps a publisher with chainable side-effect hooks and operators. doOnNext, doOnError,
 * doOnComplete and doFinally append to lists on this same instance and return it. filter, map,
 * flatMap and reduce each return a new stream whose publisher subscribes to this one through an
 * AdapterSubscriber, which replaces only onNext or onComplete. The hook lists are read when a
 * subscription happens, so hooks added after an operator was chained still apply to the derived
 * stream. Every subscribe subscribes afresh to the wrapped publisher.
 */
package com.gartara.wificonfiglibrary.softAp.util.flow;

import com.gartara.wificonfiglibrary.softAp.util.function.BiFunction;
import com.gartara.wificonfiglibrary.softAp.util.function.Consumer;
import com.gartara.wificonfiglibrary.softAp.util.function.Function;
import com.gartara.wificonfiglibrary.softAp.util.function.Predicate;

import java.util.LinkedList;
import java.util.Objects;

public class FlowStream<T> implements Flow.Publisher<T> {
    private final Flow.Publisher<T> publisher;
    private final LinkedList<Runnable> onCompleteActions = new LinkedList<>();
    private final LinkedList<Consumer<Throwable>> onErrorConsumers = new LinkedList<>();
    private final LinkedList<Consumer<T>> onNextConsumers = new LinkedList<>();
    private final LinkedList<Runnable> finallyActions = new LinkedList<>();

    public static <T> FlowStream<T> from(Flow.Publisher<T> publisher) {
        return new FlowStream<>(publisher);
    }


    public FlowStream(Flow.Publisher<T> publisher) {
        this.publisher = publisher;
    }

    /**
     * Hooks run in the order they were added, before the downstream subscriber gets the item. An
     * exception from one hook stops the remaining hooks, and the item is not delivered.
     */
    public FlowStream<T> doOnNext(Consumer<T> next) {
        onNextConsumers.add(next);
        return this;
    }

    public FlowStream<T> doOnError(Consumer<Throwable> error) {
        onErrorConsumers.add(error);
        return this;
    }

    public FlowStream<T> doOnComplete(Runnable runnable) {
        onCompleteActions.add(runnable);
        return this;
    }

    public FlowStream<T> doFinally(Runnable runnable) {
        finallyActions.add(runnable);
        return this;
    }

    public FlowStream<T> filter(Predicate<? super T> predicate) {
        return new FlowStream<>(subscriber -> FlowStream.this.subscribe(new AdapterSubscriber<T>(subscriber) {
            @Override
            public void onNext(T item) {
                // Rejected items are dropped with nothing sent in their place. For example, 1, 2,
                // 3 filtered for odd values delivers 1 and 3, then completes as usual.
                if (predicate.test(item)) subscriber.onNext(item);
            }
        }));
    }

    public <R> FlowStream<R> map(Function<T, R> mapper) {
        return new FlowStream<>(subscriber -> FlowStream.this.subscribe(new AdapterSubscriber<T>(subscriber) {
            @Override
            public void onNext(T t) {
                subscriber.onNext(mapper.apply(t));
            }
        }));
    }

    public <R> FlowStream<R> flatMap(Function<T, Flow.Publisher<R>> mapper) {
        return new FlowStream<>(subscriber -> FlowStream.this.subscribe(new AdapterSubscriber<T>(subscriber) {
            @Override
            public void onNext(T t) {
                // Inner publishers only forward items and errors; subscription and completion
                // come from the outer stream alone.
                mapper.apply(t).subscribe(new AdapterSubscriber<R>(subscriber) {
                    @Override
                    public void onSubscribe(Flow.Subscription s) {
                    }

                    @Override
                    public void onNext(R item) {
                        subscriber.onNext(item);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }));
    }

    public <R> FlowStream<R> reduce(R initial, BiFunction<R, T, R> reducer) {
        return new FlowStream<>(subscriber -> FlowStream.this.subscribe(new AdapterSubscriber<T>(subscriber) {
            private R reducedR = initial;

            @Override
            public void onNext(T item) {
                reducedR = reducer.apply(reducedR, item);
            }

            @Override
            public void onComplete() {
                // The accumulated value is emitted once, just before completion. With no items it
                // is the initial value, and on error nothing is emitted. Example: reduce(0, sum)
                // over 1, 2, 3 computes 0+1=1, 1+2=3, 3+3=6 and delivers 6.
                subscriber.onNext(reducedR);
                super.onComplete();
            }
        }));
    }

    @Override
    public void subscribe(Flow.Subscriber<? super T> subscriber) {

        publisher.subscribe(new Flow.Subscriber<T>() {
            @Override
            public void onSubscribe(Flow.Subscription s) {
                subscriber.onSubscribe(s);
            }

            @Override
            public void onNext(T item) {
                for (Consumer<T> next : onNextConsumers) next.accept(item);
                subscriber.onNext(item);
            }

            @Override
            public void onError(Throwable throwable) {
                // The error path runs the error hooks, then the subscriber, then the finally
                // actions, the same order the completion path uses with its complete actions.
                // Cancelling the subscription triggers none of these, so finally actions run only
                // on error or completion.
                for (Consumer<Throwable> onErrorConsumer : onErrorConsumers) onErrorConsumer.accept(throwable);
                subscriber.onError(throwable);
                for (Runnable finallyAction : finallyActions) finallyAction.run();
            }

            @Override
            public void onComplete() {

                for (Runnable onCompleteAction : onCompleteActions) onCompleteAction.run();
                subscriber.onComplete();
                for (Runnable finallyAction : finallyActions) finallyAction.run();
            }
        });
    }

    static abstract class AdapterSubscriber<T> implements Flow.Subscriber<T> {
        /**
         * Holds the downstream with a wildcard type so that an operator can adapt a subscriber of
         * another element type. Subclasses supply onNext, and the other signals pass through
         * unchanged.
         */
        private final Flow.Subscriber<?> subscriber;

        protected AdapterSubscriber(Flow.Subscriber<?> subscriber) {
            Objects.requireNonNull(subscriber);
            this.subscriber = subscriber;
        }


        @Override
        public void onSubscribe(Flow.Subscription s) {
            subscriber.onSubscribe(s);
        }

        @Override
        public void onError(Throwable throwable) {
            subscriber.onError(throwable);
        }

        @Override
        public void onComplete() {
            subscriber.onComplete();
        }
    }
}
