package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads the reward ad for a fragment and emits the fragment's view once it is ready to show;
 * loading is allowed again when the task ends.
 */
public final class FragmentAdLoadTask implements ObservableOnSubscribe<View> {
	private final AdLoadState loadState;
	private final WeakReference<Fragment> fragmentRef;
	private final FragmentActivity activity;

	public FragmentAdLoadTask(AdLoadState loadState, WeakReference<Fragment> fragmentRef, Fragment fragment,
			FragmentActivity activity) {
		this.loadState = loadState;
		this.fragmentRef = fragmentRef;
		this.activity = activity;
	}

	@Override
	public void subscribe(final ObservableEmitter<View> emitter) {
		AdViewHelper.getInstance().load(activity, loaded -> {
			loadState.loadable = true;
			Fragment fragment = fragmentRef.get();
			if (emitter.isDisposed()) {
				return;
			}
			if (loaded && fragment != null && fragment.getView() != null) {
				emitter.onNext(fragment.getView());
				emitter.onComplete();
			} else {
				emitter.onError(new IllegalStateException("no reward ad"));
			}
		});
	}
}
