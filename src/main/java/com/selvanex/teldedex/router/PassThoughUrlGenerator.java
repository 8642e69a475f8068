package com.selvanex.teldedex.router;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * A "pass-through URL" carries a route path and launch objects from screen to screen:
 * path?SimpleClassName=json&... Screens read it from the EXTRA_PASS_THROUGH_URL extra and take
 * back each object by its class.
 */
public class PassThoughUrlGenerator {
    public static final String EXTRA_PASS_THROUGH_URL = "EXTRA_PASS_THROUGH_URL";

    private static final Gson GSON = new Gson();

    public static String generateUrl(String path, Object... infos) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        if (infos != null) {
            for (Object info : infos) {
                if (info != null) {
                    builder.appendQueryParameter(info.getClass().getSimpleName(), GSON.toJson(info));
                }
            }
        }
        return builder.build().toString();
    }

    public static String getPassThroughUrlFromIntent(Intent intent) {
        return intent != null ? intent.getStringExtra(EXTRA_PASS_THROUGH_URL) : null;
    }

    public static <T> T getInfoFromIntent(Intent intent, Class<T> cls) {
        return getInfoFromIntent(getPassThroughUrlFromIntent(intent), cls);
    }

    /**
     * The object of class cls in the URL, or null when the URL has none.
     */
    public static <T> T getInfoFromIntent(String url, Class<T> cls) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String json = Uri.parse(url).getQueryParameter(cls.getSimpleName());
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, cls);
    }

    /**
     * The URL with the object of info's class replaced by info (added when it had none).
     */
    public static String replaceParams(String url, Object info) {
        Uri uri = Uri.parse(url);
        String key = info.getClass().getSimpleName();
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        builder.appendQueryParameter(key, GSON.toJson(info));
        return builder.build().toString();
    }
}
