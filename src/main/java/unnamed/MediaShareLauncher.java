/*
 * Passes an activity, a source label, an id or name and a base link straight to
 * MediaSource.reportInstallSimple.
 */
package unnamed;

import android.app.Activity;

import com.selvanex.mobile.platform.mediasource.MediaSource;

public final class MediaShareLauncher {

    public static final MediaShareLauncher INSTANCE = new MediaShareLauncher();

    private MediaShareLauncher() {
    }

    public static void openShareLink(Activity act, String from, String idOrName, String baseLink) {
        MediaSource.reportInstallSimple(act, from, idOrName, baseLink);
    }
}
