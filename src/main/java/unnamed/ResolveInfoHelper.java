/*
 * Finds share targets for a video by asking the package manager which activities answer a send
 * intent of any video type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * The apps that take a shared video (ACTION_SEND of video/*).
 */
public final class ResolveInfoHelper {

    public interface ResolveCallback {
        void onResolved(ResolveInfo resolveInfo);
    }

    public static List<ResolveInfo> queryShareTargets(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // MATCH_DEFAULT_ONLY keeps only activities that accept implicit launches.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
