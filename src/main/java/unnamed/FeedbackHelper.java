/*
 * Static feedback state and helpers shared across screens. setParams stores category, title,
 * content and page source for later readers, release clears the cache, and openDetailById opens
 * one feedback thread directly. hasNewFlags reports whether the default shared preferences hold at
 * least one parsable id under the new-flag key. That key stores ids as slash-separated numbers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackHelper {
    public static String category;
    public static String issueTitle;
    public static String issueContent;
    public static String pageSource;
    public static FeedbackCache feedbackCache;
    /** The app's id at the feedback server and the keys of its screenshot uploads. */
    public static String appId;
    public static String uploadAppKey;
    public static String uploadKey;

    public static void openDetailById(Activity activity, long id) {
        // Passes -1 as both position and request code, 0 as time and null content. A negative
        // request code means startActivityForResult expects no result.
        FeedbackNavigator.openFeedbackDetail(activity, -1, id, 0, null, -1);
    }

    public static void setParams(String category, String issueTitle, String issueContent, String pageSource) {
        FeedbackHelper.category = category;
        FeedbackHelper.issueTitle = issueTitle;
        FeedbackHelper.issueContent = issueContent;
        FeedbackHelper.pageSource = pageSource;
    }

    /** Drops what the feedback screens kept for this process. */
    public static void release() {
        feedbackCache = null;
    }

    public static boolean hasNewFlags(Context application) {
        List<Long> ids = loadNewFlagIds(application);
        return ids.size() > 0;
    }

    private static List<Long> loadNewFlagIds(Context application) {
        List<Long> ids = new ArrayList<>();
        if (application == null) {
            return ids;
        }

        String str = PreferenceManager.getDefaultSharedPreferences(application).
                getString("key_feedback_new_flag_s", "");
        // For example, "12/34/" splits into "12" and "34", because trailing empty strings are
        // dropped. "" gives one empty piece, which is skipped below, and "/" gives an empty array.
        String[] split = str.split("/");
        if (split.length <= 0) {
            return ids;
        }

        // The try wraps the whole loop, so a non-numeric piece stops parsing and keeps only the
        // ids read before it; "5/x/7" yields [5].
        try {
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    ids.add(Long.parseLong(s));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

}
