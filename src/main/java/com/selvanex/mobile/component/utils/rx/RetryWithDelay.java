/*
 * Feeds retryWhen: each upstream error becomes a delayMs timer, whose tick resubscribes the
 * source, until the count passes maxRetries and the error ends the stream.
 */
package com.selvanex.mobile.component.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * For retryWhen: retries up to maxRetries times, delayMs apart, then passes the error on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delayMs;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMs) {
        this.maxRetries = maxRetries;
        this.delayMs = delayMs;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // The count goes up before the compare and lives on the instance: with maxRetries 2,
        // errors one and two retry and the third is emitted.
        return errors.flatMap(error -> ++retryCount <= maxRetries
                ? Observable.timer(delayMs, TimeUnit.MILLISECONDS)
                : Observable.error(error));
    }
}
