/*
 * Host-side settings services: context, connectivity, key-value reads and writes, a flag, region,
 * version and logging.
 */
package unnamed;

import android.content.Context;

public interface SettingsHost {

	Context getContext();

	boolean isOffline();

	void logMessage(String message);

	void putString(String key, String value);

	void logError(Throwable error);

	boolean setFlag(boolean flag);

	String getValue(String key);

	String getRegion();

	boolean isEnabled();

	String getVersion();

}
