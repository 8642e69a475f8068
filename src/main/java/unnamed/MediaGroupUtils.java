package unnamed;

import android.content.Context;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the social-network media loaders: parsing a page of media JSON into one media group
 * and remembering when a source was last loaded.
 */
public final class MediaGroupUtils {
    private static final String PREFS = "media_source_load";
    /** A source is loaded again from the network once its last load is older than this. */
    private static final long RELOAD_INTERVAL = 60 * 60 * 1000L;

    /**
     * Adds the entries of data ({id, type image|video, created_time, caption.text, images.*.url,
     * videos.standard_resolution.url}) to the single group of items (made if missing). Without
     * keepDuplicates a path already in the group is skipped; with skipFiltered entries of other
     * types (albums) are skipped.
     */
    public static List<MediaGroupItem> parseMediaItems(JSONArray data, String groupName, List<MediaGroupItem> items,
                                                       boolean keepDuplicates, boolean skipFiltered) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.isEmpty()) {
            MediaGroupItem group = new MediaGroupItem();
            group.strGroupDisplayName = groupName;
            group.mediaItemList = new ArrayList<>();
            items.add(group);
        }
        MediaGroupItem group = items.get(0);
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            String type = entry.optString("type");
            boolean video = "video".equals(type);
            if (skipFiltered && !video && !"image".equals(type)) {
                continue;
            }
            JSONObject images = entry.optJSONObject("images");
            JSONObject videos = entry.optJSONObject("videos");
            String imageUrl = url(images, "standard_resolution");
            String path = video ? url(videos, "standard_resolution") : imageUrl;
            if (path == null || path.isEmpty()) {
                continue;
            }
            if (!keepDuplicates && contains(group, path)) {
                continue;
            }
            ExtMediaItem item = new ExtMediaItem();
            item.path = path;
            item.thumbUrl = images != null && images.has("thumbnail") ? url(images, "thumbnail") : imageUrl;
            item.mediaType = video ? MediaItemType.MEDIA_TYPE_VIDEO : MediaItemType.MEDIA_TYPE_IMAGE;
            item.date = entry.optLong("created_time") * 1000L;
            JSONObject caption = entry.optJSONObject("caption");
            item.title = caption != null ? caption.optString("text") : "";
            item.displayTitle = item.title;
            item.strMisc = entry.optString("id");
            item.nFromtype = 31;
            group.add(item);
            if (group.lGroupTimestamp < item.date) {
                group.lGroupTimestamp = item.date;
            }
        }
        return items;
    }

    private static String url(JSONObject parent, String name) {
        JSONObject o = parent == null ? null : parent.optJSONObject(name);
        return o == null ? null : o.optString("url");
    }

    private static boolean contains(MediaGroupItem group, String path) {
        if (group.mediaItemList != null) {
            for (ExtMediaItem item : group.mediaItemList) {
                if (path.equals(item.path)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records the end of a load of source; a failed load is not recorded, so the next one retries. */
    public static void onLoadFinished(Context context, boolean success, int source, Object extra, boolean complete) {
        if (success && complete && context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(String.valueOf(source), System.currentTimeMillis()).apply();
        }
    }

    public static boolean isReloadNeeded(Context context, int source) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(String.valueOf(source), 0L);
        return System.currentTimeMillis() - last > RELOAD_INTERVAL;
    }
}
