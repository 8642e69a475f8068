/*
 * Builds a one-entry map whose "Page" value is one of two labels chosen by showCommunityTab, then
 * fetches the app context.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PageReporter {

    public static void reportPageType(boolean showCommunityTab) {
        Map<String, String> map = new HashMap<>();
        map.put("Page", showCommunityTab ? "社区页" : "工具页");
        AppContextProvider.getAppContext();
    }
}
