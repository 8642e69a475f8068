package unnamed;

/**
 * Login, account binding and template-use events; built like StatsReporter2's. getLoginTag and
 * getSnsName name a sign-in platform for those events.
 */
public final class LoginTracker {
    private LoginTracker() {
    }

    /** The platform's name, e.g. "sns_28" for platform 28. */
    public static String getSnsName(int snsType) {
        return "sns_" + snsType;
    }

    public static String getLoginTag(int snsType) {
        return "login_" + getSnsName(snsType);
    }

    public static void logEvent(Object... values) {
        StatsReporter2.logEvent("logEvent", values);
    }

    public static void trackLoginFailure(Object... values) {
        StatsReporter2.logEvent("trackLoginFailure", values);
    }

    public static void markEmpty(Object... values) {
        StatsReporter2.logEvent("markEmpty", values);
    }

    public static void record(Object... values) {
        StatsReporter2.logEvent("record", values);
    }

    public static void recordClick(Object... values) {
        StatsReporter2.logEvent("recordClick", values);
    }

    public static void recordEnter(Object... values) {
        StatsReporter2.logEvent("recordEnter", values);
    }

    public static void recordLoginFrom(Object... values) {
        StatsReporter2.logEvent("recordLoginFrom", values);
    }

    public static void release(Object... values) {
        StatsReporter2.logEvent("release", values);
    }

    public static void reportLoginFrom(Object... values) {
        StatsReporter2.logEvent("reportLoginFrom", values);
    }

    public static void track(Object... values) {
        StatsReporter2.logEvent("track", values);
    }

    public static void trackAction(Object... values) {
        StatsReporter2.logEvent("trackAction", values);
    }

    public static void trackBindAccount(Object... values) {
        StatsReporter2.logEvent("trackBindAccount", values);
    }

    public static void trackCancel(Object... values) {
        StatsReporter2.logEvent("trackCancel", values);
    }

    public static void trackDialogAction(Object... values) {
        StatsReporter2.logEvent("trackDialogAction", values);
    }

    public static void trackDone(Object... values) {
        StatsReporter2.logEvent("trackDone", values);
    }

    public static void trackFailure(Object... values) {
        StatsReporter2.logEvent("trackFailure", values);
    }

    public static void trackLogin(Object... values) {
        StatsReporter2.logEvent("trackLogin", values);
    }

    public static void trackLoginFail(Object... values) {
        StatsReporter2.logEvent("trackLoginFail", values);
    }

    public static void trackLoginFrom(Object... values) {
        StatsReporter2.logEvent("trackLoginFrom", values);
    }

    public static void trackLoginResult(Object... values) {
        StatsReporter2.logEvent("trackLoginResult", values);
    }

    public static void trackOpen(Object... values) {
        StatsReporter2.logEvent("trackOpen", values);
    }

    public static void trackPurchaseSource(Object... values) {
        StatsReporter2.logEvent("trackPurchaseSource", values);
    }

    public static void trackSelectionChanged(Object... values) {
        StatsReporter2.logEvent("trackSelectionChanged", values);
    }

    public static void trackTemplate(Object... values) {
        StatsReporter2.logEvent("trackTemplate", values);
    }

    public static void trackTemplateResult(Object... values) {
        StatsReporter2.logEvent("trackTemplateResult", values);
    }

    public static void trackTemplateSave(Object... values) {
        StatsReporter2.logEvent("trackTemplateSave", values);
    }

    public static void trackState(Object... values) {
        StatsReporter2.logEvent("trackState", values);
    }

    public static void trackLoginStart(Object... values) {
        StatsReporter2.logEvent("trackLoginStart", values);
    }

    public static void trackAuthCancel(Object... values) {
        StatsReporter2.logEvent("trackAuthCancel", values);
    }

    public static void trackLoginCancel(Object... values) {
        StatsReporter2.logEvent("trackLoginCancel", values);
    }
}
