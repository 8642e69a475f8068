package unnamed;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads picked remote media (GIFs, web photos, materials) one after another into the
 * gallery's download folder. Each model is rewritten in place to its local file (its URL kept as
 * the raw path); a model whose download fails keeps its URL. Progress is the overall percentage.
 */
public final class MediaDownloadHelper {
    private static final List<MediaFileResolver> RUNNING = new ArrayList<>();

    private MediaDownloadHelper() {
    }

    public static void startDownload(List<MediaModel> medias, MediaListListener listener, IndexListener indexListener) {
        next(new ArrayList<>(medias), 0, listener, indexListener);
    }

    static void next(final List<MediaModel> medias, final int index, final MediaListListener listener, final IndexListener indexListener) {
        if (index >= medias.size()) {
            listener.onMediaUpdated(medias);
            listener.onClear();
            return;
        }
        final MediaFileResolver loader = new MediaFileResolver();
        synchronized (RUNNING) {
            RUNNING.add(loader);
        }
        loader.load(AppContextProvider.getApplication(), medias.get(index), null, new MediaFileResolver.LoadCallback() {
            @Override
            public void onLoaded(MediaModel mediaModel) {
                done(loader);
                next(medias, index + 1, listener, indexListener);
            }

            @Override
            public void onError2(String str) {
                done(loader);
                next(medias, index + 1, listener, indexListener);
            }

            @Override
            public void onProgress(String str, int percent) {
                if (indexListener != null) {
                    indexListener.onIndexChanged((index * 100 + percent) / medias.size());
                }
            }
        });
    }

    private static void done(MediaFileResolver loader) {
        synchronized (RUNNING) {
            RUNNING.remove(loader);
        }
    }

    /** Stops the downloads still running for these models. */
    public static void removeCachedFiles(List<MediaModel> medias) {
        synchronized (RUNNING) {
            for (MediaFileResolver loader : new ArrayList<>(RUNNING)) {
                if (loader.media != null && medias != null && medias.contains(loader.media)) {
                    loader.deleteMedia();
                    RUNNING.remove(loader);
                }
            }
        }
    }
}
