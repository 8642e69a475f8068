/*
 * Every public method except durationLabel hands its own name and its arguments to event, which
 * builds a map of strings. None of these methods keeps or returns that map. durationLabel instead
 * turns a length in seconds into a label. The class holds no state, so the methods may be called
 * in any order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Community usage events (follow, share, feed, publish, search ...). Like the app's other
 * reporters, each method builds the event's parameter map; the events are not sent anywhere.
 */
public final class CommunityUsageReporter {

    /**
     * The event name is stored under the key event and each value under p plus its index, as
     * String.valueOf renders it. For example, event("share", 3, null) gives {event=share, p0=3,
     * p1=null}, where the last value is the text null. A null or empty values array leaves only
     * the event key, and the p keys can never clash with it.
     */
    private static Map<String, String> event(String name, Object... values) {
        Map<String, String> params = new HashMap<>();
        params.put("event", name);
        // The null test comes first in the condition, so a caller that passes a null array, as
        // report((Object[]) null) does, gets no exception.
        for (int i = 0; values != null && i < values.length; i++) {
            params.put("p" + i, String.valueOf(values[i]));
        }
        return params;
    }

    /** Bucket for a video duration in seconds, as shown in play reports. */
    public static String durationLabel(int seconds) {
        // Each upper bound is inclusive and the first match wins. So 15 gives 0-15s, 16 gives
        // 15-30s, 60 gives 30-60s, both 61 and 180 give 1-3min, and 181 gives >3min. Zero and
        // negative lengths also fall in 0-15s.
        if (seconds <= 15) {
            return "0-15s";
        } else if (seconds <= 30) {
            return "15-30s";
        } else if (seconds <= 60) {
            return "30-60s";
        } else if (seconds <= 180) {
            return "1-3min";
        }
        // Every length above 180 seconds, up to Integer.MAX_VALUE, ends here.
        return ">3min";
    }

    /**
     * CommunityStatsReporter routes its detail_ events through here. For those events the first
     * value is the detail name, and the event key reads logEvent.
     */
    public static void logEvent(Object... values) {
        event("logEvent", values);
    }

    public static void onMoreClick(Object... values) {
        event("onMoreClick", values);
    }

    public static void onShareItemClick(Object... values) {
        event("onShareItemClick", values);
    }

    /**
     * recordAction and reportAction further down use different event names, so their maps differ
     * only in the event key.
     */
    public static void recordAction(Object... values) {
        event("recordAction", values);
    }

    public static void recordChatClick(Object... values) {
        event("recordChatClick", values);
    }

    public static void recordDescEditClick(Object... values) {
        event("recordDescEditClick", values);
    }

    public static void recordDescLinkClick(Object... values) {
        event("recordDescLinkClick", values);
    }

    public static void recordExposure(Object... values) {
        event("recordExposure", values);
    }

    public static void recordFollowClick(Object... values) {
        event("recordFollowClick", values);
    }

    public static void recordLike(Object... values) {
        event("recordLike", values);
    }

    /**
     * recordShare, recordShareChannel, reportShare and the other share methods each write their
     * own event name, and nothing groups them together.
     */
    public static void recordShare(Object... values) {
        event("recordShare", values);
    }

    public static void recordShareChannel(Object... values) {
        event("recordShareChannel", values);
    }

    public static void recordUserClick(Object... values) {
        event("recordUserClick", values);
    }

    public static void recordUserPageEnter(Object... values) {
        event("recordUserPageEnter", values);
    }

    public static void recordVideoShow(Object... values) {
        event("recordVideoShow", values);
    }

    /**
     * Called with no arguments, report builds a map that holds only the event key.
     */
    public static void report(Object... values) {
        event("report", values);
    }

    public static void reportAction(Object... values) {
        event("reportAction", values);
    }

    public static void reportAtUserChooserEvent(Object... values) {
        event("reportAtUserChooserEvent", values);
    }

    public static void reportBannerClick(Object... values) {
        event("reportBannerClick", values);
    }

    public static void reportChatEntry(Object... values) {
        event("reportChatEntry", values);
    }

    public static void reportClick(Object... values) {
        event("reportClick", values);
    }

    public static void reportDone(Object... values) {
        event("reportDone", values);
    }

