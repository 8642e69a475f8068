package com.selvanex.mobile.platform.mediasource;

import unnamed.Disposable2;
import unnamed.Observer4;

/**
 * Subscriber that only prints errors. Values and completion are ignored.
 */
final class SourceFetcher$1 implements Observer4<Boolean> {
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
    public final void onSubscribe(Disposable2 disposable) {
    }

    @Override
    public final void onNext(Boolean value) {
    }
}
