package unnamed;

import android.content.Context;
import android.database.StaleDataException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.selvanex.teldedex.module.ad.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Singleton; getAdController and getAdManager both return INSTANCE.
 */
public final class RewardAdManager implements AdController {
	private static final RewardAdManager INSTANCE = new RewardAdManager();

	@Override
	public final Observable3<View> loadAdAsync(final Fragment fragment) {
		AdLoadState loadState = AdLoadState.Holder.getInstance();
		final FragmentActivity activity = fragment.getActivity();
		if (!loadState.loadable) {
			return Observable3.error(new IllegalStateException("\u5f53\u524d\u4e0d\u53ef\u52a0\u8f7d\u5e7f\u544a"));
		}
		if (fragment.getLifecycle().getCurrentState() != Lifecycle.State.ahL && activity != null) {
			AdPositions.prepare(50);
			// Slot 50 is prepared first, because the provider list is checked right after.
			if (AdConfigStore.getProviders(50).isEmpty()) {
				return Observable3.error(new StaleDataException("\u6ca1\u6709\u5bf9\u5e94\u7684\u5e7f\u544a\u63d0\u4f9b\u5546"));
			}
			WeakReference<Fragment> weakReference = new WeakReference<>(fragment);
			// Cleared before the task is created, so further calls error until loadable is set
			// true again, as enableAdLoading does.
			loadState.loadable = false;
			Observable3 source = Observable3.create(
							new FragmentAdLoadTask(loadState, weakReference, fragment, activity));
			TimeUnit timeUnit = TimeUnit.SECONDS;
			TaskScheduler scheduler = MainThreadScheduler.get();
			NullChecks.requireNonNull(timeUnit, "timeUnit is null");
			NullChecks.requireNonNull(scheduler, "scheduler is null");
			// The load is wrapped in a seconds-based timed source on the main-thread scheduler.
			return AssemblyHooks.onAssembly(new TimedSource(source, timeUnit, scheduler));
		}
		return Observable3.error(new IllegalStateException("\u72b6\u6001\u9519\u8bef"));
	}

	@Override
	public final void resume() {
		AdViewHelper helper = AdViewHelper.getInstance();
		// Initialisation runs only while the helper has not loaded; SDK state is refreshed from
		// host readiness first.
		if (!helper.loaded) {
			AdSdkState.update(HostManager.getInstance().isReady());
			// Reads the shared bridge instance before submitting the task.
			InfoBridge bridge = InfoBridge.INSTANCE;
			InfoBridge.submit(new AdViewHelper.InitTask(helper));
		}

	}

	@Override
	public final void schedulePendingShow() {
		PendingAdShow.pending = true;
	}

	@Override
	public final void enableAdLoading() {
		AdLoadState.Holder.getInstance().loadable = true;
	}

	@Override
	public final void onAdShown() {
		INSTANCE.isAdReady();
		INSTANCE.isLoading();
	}

	@Override
	public final void onAdClosed() {
		INSTANCE.isAdReady();
		AdCloseHandler.handle();
	}

	@Override
	public final void onFragmentResumed(Fragment fragment) {
		AdPositions.prepare(30);
		// The flag is cleared before showing, so one schedulePendingShow yields at most one show.
		if (PendingAdShow.pending) {
			PendingAdShow.pending = false;
			// With no host attached yet, showing is deferred to a lifecycle observer on the
			// fragment.
			if (fragment.getHost() == null) {
				fragment.getLifecycle().a(new PendingAdShow.LifecycleTrigger(fragment));
			} else {
				PendingAdShow.show();
			}
		}
	}

	@Override
	public final void setDraftDialogSource(final String dialogName) {
		IapAdPrefs.getInstance();
		IapAdPrefs.putString("key_preferences_draft_dialog_source", dialogName);
	}

	@Override
	public final void setAdEnabled(final boolean isEnabled) {
		AdToggle.Holder.getInstance().enabled = isEnabled;
	}

	public static AdViewController getAdController() {
		return INSTANCE;
	}

	public static AdController getAdManager() {
		return INSTANCE;
	}


	@Override
	public final void applyStyle(int themeId) {
		AdViewHelper.getInstance();
		AdViewHelper.applyStyle(themeId);
	}


	@Override
	public final void loadAd(Context context, AdViewHelper.Callback callback) {
		AdViewHelper.getInstance().load(context, callback);
	}


	@Override
	public final void pause() {
		AdViewHelper.getInstance();
	}


	@Override
	public final boolean isLoading() {
		AdViewHelper.getInstance();
		return false;
	}


	@Override
	public final boolean isVisible() {
		AdViewHelper.getInstance();
		return true;
	}


	@Override
	public final void destroy() {
		AdViewHelper.getInstance();
	}


	@Override
	public final View getAdView() {
		AdViewHelper.getInstance();
		return null;
	}


	@Override
	public final boolean isAdReady() {
		AdViewHelper.getInstance();
		return false;
	}

	@Override
	public final void grantReward(String reason) {
		// Needs a host with a non-null context set through HostManager.setHost, or getString below
		// throws.
		Context applicationContext = HostManager.getInstance().getContext();
		Integer availableTime = IntegerConverter.toInteger(AdConfigStore.getValue(19, "availabletime"));
		// A null or zero availabletime falls back to 7: a configured 3 grants 3, while 0 grants 7.
		EncourageRewardManager.saveReward(reason,
			availableTime != null && availableTime.intValue() != 0 ? availableTime.intValue() : 7);
		ToastUtils.show(applicationContext,
			applicationContext.getString(R.string.xiaoying_str_reward_video_ad_to_congrats_get),
			0);
		// Posted last, after the reward is saved and the toast is shown.
		EventBus3.getDefault().post(new RewardGrantedEvent());
	}
}
