/*
 * Static helpers for naming media files and comparing collections. resolveTitle tries a given
 * title, then a loader for files under the library path, then the template audio table, then a
 * media item load, stopping at the first non-empty result. getDisplayName rebuilds a file name
 * from the base name plus its last extension, and extractMetadataOr reads one metadata value with
 * a fallback. The two template lookups share the template database's audio table but differ in
 * what they return when no row matches.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.selvanex.teldedex.template.data.dao.TemplateAudioDao;
import com.selvanex.teldedex.template.data.db.model.DBTemplateAudioInfo;
import com.bradalio.mediasourcelib.model.MediaItem;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class MediaTitleUtils {
    public static String resolveTitle(Context context, String path, String title) {
        // A non-empty title wins, and no lookup happens.
        if (!TextUtils.isEmpty(title)) return title;
        MediaInfoLoader cache = null;
        // The loader is used only when the path contains the configured library path, and it is
        // released right after the one lookup.
        if (TextUtils.indexOf(path, AppConfig4.getInstance().libraryPath) >= 0) {
            cache = new MediaInfoLoader(context);
            title = cache.getTitle(path);
            cache.release();
        }
        if (TextUtils.isEmpty(title)) {
            title = findTemplateAudioName(path);
        }
        if (TextUtils.isEmpty(title)) {
            MediaItem item = new MediaItem();
            item.path = path;
            // Last resort; the result can still be null or empty when no source had a title.
            MediaItemLoader.loadInfo(context, item, 2);
            title = item.title;
        }
        return title;
    }

    public static String getDisplayName(String path) {
        // Empty or null paths give null.
        if (TextUtils.isEmpty(path)) return null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        // One quote on each end is removed: "\"song.mp3\"" becomes "song.mp3".
        if (name.startsWith("\"")) name = name.substring(1);
        if (name.endsWith("\"")) name = name.substring(0, name.length() - 1);
        String[] parts = name.split("\\.");
        String lowerName = FileIdUtils.getBaseName(path);
        // Example: "/a/song.mp3" splits into ["song", "mp3"], giving FileIdUtils.getBaseName(path) +
        // ".mp3". Only the last dot-separated part is used.
        if (parts.length > 1) {
            return lowerName + "." + parts[parts.length - 1];
        }
        return name;
    }

    /**
     * Any exception, or an empty metadata value, gives the fallback, which may itself be null.
     */
    public static String extractMetadataOr(String path, String fallback) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        String resolved = null;
        try {
            retriever.setDataSource(path);
            String tag = retriever.extractMetadata(7);
            if (!TextUtils.isEmpty(tag)) resolved = tag;
        } catch (Exception e) {
            // fall through
        } finally {
            // The fallback is chosen in finally, so it also applies when setDataSource throws.
            if (TextUtils.isEmpty(resolved)) resolved = fallback;
            try {
                // Release errors are swallowed, so cleanup can never replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return resolved;
    }

    // Elements that occur in only one of the two collections.
    public static Collection symmetricDifference(Collection one, Collection two) {
        Collection result = new LinkedList();
        Collection bigger = one.size() < two.size() ? two : one;
        Collection smaller = one.size() < two.size() ? one : two;
        Map map = new HashMap(bigger.size());
        for (Object e : bigger) {
            map.put(e, 1);
        }
        for (Object e : smaller) {
            if (map.get(e) == null) {
                result.add(e);
            } else {
                // Marking 2 keeps an element found in both from being added in the final pass.
                map.put(e, 2);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if ((Integer) entry.getValue() == 1) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public static String findTemplateAudioName(String path) {
        TemplateAudioDao dao =
                com.selvanex.teldedex.template.data.db.TemplateDbManager.getInstance().getAudioDao();
        // A missing DAO gives null.
        if (dao == null) return null;
        DBTemplateAudioInfo audioInfo = dao.getAudioInfo(path);
        return audioInfo != null ? audioInfo.name : null;
    }

    public static String findTemplateAudioIndex(String path) {
        TemplateAudioDao dao =
                com.selvanex.teldedex.template.data.db.TemplateDbManager.getInstance().getAudioDao();
        if (dao == null) return null;
        DBTemplateAudioInfo audioInfo = dao.getAudioInfo(path);
        // Unlike findTemplateAudioName, a missing row gives "0" here, while a missing DAO still
        // gives null.
        return audioInfo == null ? "0" : audioInfo.index;
    }
}
