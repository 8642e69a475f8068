/*
 * Static slot for the Application; getInstance returns whatever was last assigned, or null if
 * nothing was.
 */
package unnamed;

import android.app.Application;

public final class AppHolder {
	public static Application application;

	public static Application getInstance() {
		return application;
	}
}
