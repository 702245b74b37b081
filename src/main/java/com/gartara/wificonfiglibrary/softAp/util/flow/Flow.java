package com.gartara.wificonfiglibrary.softAp.util.flow;

/**
 * Reactive-streams interfaces used by {@link Flows}, {@link FlowStream} and {@link EmitterPublisher}.
 */
public final class Flow {

    private Flow() {
    }

    public interface Publisher<T> {
        void subscribe(Subscriber<? super T> subscriber);
    }

    public interface Subscriber<T> {
        void onSubscribe(Subscription subscription);

        void onNext(T item);

        void onError(Throwable throwable);

        void onComplete();
    }

    public interface Subscription {
        void request(long n);

        void cancel();
    }

    /**
     * What a source pushes into: the subscriber's signals, plus the subscription it can poll for cancel.
     */
    public interface Emitter<T> extends Subscriber<T>, Subscription {
        boolean isCanceled();
    }
}
