/*
 * Static publishing helpers: toggling the save-video flag bits, matching title hashtags to running
 * activities, renaming cover paths, and extracting tags from a description.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.community.video.model.XYActivityInfoMgr;

import java.util.List;

public final class PublishUtils {

    /**
     * Sets one bit and clears the other. Example: 0x20 with true gives 0x200; 0x200 with false
     * gives 0x20. Other bits are kept.
     */
    public static int updateFlags(int originFlags, boolean allowSaveVideo) {
        if (allowSaveVideo) {
            // set 0x200 and clear 0x20
            return (originFlags | 0x200) & ~0x20;
        }
        return (originFlags & ~0x200) | 0x20;
    }

    public static String getActivityIdByTitle(Context context, String title) {
        String ret = null;
        // title must be non-null. "#abc#xyz" splits into "", "abc" and "xyz", and empty parts are
        // skipped. Each part is compared with every ongoing activity title after '#' is removed,
        // so "#abc#" matches "abc". The first match in part order wins, and null means no match.
        String[] list = title.split("#");
        List<XYActivityInfoMgr.XYActivityInfo> activityList = XYActivityInfoMgr.getInstance().getGoingActivityList(context);
        for (String l : list) {
            if (TextUtils.isEmpty(l)) {
                continue;
            }
            for (XYActivityInfoMgr.XYActivityInfo info : activityList) {
                if (TextUtils.isEmpty(info.strTitle)) {
                    continue;
                }
                String actTitle = info.strTitle.replace("#", "");
                if (TextUtils.isEmpty(actTitle)) {
                    continue;
                }
                if (l.equals(actTitle)) {
                    ret = info.strActivityID;
                    DebugLogger.verbose("info.strActivityId: " + ret);
                    return ret;
                }
            }
        }
        return ret;
    }

    /**
     * Every "_cover_" becomes "_big_thumb_<current millis>_", e.g. "a_cover_1.jpg" becomes
     * "a_big_thumb_1700_1.jpg" when millis is 1700; a path without "_cover_" is returned
     * unchanged.
     */
    public static String replaceCoverWithBigThumb(String path) {
        return path.replace(
                "_cover_",
                "_big_thumb_" + System.currentTimeMillis() + "_"
        );
    }

    // get tags from description
    public static String joinTags(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return "";
        }
        List<String> splitList = HtmlStripper.splitTags(desc, true);
        if (splitList == null) {
            return "";
        }
        StringBuilder temp = new StringBuilder();
        // Every tag, including the last, is followed by a comma: ["a","b"] gives "a,b,".
        for (String ss : splitList) {
            temp.append(ss).append(",");
        }
        DebugLogger.info("tag=" + temp.toString());
        return temp.toString();
    }

    public static boolean hasEnoughTags(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            List<String> tags = HtmlStripper.splitTags(desc, false);
            // Tags are split with the second argument false here, unlike joinTags; at least four
            // tags are needed.
            return tags != null && tags.size() >= 4;
        }
        return false;
    }
}
