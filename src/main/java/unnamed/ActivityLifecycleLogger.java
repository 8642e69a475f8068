/*
 * Records activity lifecycle transitions as text in a static MessageQueue that TraceLogger also
 * writes to and that ExceptionMessageUtils appends to exception messages. Each recorded callback
 * offers the activity's simple class name, the event and an arrow, such as
 * "MainActivity-onResume->". Started, save-state and destroyed events record nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
	/**
	 * Static and not final, so other classes read and write it directly, and every shown use
	 * checks it for null first.
	 */
	static MessageQueue messages = new MessageQueue();

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		if (activity == null || messages == null) {
			return;
		}
		messages.offer(activity.getClass().getSimpleName() + "-onCreate" + "->");
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		if (activity == null || messages == null) {
			return;
		}
		messages.offer(activity.getClass().getSimpleName() + "-onResume" + "->");
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		if (activity == null || messages == null) {
			return;
		}
		messages.offer(activity.getClass().getSimpleName() + "-onPause" + "->");
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		if (activity == null || messages == null) {
			return;
		}
		messages.offer(activity.getClass().getSimpleName() + "-onStop" + "->");
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}
}
