package unnamed;

/**
 * Restores the user's purchases for a VIP page and tells the page how it went.
 */
public final class RestoreHelper {
    private final RestoreListener listener;
    /** A restore started here is under way. */
    public boolean restoring;
    /** A restore was asked for on this page. */
    public boolean restoreRequested;
    /** The restore was started by the user, not by the page. */
    public boolean fromUser;

    public RestoreHelper(RestoreListener listener) {
        this.listener = listener;
    }

    /** Syncs goods and rights; the result is 1 when an active right was found, else 0. */
    public void restore() {
        restoring = true;
        restoreRequested = true;
        fromUser = true;
        IapService.getInstance().restore(new Runnable() {
            @Override
            public void run() {
                restoring = false;
                listener.onRestoreResult(VipManager.getInstance().isPurchased() ? 1 : 0);
                listener.onProductsChanged();
            }
        });
    }

    /** Loads the goods the page offers. */
    public void initAddition() {
        IapService.getInstance().loadGoods(new Runnable() {
            @Override
            public void run() {
                listener.onProductsChanged();
            }
        });
    }

    /**
     * What a VIP page hears. The pages name the three callbacks differently; each canonical one
     * passes on to the other names, which do nothing unless a page overrides them.
     */
    public interface RestoreListener {
        default void onRestoreResult(int result) {
            onVipStateChanged(result);
        }

        default void onVipStateChanged(int result) {
        }

        default void onProductsChanged() {
            onPageReload();
            onGoodsRefresh();
        }

        default void onPageReload() {
        }

        default void onGoodsRefresh() {
        }

        default void onAccountChanged(boolean loggedIn, boolean restored) {
            onAccountAction(loggedIn, restored);
            onRestoreCompleted(loggedIn, restored);
        }

        default void onAccountAction(boolean ready, boolean free) {
        }

        default void onRestoreCompleted(boolean restartApp, boolean fromVouchers) {
        }
    }
}
