package unnamed;

import android.content.Context;

/**
 * Reports how exports of one project end, with the entrance the project was made from.
 */
public final class ExportStatsHelper {
    private final String entrance;

    public ExportStatsHelper(Context context, String entrance) {
        this.entrance = entrance;
    }

    /** result: "succeed", "failed" or "cancel". */
    public void reportResult(String result, int exportType) {
        CommunityUsageReporter.logEvent("Export_Result", result, entrance, exportType);
    }
}
