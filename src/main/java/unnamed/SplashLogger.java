/*
 * Builds a parameter map naming the given splash item's title, with "none" for a null item, and
 * returns early when no application Context is available.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.app.model.SplashItemInfo;

import java.util.HashMap;

final class SplashLogger {
    static void logSplashTitle(SplashItemInfo itemInfo) {
        Context context = AppContextProvider.getAppContext();
        if (context == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        String str = "none";
        if (itemInfo != null) {
            str = itemInfo.mTitle;
        }
        hashMap.put("name", str);
    }
}
