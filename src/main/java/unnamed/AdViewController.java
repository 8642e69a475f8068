/*
 * Contract for driving an ad view: styling, loading with or without a callback, showing,
 * pause/resume/finish/destroy, and status queries; RewardAdManager fulfils it by forwarding to
 * AdViewHelper.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public interface AdViewController {
	void applyStyle(int themeId);

	void loadAd(Context context, AdViewHelper.Callback callback);

	void prepare();

	void loadAd();

	boolean showAd();

	void onActivityFinish(int from);

	void pause();

	void resume();

	boolean isLoading();

	boolean isVisible();

	void destroy();

	View getAdView();

	boolean isAdReady();
}
