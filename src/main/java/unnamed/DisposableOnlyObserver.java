package unnamed;

/**
 * Only records the subscription with the manager; success values and errors are both ignored.
 */
public final class DisposableOnlyObserver implements ResponseObserver {

    final ThumbnailManager owner;

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onSubscribe(Disposable2 disposable) {
        owner.disposables.add(disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    public DisposableOnlyObserver(ThumbnailManager manager) {
        owner = manager;
    }

}
