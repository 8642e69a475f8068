/*
 * Singleton holding one AppLovin interstitial. loadAd creates the dialog and requests an ad for
 * the configured zone, storing it in loadedAd when the load listener delivers it. show renders
 * that stored ad if both it and the dialog exist, and returns whether it did. Loading happens only
 * when remote config enables AppLovin, the user is not premium and a zone id is set.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public final class InterstitialAdManager {

    public static final InterstitialAdManager instance = new InterstitialAdManager();

    private AppLovinInterstitialAdDialog dialog;
    /**
     * Null until a load succeeds, and reset to null when a load fails; each loadAd call also
     * replaces the dialog.
     */
    private AppLovinAd loadedAd = null;

    public void loadAd(Activity context) {
        try {
            if (RemoteConfig.getInstance().getBoolean("applovin_enable", false)
                    && !AppConfig.getInstance().isPremiumUser()
                    && !TextUtils.isEmpty(AppConfig.getInstance().getZoneId())) {
                dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
                // The display callbacks are empty, so showing or hiding the ad changes no state
                // here.
                dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                    }
                });
                AppLovinSdk.getInstance(context).getAdService().loadNextAdForZoneId(AppConfig.getInstance().getZoneId(), new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        // The error code is logged under this tag, and loadedAd is cleared so show
                        // returns false until a later load succeeds.
                        Log.e("AppLovinInterHelper", "failedToReceiveAd: " + errorCode);
                        loadedAd = null;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean show() {
        // Passes when AppLovin is enabled in remote config or the user is premium; a display then
        // also needs both a stored ad and a dialog.
        if (RemoteConfig.getInstance().getBoolean("applovin_enable", false)
                || AppConfig.getInstance().isPremiumUser()) {

            if (loadedAd != null && dialog != null) {
                dialog.showAndRender(loadedAd);
                return true;
            }
        }
        return false;
    }
}
