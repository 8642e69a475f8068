/*
 * Builds the parameter map for one video play and logs it as a Video_Play_V5 event through
 * CommunityUsageReporter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public final class PlayTracker {

    public static void trackPlay(boolean isAutoPlay, int source, String videoId, int uploadTime, long watchTime, String followStatus, String traceId, String userSubId, String moveId)  {

        String from = ActionMapper.mapFrom(source, videoId);
        String mode = isAutoPlay ? "auto" : "manual";
        String duration = CommunityUsageReporter.durationLabel(uploadTime);

        HashMap<String, String> params = new HashMap<>();
        params.put("from", from);
        params.put("mode", mode);
        params.put("duration", duration);
        // Stores the raw number as text next to the bucketed label under duration; for uploadTime
        // 30 the value is "30".
        params.put("video duration", "" + uploadTime);
        params.put("play duration", "" + watchTime);
        params.put("follow_status", followStatus);
        // modesc is added only when traceId is non-empty, so a null or empty traceId leaves the
        // key out.
        if (!TextUtils.isEmpty(traceId)) {
            params.put("modesc", traceId);
        }
        // trace_id receives userSubId, not traceId.
        params.put("trace_id", userSubId);
        params.put("VideoId", moveId);

        Map<String, String> agile = new HashMap<>();
        agile.put("from", from);
        agile.put("mode", mode);
        agile.put("duration", duration);
        agile.put("follow_status", followStatus);

        CommunityUsageReporter.logEvent("Video_Play_V5", params);
    }
}
