package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.lang.ref.WeakReference;

/**
 * The reward ad behind RewardAdManager: sets up the ad SDK once, loads the rewarded ad for the
 * activity in front and shows it there. Rewards go through RewardAdManager.grantReward.
 */
public final class AdViewHelper {
	private static final AdViewHelper INSTANCE = new AdViewHelper();
	private static int styleId;
	/** True once the ad SDK has been set up. */
	public volatile boolean loaded;
	boolean active = true;
	boolean foreground;
	private WeakReference<Activity> activityRef = new WeakReference<>(null);

	public interface Callback {
		void onResult(boolean loaded);
	}

	public static AdViewHelper getInstance() {
		return INSTANCE;
	}

	/** The look of the next ad page. */
	public static void applyStyle(int themeId) {
		styleId = themeId;
	}

	public static int getStyle() {
		return styleId;
	}

	public void setActivity(Context context) {
		if (context instanceof Activity) {
			activityRef = new WeakReference<>((Activity) context);
		}
	}

	public Activity getActivity() {
		return activityRef.get();
	}

	public boolean isReady() {
		return RewardedAdManager.instance.isLoaded();
	}

	public boolean isLoading() {
		return RewardedAdManager.instance.loading;
	}

	/** Starts a load unless ads are off; callback (may be null) hears the outcome. */
	public void load(Context context, Callback callback) {
		setActivity(context);
		Activity activity = getActivity();
		if (activity == null || !active || !AdToggle.Holder.getInstance().enabled) {
			if (callback != null) {
				callback.onResult(false);
			}
			return;
		}
		boolean started = RewardedAdManager.instance.loadAd(activity, new RewardedAdManager.AdLoadListener() {
			@Override
			public void onLoaded() {
				if (callback != null) {
					callback.onResult(true);
				}
			}

			@Override
			public void onLoadFailed() {
				if (callback != null) {
					callback.onResult(false);
				}
			}
		});
		if (!started && callback != null) {
			callback.onResult(isReady());
		}
	}

	/** Shows the loaded ad in the activity in front; false when there is none to show. */
	public boolean show(final String from) {
		Activity activity = getActivity();
		if (activity == null || !isReady()) {
			return false;
		}
		RewardAdManager.getAdManager().onAdShown();
		RewardedAdManager.instance.show(activity, new RewardedAdDialog.RewardCallback() {
			@Override
			public void onRewarded() {
				RewardAdManager.getAdManager().grantReward(from);
				RewardAdManager.getAdManager().onAdClosed();
			}

			@Override
			public void onUserCanceled() {
				RewardAdManager.getAdManager().onAdClosed();
			}

			@Override
			public void onLoadFailed() {
				RewardAdManager.getAdManager().onAdClosed();
			}
		});
		return true;
	}

	/** Sets up the ad SDK with the host's context. */
	public static final class InitTask implements Runnable {
		private final AdViewHelper helper;

		public InitTask(AdViewHelper helper) {
			this.helper = helper;
		}

		@Override
		public void run() {
			Context context = HostManager.getInstance().getContext();
			if (context != null) {
				MobileAds.initialize(context, status -> { });
				helper.loaded = true;
			}
		}
	}
}
