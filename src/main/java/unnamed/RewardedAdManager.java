/*
 * Singleton around one AdMob rewarded ad. loadAd starts a single load when no ad is held and none
 * is in flight, and only when the IT_REWARDED placement is active and names the admob network; the
 * listener hears the outcome. show hands the held ad to the SDK with a callback. The reward hook
 * sets rewarded, and the dismiss handler reports onRewarded or onUserCanceled from that flag. The
 * held ad is dropped once it starts showing, so each ad shows at most once and another loadAd is
 * needed before the next show.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.galtafen.framework.config.ConfigPlacementModel;

public final class RewardedAdManager {


    public interface AdLoadListener {
        void onLoaded();
        void onLoadFailed();
    }

    public static final RewardedAdManager instance = new RewardedAdManager();

    /**
     * Set when a load succeeds; cleared when a load fails or once the ad starts showing.
     */
    RewardedAd rewardedAd;
    /**
     * Set by the reward hook during a show, then read and reset when the ad is dismissed.
     */
    boolean rewarded = false;
    /**
     * Callback of the pending show. The full-screen handlers copy it, set it to null, and then
     * call the copy.
     */
    RewardedAdDialog.RewardCallback callback;
    /**
     * True from the load request until either load callback runs; it blocks overlapping loads.
     */
    boolean loading = false;

    public boolean loadAd(Activity context, AdLoadListener listener) {
        try {
            // A call made while an ad is held or still loading returns false and starts nothing.
            if (rewardedAd == null && !loading) {
                ConfigPlacementModel placement = ConfigManager.getInstance().getPlacement("IT_REWARDED");
                String netProviderName = placement.getAn();
                boolean shouldLoad;
                // The network name must equal "admob". For example, an active placement naming
                // another network loads nothing and returns false.
                if (placement.isActive() && AdProvider.admob.key.equals(netProviderName)) {
                    shouldLoad = true;
                } else {
                    AppConfig.getInstance();
                    shouldLoad = false;
                }

                if (shouldLoad) {
                    // Clears any reward flag left from an earlier show so it cannot carry over to
                    // this ad.
                    rewarded = false;

                    RewardedAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            rewardedAd = null;
                            loading = false;
                            // callback is set by show() and cleared when that show ends, so it
                            // is null when no show is pending; listener is the one from this load.
                            if (callback != null)  callback.onLoadFailed();
                            if(listener != null) listener.onLoadFailed(); // notify
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd1) {
                            loading = false;
                            rewardedAd = rewardedAd1;
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() { rewardedAd = null; }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Copying then clearing means a later show starts with no
                                    // stale callback.
                                    RewardedAdDialog.RewardCallback shown = callback;
                                    callback = null;
                                    if (shown != null) shown.onLoadFailed();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    RewardedAdDialog.RewardCallback shown = callback;
                                    callback = null;
                                    // For example, if the user watches to the reward, the hook
                                    // sets rewarded and dismissal calls onRewarded and resets the
                                    // flag; closing early calls onUserCanceled.
                                    if (rewarded) {
                                        rewarded = false;

                                        if (shown != null)
                                            shown.onRewarded();
                                    } else {
                                        if (shown != null)
                                            shown.onUserCanceled();
                                    }

                                }
                            });
                            if(listener != null) listener.onLoaded();
                        }

                    });

                     loading = true;

                    // true means a load was started, not that it succeeded; the result arrives
                    // through the listener.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a pending show's callback hears about the failure; the load listener is not
            // told.
            if (callback != null) callback.onLoadFailed();
        }
        return false;
    }

    public boolean isLoaded() {
        return rewardedAd != null;
    }

    public void show(final Activity context, final RewardedAdDialog.RewardCallback callback) {
        // Stored before showing so the full-screen handlers can reach it.
        this.callback = callback;
        if (rewardedAd != null) {
            this.rewardedAd.show(context, (RewardItem rewardItem) -> onUserEarnedReward(rewardItem));
        } else {
            // With nothing loaded, the caller gets onLoadFailed at once; callback must be non-null
            // here.
            this.callback = null;
            callback.onLoadFailed();
        }
    }

    /**
     * The reward item's contents are ignored; only the fact that a reward was earned counts.
     */
    private void onUserEarnedReward(RewardItem reward) {
        this.rewarded = true;
    }
}
