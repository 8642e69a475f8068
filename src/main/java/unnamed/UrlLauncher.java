package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web address in the device's browser, from any context.
 */
public final class UrlLauncher {

    private UrlLauncher() {
    }

    public static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextProvider.getInstance().startActivity(intent);
    }
}
