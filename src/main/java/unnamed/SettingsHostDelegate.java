/*
 * Forwards every SettingsHost call unchanged to the host passed to the constructor and returns its
 * result; the methods are final, so subclasses may add members but cannot alter the forwarding.
 */
package unnamed;

import android.content.Context;

public class SettingsHostDelegate implements SettingsHost {
	/**
	 * Set once and never replaced; a null delegate makes each call throw NullPointerException.
	 */
	private final SettingsHost delegate;

	public SettingsHostDelegate(SettingsHost delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Context getContext() {
		return delegate.getContext();
	}

	@Override
	public final boolean isOffline() {
		return delegate.isOffline();
	}

	@Override
	public final void logMessage(String message) {
		delegate.logMessage(message);
	}

	@Override
	public final void putString(String key, String value) {
		// Writes pass straight through, so getValue reflects them only as far as the delegate
		// stores them.
		delegate.putString(key, value);
	}

	@Override
	public final void logError(Throwable error) {
		delegate.logError(error);
	}

	@Override
	public final boolean setFlag(boolean flag) {
		return delegate.setFlag(flag);
	}

	@Override
	public final String getValue(String key) {
		return delegate.getValue(key);
	}

	@Override
	public final String getRegion() {
		return delegate.getRegion();
	}

	@Override
	public final boolean isEnabled() {
		return delegate.isEnabled();
	}

	@Override
	public final String getVersion() {
		return delegate.getVersion();
	}
}