    public static void reportEntryClick(Object... values) {
        event("reportEntryClick", values);
    }

    /**
     * reportEvent has no event name of its own. Whatever the caller passes first lands in p0,
     * under the event key reportEvent.
     */
    public static void reportEvent(Object... values) {
        event("reportEvent", values);
    }

    public static void reportExit(Object... values) {
        event("reportExit", values);
    }

    public static void reportExportBack(Object... values) {
        event("reportExportBack", values);
    }

    public static void reportFeed(Object... values) {
        event("reportFeed", values);
    }

    public static void reportFeedClick(Object... values) {
        event("reportFeedClick", values);
    }

    public static void reportFollow(Object... values) {
        event("reportFollow", values);
    }

    public static void reportFollowAction(Object... values) {
        event("reportFollowAction", values);
    }

    public static void reportFollowChange(Object... values) {
        event("reportFollowChange", values);
    }

    public static void reportFollowEvent(Object... values) {
        event("reportFollowEvent", values);
    }

    public static void reportItemClick(Object... values) {
        event("reportItemClick", values);
    }

    /**
     * reportLikeAction and recordLike stay separate from CommunityStatsReporter.reportLike, whose
     * map is keyed logEvent.
     */
    public static void reportLikeAction(Object... values) {
        event("reportLikeAction", values);
    }

    public static void reportLoadMore(Object... values) {
        event("reportLoadMore", values);
    }

    public static void reportMention(Object... values) {
        event("reportMention", values);
    }

    public static void reportPage(Object... values) {
        event("reportPage", values);
    }

    public static void reportPageShow(Object... values) {
        event("reportPageShow", values);
    }

    public static void reportPlay(Object... values) {
        event("reportPlay", values);
    }

    public static void reportPosition(Object... values) {
        event("reportPosition", values);
    }

    public static void reportPublishClick(Object... values) {
        event("reportPublishClick", values);
    }

    public static void reportPublishEvent(Object... values) {
        event("reportPublishEvent", values);
    }

    public static void reportScrollTop(Object... values) {
        event("reportScrollTop", values);
    }

    public static void reportShare(Object... values) {
        event("reportShare", values);
    }

    public static void reportShareChannel(Object... values) {
        event("reportShareChannel", values);
    }

    /**
     * This is a different event from CommunityStatsReporter.reportShareClick, which goes through
     * logEvent with detail_share_click in p0.
     */
    public static void reportShareClick(Object... values) {
        event("reportShareClick", values);
    }

    public static void reportShareDetail(Object... values) {
        event("reportShareDetail", values);
    }

    /**
     * The same split holds for CommunityStatsReporter.reportShareResult, which is keyed logEvent
     * with detail_share_result in p0.
     */
    public static void reportShareResult(Object... values) {
        event("reportShareResult", values);
    }

    public static void reportShareSource(Object... values) {
        event("reportShareSource", values);
    }

    public static void reportShareStart(Object... values) {
        event("reportShareStart", values);
    }

    public static void reportShareTarget(Object... values) {
        event("reportShareTarget", values);
    }

    /**
     * As in every method here, the event string is the method name itself. Renaming a method
     * without changing its string would make the two disagree.
     */
    public static void reportSnapchatShareClick(Object... values) {
        event("reportSnapchatShareClick", values);
    }

    public static void reportSource(Object... values) {
        event("reportSource", values);
    }

    public static void reportTagClick(Object... values) {
        event("reportTagClick", values);
    }

    public static void reportTagUserPage(Object... values) {
        event("reportTagUserPage", values);
    }

    public static void reportTemplateShare(Object... values) {
        event("reportTemplateShare", values);
    }

    public static void reportTopicCancel(Object... values) {
        event("reportTopicCancel", values);
    }

    public static void reportUserEnter(Object... values) {
        event("reportUserEnter", values);
    }

    public static void reportVideoAction(Object... values) {
        event("reportVideoAction", values);
    }

    public static void reportVideoClick(Object... values) {
        event("reportVideoClick", values);
    }

    public static void trackShare(Object... values) {
        event("trackShare", values);
    }

    /**
     * trackView, like trackShare and every other event method here, builds its map and then drops
     * it.
     */
    public static void trackView(Object... values) {
        event("trackView", values);
    }
}
