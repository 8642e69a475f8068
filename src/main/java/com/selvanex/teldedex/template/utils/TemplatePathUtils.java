package com.selvanex.teldedex.template.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import unnamed.AppContextProvider;

/**
 * Where downloaded online materials (GIFs) are kept: one file per url, named after the url's
 * last path segment prefixed with a hash of the url without its query.
 */
public final class TemplatePathUtils {

    private TemplatePathUtils() {
    }

    public static String getDownloadDir() {
        return new File(AppContextProvider.getInstance().getFilesDir(), "online_templates").getAbsolutePath();
    }

    public static String getLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String key = url.split("\\?")[0];
        String name = Uri.parse(key).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "file";
        }
        return new File(getDownloadDir(), Integer.toHexString(key.hashCode()) + "_" + name).getAbsolutePath();
    }
}
