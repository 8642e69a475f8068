/*
 * Ties an ironSource interstitial to the activity lifecycle. On start, if the remote flag
 * book_message_ad is on (default true), it registers an interstitial listener, requests an
 * interstitial for the app's ad unit id and prepares it. On stop, it shows one when the
 * interstitial manager reports an ad available. The show path reports each refusal or error
 * through the manager's listener instead of throwing, and both lifecycle callbacks do nothing for
 * a finishing activity.
 */
package unnamed;

import android.app.Activity;

import com.ironsource.mediationsdk.AdManager;
import com.ironsource.mediationsdk.ErrorInfo;
import com.ironsource.mediationsdk.ErrorInfoBuilder;
import com.ironsource.mediationsdk.InterstitialManager;
import com.ironsource.mediationsdk.SdkLogger;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class BookMessageAdController implements ActivityCallback {

    @Override
    public void onActivityStart(Activity targetActivity) {
        if (targetActivity.isFinishing()) {
            return;
        }
        if (RemoteConfig.getInstance().getBoolean("book_message_ad", true)) {
            // The listener is set before load, so load events for this request reach it.
            AdManager.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdClosed() {
                }

                @Override
                public void onInterstitialAdLoadFailed(final ErrorInfo errorInfo) {
                    new StringBuilder("onInterstitialAdLoadFailed: ").append(errorInfo.message);
                }

                @Override
                public void onInterstitialAdClicked() {
                }

                @Override
                public void onInterstitialAdOpened() {
                }

                @Override
                public void onInterstitialAdReady() {
                }

                @Override
                public void onInterstitialAdShowFailed(final ErrorInfo errorInfo) {
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }
            });
            // The ad unit id comes from AppConfig, the same value IrsHelper requires to be
            // non-empty.
            AdManager.load(targetActivity, AppConfig.getInstance().getAdUnitId(), AdManager.AdType.INTERSTITIAL);
            AdManager.prepare();
        }
    }

    @Override
    public boolean shouldIntercept(Activity activeActivity) {
        // Unlike the lifecycle callbacks, this accepts null and answers false.
        if ((activeActivity == null) || (activeActivity.isFinishing())) {
            return false;
        }
        return InterstitialManager.getInstance().isAvailable();
    }

    @Override
    public void onActivityStop(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // shouldIntercept repeats the finishing check and adds the availability test, so a show is
        // attempted only when an ad is available.
        if (shouldIntercept(activity)) {
            InterstitialManager manager = InterstitialManager.getInstance();
            manager.logger.log(SdkLogger.Tag.API, "showInterstitial()", 1);
            try {
                // In demand-only mode the regular show is refused with error code 510 and a logged
                // message.
                if (manager.demandOnlyMode) {
                    manager.logger.log(SdkLogger.Tag.API,
                            "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead", 3);
                    manager.listener.onInterstitialAdShowFailed(new ErrorInfo(510,
                            "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead"));
                    return;
                }
                if (!manager.isInterstitialInitialized()) {
                    manager.listener.onInterstitialAdShowFailed(ErrorInfoBuilder.build(
                            "showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                            "Interstitial"));
                    return;
                }
                // The default placement's name selects what is shown; a null placement is reported
                // as error 1020.
                InterstitialPlacement placement = manager.getDefaultPlacement();
                if (placement != null) {
                    manager.showInterstitial(placement.getPlacementName());
                    return;
                }
                manager.listener.onInterstitialAdShowFailed(
                        new ErrorInfo(1020, "showInterstitial error: empty default placement in response"));
            } catch (Exception e) {
                // Any exception is logged and converted into a show failure with code 510 and the
                // exception's message.
                manager.logger.logException(SdkLogger.Tag.API, "showInterstitial()", e);
                manager.listener.onInterstitialAdShowFailed(new ErrorInfo(510, e.getMessage()));
            }
        }
    }
}
