/*
 * Collects editor tool-usage fields into string maps: one holds a tool name and where it was used
 * from, the other holds video size, background and aspect ratio.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Builds tool-usage event parameters for the editor's secondary operations.
 */
public final class ToolEventReporter {

    public static void sendToolEvent(String tool, String from) {
        HashMap<String, String> map = new HashMap<>();
        map.put("tools", tool);
        map.put("from", from);

        AppContextProvider.getContext();

    }

    public static void sendVideoEvent(String videoSize, String bg, String aspectRatio) {
        HashMap<String, String> map = new HashMap<>();
        // Empty or null values are left out, and the aspect ratio is stored under the "category"
        // key.
        if (!TextUtils.isEmpty(videoSize)) {
            map.put("video_size", videoSize);
        }
        if (!TextUtils.isEmpty(bg)) {
            map.put("BG", bg);
        }
        if (!TextUtils.isEmpty(aspectRatio)) {
            map.put("category", aspectRatio);
        }

        AppContextProvider.getContext();

    }
}
