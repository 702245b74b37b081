/*
 * Turns a source function into a publisher. Each subscribe creates a fresh emitter, gives it to
 * the subscriber as its subscription, then runs the source synchronously on the subscribing
 * thread, so every subscriber gets its own run of the source. The emitter forwards each signal to
 * the subscriber until the subscriber cancels or the stream completes. After that it holds no
 * subscriber and drops all further signals.
 */
package com.gartara.wificonfiglibrary.softAp.util.flow;

import androidx.core.util.Consumer;

public class EmitterPublisher<T> implements Flow.Publisher<T> {
    private final Consumer<Flow.Emitter<T>> source;


    public EmitterPublisher(Consumer<Flow.Emitter<T>> source) {
        this.source = source;
    }

    @Override
    public void subscribe(Flow.Subscriber<? super T> subscriber) {
        InnerEmitter<T> emitter = new InnerEmitter<>(subscriber);
        // The emitter doubles as the subscription, so a subscriber that calls cancel detaches
        // itself from the same emitter the source writes to.
        emitter.onSubscribe(emitter);

        try {
            source.accept(emitter);
        } catch (Exception e) {
            // An exception escaping the source goes through the emitter, so it is dropped after
            // cancel or onComplete.
            emitter.onError(e);
        }
    }

    private static class InnerEmitter<R> implements Flow.Emitter<R> {
        private Flow.Subscriber<? super R> downstream;
        private volatile boolean isCanceled = false;


        InnerEmitter(Flow.Subscriber<? super R> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void request(long n) {

        }

        @Override
        public void onSubscribe(Flow.Subscription subscription) {
            Flow.Subscriber<? super R> downstream = this.downstream;
            if (downstream != null)  downstream.onSubscribe(subscription);

        }

        @Override
        public void onNext(R item) {
            Flow.Subscriber<? super R> downstream = this.downstream;
            if (downstream != null) downstream.onNext(item);
        }

        @Override
        public void onError(Throwable throwable) {
            Flow.Subscriber<? super R> downstream = this.downstream;
            if (downstream != null) downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            Flow.Subscriber<? super R> downstream = this.downstream;
            if (downstream != null) {
                downstream.onComplete();
                this.downstream = null;
            }
        }

        @Override
        public void cancel() {
            isCanceled = true;
            downstream = null;
        }

        @Override
        public boolean isCanceled() {
            return isCanceled;
        }
    }
}
