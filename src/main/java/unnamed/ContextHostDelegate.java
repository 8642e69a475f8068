/*
 * Forwards every ContextHost call unchanged to the host given at construction; HostManager extends
 * it to expose whichever host was registered.
 */
package unnamed;

import android.content.Context;

public class ContextHostDelegate implements ContextHost {
	/**
	 * Fixed for the object's lifetime; a null delegate makes every method throw
	 * NullPointerException.
	 */
	private final ContextHost delegate;
	public ContextHostDelegate(ContextHost delegate) {
		this.delegate = delegate;
	}

	/**
	 * Methods are final, so subclasses such as HostManager cannot change the forwarding.
	 */
	@Override
	public final Context getContext() {
		return delegate.getContext();
	}

	@Override
	public final String getTitle() {
		return delegate.getTitle();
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
	public final void logError(Throwable error) {
		delegate.logError(error);
	}

	@Override
	public final boolean isReady() {
		return delegate.isReady();
	}

	@Override
	public final boolean isEnabled() {
		return delegate.isEnabled();
	}
}
