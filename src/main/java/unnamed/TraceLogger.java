/*
 * Adds a custom message to the shared lifecycle queue, skipping null or empty text.
 */
package unnamed;

import android.text.TextUtils;

public final class TraceLogger {
	public static void log(String message) {
		if (ActivityLifecycleLogger.messages != null && !TextUtils.isEmpty(message)) {
			ActivityLifecycleLogger.messages.offer(message);
		}
	}
}
