/*
 * Names sign-in platforms and records events through CommunityUsageReporter.logEvent. Every
 * logging method passes its own method name as the event name, followed by the caller's values
 * unchanged, so the event name tells which method logged it. None of them checks, reorders or
 * counts the values.
 */
package unnamed;

/**
 * Login, account binding and template-use events; built like CommunityUsageReporter's. getLoginTag and
 * getSnsName name a sign-in platform for those events.
 */
public final class LoginTracker {
    /**
     * Only static members exist, so no instance is made.
     */
    private LoginTracker() {
    }

    /** The platform's name, e.g. "sns_28" for platform 28. */
    public static String getSnsName(int snsType) {
        // Only the number is used, so an unknown type such as 99 still yields "sns_99".
        return "sns_" + snsType;
    }

    public static String getLoginTag(int snsType) {
        // For example, type 28 gives "login_sns_28".
        return "login_" + getSnsName(snsType);
    }

    /**
     * The event name here is the literal "logEvent".
     */
    public static void logEvent(Object... values) {
        CommunityUsageReporter.logEvent("logEvent", values);
    }

    /**
     * trackLoginFailure and trackLoginFail further down use different event names, so their
     * records stay apart.
     */
    public static void trackLoginFailure(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginFailure", values);
    }

    public static void markEmpty(Object... values) {
        CommunityUsageReporter.logEvent("markEmpty", values);
    }

    public static void record(Object... values) {
        CommunityUsageReporter.logEvent("record", values);
    }

    public static void recordClick(Object... values) {
        CommunityUsageReporter.logEvent("recordClick", values);
    }

    public static void recordEnter(Object... values) {
        CommunityUsageReporter.logEvent("recordEnter", values);
    }

    /**
     * recordLoginFrom, reportLoginFrom and trackLoginFrom each log under their own name.
     */
    public static void recordLoginFrom(Object... values) {
        CommunityUsageReporter.logEvent("recordLoginFrom", values);
    }

    /**
     * Only an event named "release" is logged; nothing is freed.
     */
    public static void release(Object... values) {
        CommunityUsageReporter.logEvent("release", values);
    }

    public static void reportLoginFrom(Object... values) {
        CommunityUsageReporter.logEvent("reportLoginFrom", values);
    }

    public static void track(Object... values) {
        CommunityUsageReporter.logEvent("track", values);
    }

    public static void trackAction(Object... values) {
        CommunityUsageReporter.logEvent("trackAction", values);
    }

    public static void trackBindAccount(Object... values) {
        CommunityUsageReporter.logEvent("trackBindAccount", values);
    }

    /**
     * trackCancel, trackAuthCancel and trackLoginCancel are three distinct event names.
     */
    public static void trackCancel(Object... values) {
        CommunityUsageReporter.logEvent("trackCancel", values);
    }

    public static void trackDialogAction(Object... values) {
        CommunityUsageReporter.logEvent("trackDialogAction", values);
    }

    public static void trackDone(Object... values) {
        CommunityUsageReporter.logEvent("trackDone", values);
    }

    public static void trackFailure(Object... values) {
        CommunityUsageReporter.logEvent("trackFailure", values);
    }

    public static void trackLogin(Object... values) {
        CommunityUsageReporter.logEvent("trackLogin", values);
    }

    public static void trackLoginFail(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginFail", values);
    }

    public static void trackLoginFrom(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginFrom", values);
    }

    public static void trackLoginResult(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginResult", values);
    }

    public static void trackOpen(Object... values) {
        CommunityUsageReporter.logEvent("trackOpen", values);
    }

    /**
     * Like the rest, this only logs under its name and does not depend on sign-in state.
     */
    public static void trackPurchaseSource(Object... values) {
        CommunityUsageReporter.logEvent("trackPurchaseSource", values);
    }

    public static void trackSelectionChanged(Object... values) {
        CommunityUsageReporter.logEvent("trackSelectionChanged", values);
    }

    /**
     * trackTemplate, trackTemplateResult and trackTemplateSave are separate names for one
     * template's start, result and save.
     */
    public static void trackTemplate(Object... values) {
        CommunityUsageReporter.logEvent("trackTemplate", values);
    }

    public static void trackTemplateResult(Object... values) {
        CommunityUsageReporter.logEvent("trackTemplateResult", values);
    }

    public static void trackTemplateSave(Object... values) {
        CommunityUsageReporter.logEvent("trackTemplateSave", values);
    }

    public static void trackState(Object... values) {
        CommunityUsageReporter.logEvent("trackState", values);
    }

    /**
     * The values are passed on in the caller's order, so a call site fixes how they appear in the
     * event.
     */
    public static void trackLoginStart(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginStart", values);
    }

    public static void trackAuthCancel(Object... values) {
        CommunityUsageReporter.logEvent("trackAuthCancel", values);
    }

    /**
     * This is the last of the methods; all of them share the same one-line form.
     */
    public static void trackLoginCancel(Object... values) {
        CommunityUsageReporter.logEvent("trackLoginCancel", values);
    }
}
