/*
 * Sets an accessibility event's content change types on API 19 and later; on older versions it
 * does nothing.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityUtils {
	public static void setChangeTypes(AccessibilityEvent event, int changeTypes) {
		if(Build.VERSION.SDK_INT >= 19) {
			event.setContentChangeTypes(changeTypes);
		}

		return;
	}
}
