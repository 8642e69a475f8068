package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A reward ad show asked for before its screen was ready; it runs once the fragment resumes.
 */
public final class PendingAdShow {
	public static volatile boolean pending;

	public static void show() {
		AdViewHelper.getInstance().show("pending");
	}

	/** Shows the pending ad when the fragment resumes, then stops listening. */
	public static final class LifecycleTrigger implements DefaultLifecycleObserver {
		private final Fragment fragment;

		public LifecycleTrigger(Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResume(@NonNull LifecycleOwner owner) {
			owner.getLifecycle().removeObserver(this);
			AdViewHelper.getInstance().setActivity(fragment.getActivity());
			show();
		}
	}
}
