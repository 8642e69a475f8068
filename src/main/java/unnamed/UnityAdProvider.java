/*
 * Singleton Unity Ads client. initialize starts the SDK once per process when online and not
 * premium. Both show methods check readiness and premium status immediately but post the actual
 * show to a static Handler, so true means a show was queued.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.selvanex.teldedex.YuMeApplication;

public final class UnityAdProvider implements AdNetworkClient {
    public static final AdNetworkClient instance = new UnityAdProvider();
    /**
     * Created during class initialization, so the first use of this class must be on a thread with
     * a Looper; shows run on that thread.
     */
    private static final Handler handler = new Handler();

    private UnityAdProvider() {
    }

    @Override
    public void initialize() {
        if ((AppSystemUtils.isNetworkAvailable(YuMeApplication.arH()))) {
            // The third argument turns Unity test mode off.
            if ((!UnityAds.isInitialized()) && (!AppConfig.getInstance().isPremium())) {
                UnityAds.initialize(YuMeApplication.arH(), AppConfig.getInstance().getGameId(), false);
            }
        }
    }

    @Override
    public boolean isReady(final String placement) {
        return UnityAds.isReady(placement);
    }

    @Override
    public boolean show(final Activity activity) {
        if ((UnityAds.isReady()) && (!AppConfig.getInstance().isPremium())) {
            handler.post(() -> showAdNow(activity));
            return true;
        }
        return false;
    }

    private static void showAdNow(Activity currentActivity) {
        UnityAds.show(currentActivity);
    }

    @Override
    public boolean showPlacement(final Activity activity, final String placement) {
        if ((isReady(placement) && (!AppConfig.getInstance().isPremium()))) {
            handler.post(() -> showPlacementNow(activity, placement));
            return true;
        }
        return false;
    }

    private static void showPlacementNow(final Activity activity, final String placement) {
        UnityAds.show(activity, placement);
    }
}
