package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A parsed request URL: its text, its path segments and its query. Used to build signed requests,
 * whose service name is the last path segment.
 */
public final class UrlUtils {
    public final String url;
    public final List<String> pathSegments;
    private final String query;

    private UrlUtils(String url) {
        this.url = url == null ? "" : url.trim();
        Uri uri = Uri.parse(this.url);
        List<String> segments = uri.getPathSegments();
        this.pathSegments = segments == null ? Collections.<String>emptyList() : new ArrayList<>(segments);
        this.query = uri.getEncodedQuery();
    }

    public static UrlUtils parse(String url) {
        return new UrlUtils(url);
    }

    public static UrlUtils buildUrl(String url) { return parse(url); }
    public static UrlUtils build(String url) { return parse(url); }
    public static UrlUtils fromPath(String url) { return parse(url); }
    public static UrlUtils toUrl(String url) { return parse(url); }
    public static UrlUtils of(String url) { return parse(url); }
    public static UrlUtils format(String url) { return parse(url); }
    public static UrlUtils formatUrl(String url) { return parse(url); }

    /** The query string without '?', or "" when there is none. */
    public String getParams() {
        return query == null ? "" : query;
    }

    /** Last path segment of a URL, for example "font.ttf" of "https://cdn/x/font.ttf?v=2". */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }

    @Override
    public String toString() {
        return url;
    }
}
