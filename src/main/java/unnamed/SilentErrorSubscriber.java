package unnamed;

/**
 * Success is ignored and errors are only printed to the stack trace, never rethrown, which makes
 * it suitable for fire-and-forget calls.
 */
public final class SilentErrorSubscriber<T> implements ResponseObserver<T> {
    public final void onSubscribe(Disposable2 d) {
    }

    public final void onSuccess(T t) {
    }

    public final void onError(Throwable th) {
        th.printStackTrace();
    }
}
