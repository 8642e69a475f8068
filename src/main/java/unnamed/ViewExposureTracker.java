/*
 * Decides when list items report exposure. reportExposure forwards to the item view's own
 * reporting method only when the view is fully visible within the given rect. The shared singleton
 * records the last report time for each unit name so that shouldReport can refuse repeats. Callers
 * pair shouldReport with markReported, since checking records nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

public final class ViewExposureTracker {

    private static ViewExposureTracker reportTimesMapSingleton;

    private HashMap<String, Long> reportTimes = new HashMap<>();

    private ViewExposureTracker() {
    }

    /**
     * Creates the instance on first call and returns the same one after that; the report times
     * live in that instance.
     */
    public static ViewExposureTracker getInstance() {
        if (reportTimesMapSingleton == null) {
            reportTimesMapSingleton = new ViewExposureTracker();
        }

        return reportTimesMapSingleton;
    }

    public static void reportExposure(View itemView, Rect rect, int position) {
        float visibilityPercentage = ViewUtil.getVisibleRatio(itemView, rect);
        // Only a ratio of 1.0 or more dispatches, so a partly visible item reports nothing; views
        // of other types are ignored.
        if (visibilityPercentage >= 1.0f) {
            if (itemView instanceof BannerItemView) {
                ((BannerItemView) itemView).reportCurrentBanner();
            } else if (itemView instanceof SingleBannerItemView) {
                ((SingleBannerItemView) itemView).reportBannerShown();
            } else if (itemView instanceof PictureGroupItemView) {
                ((PictureGroupItemView) itemView).reportVisibleItems();
            } else if (itemView instanceof MediaItemView) {
                ((MediaItemView) itemView).reportItemExposure(position);
            } else if (itemView instanceof CustomMediaItemView) {
                ((CustomMediaItemView) itemView).reportExposure(position);
            } else if (itemView instanceof ActivityListItemView) {
                ((ActivityListItemView) itemView).onItemExposed(position);
            }
        }
    }

    /**
     * 在60秒内不能重复上报同一个位置的模块
     */
    public final boolean shouldReport(String unitName) {
        if (TextUtils.isEmpty(unitName)) {
            return false;
        }

        if (!reportTimes.containsKey(unitName)) {
            return true;
        }

        // The comparison is strictly greater than 60000 ms. A unit marked at time t still returns
        // false when checked at t + 60000 and returns true at t + 60001.
        long reportInterval = System.currentTimeMillis() - reportTimes.get(unitName);
        return reportInterval > 60 * 1000;
    }

    /**
     * Records the current time for the unit, replacing any earlier time. An empty name is stored
     * too, though shouldReport always rejects it.
     */
    public final void markReported(String unitName) {
        reportTimes.put(unitName, System.currentTimeMillis());
    }
}
