package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.bradalio.mediasourcelib.model.MediaItem;

/**
 * Fills a media item from the tags of its file (title, artist, duration).
 */
public final class MediaItemLoader {
    /** mediaType: 2 = audio (title and artist tags are read), else only the duration. */
    public static void loadInfo(Context context, MediaItem item, int mediaType) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(item.path);
            if (mediaType == 2) {
                item.title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                item.artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            }
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) item.duration = Long.parseLong(d);
        } catch (RuntimeException e) {
            // unreadable file: the item keeps what it had
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }
}
