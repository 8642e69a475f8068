package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Reads the app-share config (home config answer): the link to share, the app's name and a
 * picture.
 */
public final class ShareResultParser {
    private ShareResultParser() {
    }

    public static final class Result {
        public String targetUrl;
        public String appName;
        public String imagePath;
    }

    /** The config in json, or null when it can't be read or has no link. */
    public static Result parse(String json) {
        try {
            Result result = new Gson().fromJson(json, Result.class);
            return result == null || TextUtils.isEmpty(result.targetUrl) ? null : result;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
