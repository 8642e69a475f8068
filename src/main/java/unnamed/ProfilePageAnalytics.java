/*
 * Gives named entry points for the profile page's tracking events. Each method sends one fixed
 * event name to CommunityUsageReporter.logEvent and passes the caller's varargs through unchanged.
 * The class keeps no state, so these calls have no required order.
 */
package unnamed;

/**
 * Events of a user's profile page (tabs, counters, buttons); built like CommunityUsageReporter's.
 */
public final class ProfilePageAnalytics {
    /**
     * The values are forwarded as the same array. Their meaning and count are decided by logEvent,
     * not here.
     */
    public static void trackAvatarClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_avatar", values);
    }

    public static void trackChatClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_chat", values);
    }

    public static void trackFansClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_fans", values);
    }

    public static void trackFollowButtonClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_follow", values);
    }

    public static void trackFollowingClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_following", values);
    }

    public static void trackInsClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_ins", values);
    }

    public static void trackLikeCountClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_likes", values);
    }

    public static void trackLikedTabShow(Object... values) {
        CommunityUsageReporter.logEvent("profile_liked_tab", values);
    }

    public static void trackMoreClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_more", values);
    }

    /**
     * Changing a name string here changes the event sent for every caller of that method.
     */
    public static void trackPageShow(Object... values) {
        CommunityUsageReporter.logEvent("profile_show", values);
    }

    public static void trackShareClick(Object... values) {
        CommunityUsageReporter.logEvent("profile_share", values);
    }

    public static void trackWorksTabShow(Object... values) {
        CommunityUsageReporter.logEvent("profile_works_tab", values);
    }
}
