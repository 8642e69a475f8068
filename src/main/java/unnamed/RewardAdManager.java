/*
 * Single AdController whose view-level calls forward to the AdViewHelper singleton, while shared
 * flags live in static holders: AdLoadState gates fragment loads, PendingAdShow holds a deferred
 * show, AdToggle holds enablement. loadAdAsync locks further loads until enableAdLoading or clear;
 * a failed showAd(from) arms a show that the next onFragmentResumed consumes; grantReward stores a
 * reward, toasts and posts an EventBus event.
 */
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
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public final class RewardAdManager implements AdController {
	private static final RewardAdManager INSTANCE = new RewardAdManager();
	private static final long LOAD_TIMEOUT_SECONDS = 30;

	@Override
	public final Observable<View> loadAdAsync(final Fragment fragment) {
		AdLoadState loadState = AdLoadState.Holder.getInstance();
		final FragmentActivity activity = fragment.getActivity();
		// Checked first: while the lock is held, the call fails with IllegalStateException without
		// inspecting the fragment.
		if (!loadState.loadable) {
			return Observable.error(new IllegalStateException("\u5f53\u524d\u4e0d\u53ef\u52a0\u8f7d\u5e7f\u544a"));
		}
		// A destroyed fragment, or one whose getActivity is null, yields an IllegalStateException
		// instead of a load.
		if (fragment.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && activity != null) {
			AdPositions.prepare(50);
			if (AdConfigStore.getProviders(50).isEmpty()) {
				return Observable.error(new StaleDataException("\u6ca1\u6709\u5bf9\u5e94\u7684\u5e7f\u544a\u63d0\u4f9b\u5546"));
			}
			WeakReference<Fragment> weakReference = new WeakReference<>(fragment);
			// Cleared when the Observable is built, not when it is subscribed, so the lock holds
			// even if nobody subscribes; only enableAdLoading or clear reset it.
			loadState.loadable = false;
			Observable<View> source = Observable.create(
							new FragmentAdLoadTask(loadState, weakReference, fragment, activity));
			// If no item arrives within LOAD_TIMEOUT_SECONDS of subscription or of the previous
			// item, RxJava's timeout ends the stream with a TimeoutException, timed on the main
			// thread.
			TimeUnit timeUnit = TimeUnit.SECONDS;
			Scheduler scheduler = AndroidSchedulers.mainThread();
			ObjectHelper.requireNonNull(timeUnit, "timeUnit is null");
			ObjectHelper.requireNonNull(scheduler, "scheduler is null");
			// The load is wrapped in a seconds-based timeout on the main-thread scheduler.
			return source.timeout(LOAD_TIMEOUT_SECONDS, timeUnit, scheduler);
		}
		return Observable.error(new IllegalStateException("\u72b6\u6001\u9519\u8bef"));
	}

	@Override
	public final void resume() {
		AdViewHelper helper = AdViewHelper.getInstance();
		// Until the helper reports loaded, every resume refreshes the SDK state from the host's
		// readiness and queues another InitTask.
		if (!helper.loaded) {
			AdSdkState.update(HostManager.getInstance().isReady());
			// The SDK is set up off the calling thread.
			Schedulers.io().scheduleDirect(new AdViewHelper.InitTask(helper));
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
		// The flag is cleared before showing, so an armed show is tried once; if the fragment has
		// no host yet, the show waits on a lifecycle observer instead of running now.
		if (PendingAdShow.pending) {
			PendingAdShow.pending = false;
			if (fragment.getHost() == null) {
				fragment.getLifecycle().addObserver(new PendingAdShow.LifecycleTrigger(fragment));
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
		AdViewHelper.getInstance().active = false;
	}


	@Override
	public final boolean isLoading() {
		return AdViewHelper.getInstance().isLoading();
	}


	@Override
	public final boolean isVisible() {
		AdViewHelper.getInstance();
		return true;
	}


	@Override
	public final void destroy() {
		AdViewHelper.getInstance().setActivity(null);
	}


	@Override
	public final View getAdView() {
		AdViewHelper.getInstance();
		return null;
	}


	@Override
	public final boolean isAdReady() {
		return AdViewHelper.getInstance().isReady();
	}

	@Override
	public final void prepare() {
		AdPositions.prepare(19);
		resume();
	}

	@Override
	public final void loadAd() {
		AdViewHelper helper = AdViewHelper.getInstance();
		helper.load(helper.getActivity(), null);
	}

	@Override
	public final boolean showAd() {
		// Shows under the fixed tag "reward" and, unlike showAd(String), arms no pending show on
		// failure.
		return AdViewHelper.getInstance().show("reward");
	}

	@Override
	public final void onActivityFinish(int from) {
		// destroy and this method both just drop the helper's activity; the from argument is
		// unused.
		AdViewHelper.getInstance().setActivity(null);
	}

	@Override
	public final void setActive(boolean active) {
		AdViewHelper.getInstance().active = active;
	}

	@Override
	public final void setForeground(boolean foreground) {
		AdViewHelper.getInstance().foreground = foreground;
	}

	@Override
	public final void refresh() {
		if (!AdViewHelper.getInstance().isReady()) {
			preload();
		}
	}

	@Override
	public final void clear() {
		// Cancels any pending show and reopens the lock set by loadAdAsync.
		PendingAdShow.pending = false;
		enableAdLoading();
	}

	@Override
	public final void preload() {
		AdViewHelper helper = AdViewHelper.getInstance();
		// Skips when an ad is ready or a load is running, so repeated calls start at most one
		// load; loadAd() has no such guard.
		if (!helper.isReady() && !helper.isLoading()) {
			helper.load(helper.getActivity(), null);
		}
	}

	@Override
	public final void showAd(String from) {
		// Example: show("x") returns false, pending is set, and the next onFragmentResumed clears
		// it and calls PendingAdShow.show().
		if (!AdViewHelper.getInstance().show(from)) {
			schedulePendingShow();
		}
	}

	@Override
	public final void unlock(String resId) {
		grantReward(resId);
	}

	@Override
	public final void grantReward(String reason) {
		// Requires setHost to have supplied a host whose context is non-null, since getString is
		// called on it below.
		Context applicationContext = HostManager.getInstance().getContext();
		Integer availableTime = IntegerConverter.toInteger(AdConfigStore.getValue(19, "availabletime"));
		// The saved value is the availabletime config when it converts to a non-zero integer, else
		// 7: a config converting to 5 saves 5, one converting to null or 0 saves 7.
		EncourageRewardManager.saveReward(reason,
			availableTime != null && availableTime.intValue() != 0 ? availableTime.intValue() : 7);
		ToastUtils.show(applicationContext,
			applicationContext.getString(R.string.xiaoying_str_reward_video_ad_to_congrats_get),
			0);
		// Subscribers on the default EventBus are notified last, after saveReward has been called
		// and the toast requested.
		EventBus.getDefault().post(new RewardGrantedEvent());
	}
}
