/*
 * Bare static slot for an Application, null until some caller assigns it.
 */
package unnamed;

import android.app.Application;

public final class ApplicationHolder {
	public static Application application;
}
