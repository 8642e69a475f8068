/*
 * Host-side services: context, title, connectivity and readiness flags, and message and error
 * logging.
 */
package unnamed;

import android.content.Context;

public interface ContextHost {

	Context getContext();

	String getTitle();

	boolean isOffline();

	void logMessage(String message);

	void logError(Throwable error);

	boolean isReady();

	boolean isEnabled();
}
