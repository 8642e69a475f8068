package unnamed;

/**
 * Starts the analytics SDKs when run.
 */
public final class AnalyticsInitTask implements Runnable {
    @Override
    public void run() {
        UserBehaviorSdk.init(AppContextProvider.getContext());
    }
}
