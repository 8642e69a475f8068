/*
 * Three static methods, one per guide result, each put the given value into a fresh map under the
 * key "result" and fetch the application context. They share no state and are independent of each
 * other.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class GuideStats {

    public static void reportFirstResult(String value) {
        Map<String, String> map = new HashMap();

        map.put("result", value);
        Context context = AppContextProvider.getContext();

    }

    public static void reportSecondResult(String value) {
        Map<String, String> map = new HashMap();

        map.put("result", value);
        Context context = AppContextProvider.getContext();

    }

    public static void reportThirdResult(String value) {
        Map<String, String> map = new HashMap();

        map.put("result", value);
        Context context = AppContextProvider.getContext();

    }

}
