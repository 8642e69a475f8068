/*
 * Requests items one at a time from a reactive-streams source and ignores their values. The
 * subscription is stored on the presenter, and each item asks for one more only while the
 * presenter still holds a subscription. Errors are printed and end the stream.
 */
package unnamed;

public final class PlaybackSubscriber implements org.reactivestreams.Subscriber {
    final PlaybackPresenter presenter;

    public PlaybackSubscriber(PlaybackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSubscribe(org.reactivestreams.Subscription subscription) {
        presenter.subscription = subscription;
        // Asks for one item, so the source never runs more than one item ahead.
        presenter.subscription.request(1L);
    }

    @Override
    public final void onNext(Object value) {
        // Requests stop if presenter.subscription is set to null.
        if (presenter.subscription != null) {
            presenter.subscription.request(1L);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }
}
