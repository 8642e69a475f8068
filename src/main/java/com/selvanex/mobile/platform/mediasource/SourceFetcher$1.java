package com.selvanex.mobile.platform.mediasource;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


/**
 * Subscriber that only prints errors. Values and completion are ignored.
 */
final class SourceFetcher$1 implements Observer<Boolean> {
    SourceFetcher$1() {
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Boolean value) {
    }
}
