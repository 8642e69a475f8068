package unnamed;

import java.util.Map;

/**
 * Reports reward ad page events to the host's log.
 */
public final class AdHostManager {
    public static void logEvent(Map params) {
        HostManager.getInstance().logMessage("reward_ad_page_event " + params);
    }
}
