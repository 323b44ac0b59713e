/*
 * Runs the stored action on the caller's thread at every subscribe, so each subscription repeats
 * the work and gets its own onNext or onError calls; there is no completion signal.
 */
package com.tapsdk.antiaddiction.reactor;

import java.util.function.Consumer;

/**
 * 最小的响应式类型：订阅时运行订阅动作，订阅者收到值或错误
 */
public class Observable<T> {
    public interface Subscriber<T> {
        void onNext(T t);

        void onError(Throwable e);
    }

    private final Consumer<Subscriber<? super T>> onSubscribe;

    public Observable(Consumer<Subscriber<? super T>> onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        onSubscribe.accept(subscriber);
    }
}
