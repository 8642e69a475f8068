package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Filters a JSON object by checking if its keys
 * appear within a given text.
 */
public final class KeywordFilter {

    KeywordCallback listener;
    List<String> keywords = new ArrayList<>();

    public KeywordFilter(KeywordCallback cb) {
        this.listener = cb;
    }

    /**
     * Removes keys from the JSON object that do not appear in the given text.
     */
    public static JSONObject filterKeys(String content, JSONObject source) {
        // A null source or empty content returns null instead of the source. Otherwise the source
        // is changed in place and returned.
        if (source == null) {
            return null;
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        Iterator<String> iter = source.keys();
        for (; iter.hasNext(); ) {
            String key = iter.next();
            // Matching is by substring, so key "ab" is kept for content "xaby".
            if (!content.contains(key)) {
                iter.remove();
            }
        }

        return source;
    }

    public final void addKeyword(String str) {
        keywords.add(str);
    }

    public final void retainKeywords(String content) {
        // The i-- after remove compensates for the shift, so the element after a removed one is
        // not skipped. Null content throws.
        for (int i = 0; i < keywords.size(); i++) {
            if (!content.contains(keywords.get(i))) {
                keywords.remove(i);
                i--;
            }
        }
    }

    public interface KeywordCallback {
        void onItem(String str, int num);
    }
}
