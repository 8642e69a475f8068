/*
 * Holds process-wide content-provider settings derived from the package name: a database
 * directory, an authority and a base content URI, plus a cache of per-path URIs. init must succeed
 * before getUri is used, since getUri builds on the base URI that init sets.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class ProviderConfig {
    private static String authority = null;
    private static Uri baseUri = null;
    private static String dbDir = null;
    private static boolean initialized = false;
    private static final HashMap<String, Uri> uriCache = new HashMap<>();

    public static String getDbDir() {
        return dbDir;
    }

    public static Uri getBaseUri() {
        Uri uri;
        synchronized (ProviderConfig.class) {
            uri = baseUri;
        }
        return uri;
    }

    public static String getDbName() {
        return "user.db";
    }

    public static synchronized Uri getUri(String pathConstant) {
        Uri uri = uriCache.get(pathConstant);
        if (uri != null) {
            return uri;
        }
        uri = Uri.withAppendedPath(getBaseUri(), pathConstant);
        uriCache.put(pathConstant, uri);
        return uri;
    }

    public static void init(Context context) {
        synchronized (ProviderConfig.class) {
            // A null context or a repeat call after success does nothing. An empty channel only
            // logs, leaving init retryable.
            if (initialized || context == null) {
            } else if (TextUtils.isEmpty(ChannelUtils.getChannel(context))) {
                Log.e("SocialProvider", "please configure androidmanifest.xml:XiaoYing_Channel");
            } else {
                String packageName = context.getPackageName();

                dbDir = "/data/data/" + packageName + "/database/";
                authority = packageName + ".datacenter";
                baseUri = Uri.parse("content://" + authority);
                initialized = true;
            }
        }
    }
}
