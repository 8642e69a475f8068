/*
 * Maps a clicked list position to one of the resolved activities, points the held intent at that
 * activity's package and class, and starts it from the given activity. Positions outside the list
 * are ignored, so a stale or out-of-range click does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Starts the intent in the activity behind the picked chooser item.
 */
public final class ComponentLaunchListener implements BaseRecyclerAdapter.ItemClickListener {
    private final List<ResolveInfo> resolveInfos;
    private final Intent intent;
    private final Activity activity;

    public ComponentLaunchListener(List<ResolveInfo> resolveInfos, Intent intent, Activity activity) {
        this.resolveInfos = resolveInfos;
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= resolveInfos.size()) {
            return;
        }
        ResolveInfo info = resolveInfos.get(position);
        // This changes the same Intent object on every click, so its component always reflects the
        // most recent pick.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        activity.startActivity(intent);
    }
}
