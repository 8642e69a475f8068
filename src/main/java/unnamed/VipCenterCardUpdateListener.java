package unnamed;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Listener for VIP status updates that refreshes the VIP card when needed
 */
public final class VipCenterCardUpdateListener implements VipInfoSource.Listener {

    final VipCenterCard card;

    /**
     * Creates a listener that refreshes the given card
     *
     * @param card The VIP card to refresh
     */
    public VipCenterCardUpdateListener(VipCenterCard card) {
        this.card = card;
    }

    /**
     * Called when VIP status updates, refreshes the UI on the main thread
     *
     * @param status The updated VIP status
     */
    @Override
    public final void onUpdate(NameValuePair3 status) {
        // Re-emits the status on the main thread because refresh touches views. The status value
        // itself is not read, and errors are ignored.
        Single.just(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderStatusObserver() {
                    @Override
                    public final void onSuccess(Object pair) {
                        card.refresh();
                    }

                    @Override
                    public final void onError(Throwable throwable) {

                    }
                });
    }
}
