/*
 * ContextHost that reports nothing: null context and title, false for every flag, and logging
 * calls that discard their input. HostManager wraps it until a real host is registered.
 */
package unnamed;

import android.content.Context;

public final class NullContextHost implements DefaultHost {
	@Override
	public final Context getContext() {
		return null;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final boolean isOffline() {
		return false;
	}

	@Override
	public final void logMessage(String message) {
	}


	@Override
	public final void logError(Throwable error) {
	}

	@Override
	public final boolean isReady() {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

}
