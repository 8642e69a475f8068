/*
 * Turns device and social media into picker ClipItems and ClipGroups. MediaStore loads are Rx
 * pieces: MediaQuery or FolderQuery emits a cursor paired with its media type, and MediaMapper or
 * FolderMapper turns it into a list and closes the cursor. ErrorHandler and the observers turn
 * failures into empty lists for the callbacks. Social loads set a listener on the shared
 * MediaLoaderManager before starting a source. resolveMediaPath downloads remote files on a
 * background thread before reporting their path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bradalio.mediasourcelib.model.ExtMediaItem;
import com.bradalio.mediasourcelib.model.MediaGroupItem;
import com.selvanex.teldedex.common.MSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Data of the media picker. Media types: 0 photo, 1 video (ClipItem.type likewise). The device's
 * media come from the MediaStore, by folder (FolderQuery) or as one list (MediaQuery); the social
 * sources (28 Facebook, 31 Instagram) from MediaLoaderManager; a remote item is downloaded to its
 * SnsMediaDownloadStore file before its path is handed on.
 */
public final class PickerDataSource {
    public Observable folderObservable;
    public Observable mediaObservable;
    /**
     * Keeps the application context, so a long-lived source does not hold on to the caller's
     * activity.
     */
    final Context context;

    public PickerDataSource(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Any type other than 1 queries images; the column order fixes the indexes toItem reads (0
     * path, 1 bucket id, 2 bucket name, 3 video duration); rows come newest-modified first; the
     * result may be null.
     */
    static Cursor query(Context context, int mediaType) {
        Uri uri = mediaType == 1 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = mediaType == 1
                ? new String[]{MediaStore.MediaColumns.DATA, "bucket_id", "bucket_display_name", MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, "bucket_id", "bucket_display_name"};
        return context.getContentResolver().query(uri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }

    /**
     * The cursor must be on a row; the duration column exists only in the video query, so it is
     * read only for type 1.
     */
    static ClipItem toItem(Cursor cursor, int mediaType) {
        ClipItem item = new ClipItem();
        item.path = cursor.getString(0);
        item.type = mediaType;
        item.duration = mediaType == 1 ? cursor.getInt(3) : 0;
        item.selectable = true;
        return item;
    }

    /** Emits the MediaStore cursor of one media type. */
    public static class MediaQuery implements ObservableOnSubscribe<Object> {
        final PickerDataSource owner;
        final int mediaType;

        public MediaQuery(PickerDataSource owner, int mediaType) {
            this.owner = owner;
            this.mediaType = mediaType;
        }

        @Override
        public void subscribe(ObservableEmitter<Object> emitter) {
            Cursor cursor = query(owner.context, mediaType);
            // A null cursor becomes an error, which an ErrorHandler in the chain or the observer's
            // onError turns into an empty list.
            if (cursor == null) {
                emitter.onError(new IllegalStateException("media query failed"));
                return;
            }
            // The type travels with the cursor because the mappers have no other way to know it;
            // closing the cursor is left to the mapper.
            emitter.onNext(new Object[]{cursor, mediaType});
            emitter.onComplete();
        }
    }

    /** Same cursor as MediaQuery, to be grouped by folder. */
    public static class FolderQuery extends MediaQuery {
        /**
         * Adds nothing to MediaQuery; the separate type only marks a query meant for FolderMapper.
         */
        public FolderQuery(PickerDataSource owner, int mediaType) {
            super(owner, mediaType);
        }
    }

    /** Cursor -> List of ClipItem. */
    public static class MediaMapper implements Function<Object, Object> {
        final PickerDataSource owner;

        public MediaMapper(PickerDataSource owner) {
            this.owner = owner;
        }

        @Override
        public Object apply(Object value) {
            Object[] pair = (Object[]) value;
            List<ClipItem> items = new ArrayList<>();
            // try-with-resources closes the cursor even if reading a row throws.
            try (Cursor cursor = (Cursor) pair[0]) {
                while (cursor.moveToNext()) {
                    items.add(toItem(cursor, (Integer) pair[1]));
                }
            }
            return items;
        }
    }

    /** Cursor -> List of ClipGroup, one per folder (bucket), in the order first met. */
    public static class FolderMapper implements Function<Object, Object> {
        final PickerDataSource owner;

        public FolderMapper(PickerDataSource owner) {
            this.owner = owner;
        }

        @Override
        public Object apply(Object value) {
            Object[] pair = (Object[]) value;
            int mediaType = (Integer) pair[1];
            // Insertion order is kept, and rows arrive newest first, so folders are ordered by
            // their newest item; for bucket rows A, B, A the result is A with 2 items, then B with
            // 1.
            Map<String, ClipGroup.Builder> folders = new LinkedHashMap<>();
            try (Cursor cursor = (Cursor) pair[0]) {
                while (cursor.moveToNext()) {
                    String bucket = cursor.getString(1);
                    ClipGroup.Builder builder = folders.get(bucket);
                    if (builder == null) {
                        builder = new ClipGroup.Builder();
                        builder.id = bucket;
                        builder.key = bucket;
                        // The folder name is taken from the first row seen for that bucket.
                        builder.name = cursor.getString(2);
                        builder.type = mediaType;
                        builder.selectable = true;
                        builder.items = new ArrayList<>();
                        folders.put(bucket, builder);
                    }
                    builder.items.add(toItem(cursor, mediaType));
                    // Kept equal to items.size() because each added item is counted.
                    builder.itemCount++;
                }
            }
            List<ClipGroup> groups = new ArrayList<>();
            for (ClipGroup.Builder builder : folders.values()) {
                groups.add(builder.build());
            }
            return groups;
        }
    }

    /** A failed query gives an empty list. */
    public final class ErrorHandler implements Function<Throwable, Object> {
        @Override
        public Object apply(Throwable throwable) {
            throwable.printStackTrace();
            // An empty ArrayList fits both mappers' outputs, since each observer only casts the
            // value to a List.
            return new ArrayList<>();
        }
    }

    public static class MediaObserver implements Observer<Object> {
        final PickerDataSource owner;
        final ItemDataCallback callback;

        public MediaObserver(PickerDataSource owner, ItemDataCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Runs on subscription, before the query has produced anything.
            callback.onLoadStart();
        }

        @Override
        public void onNext(Object value) {
            // The value must be the List made by MediaMapper or ErrorHandler.
            callback.onItemsLoaded((List<ClipItem>) value);
        }

        @Override
        public void onError(Throwable e) {
            // A failure reaches the callback as an empty list, the same as a device with no media.
            callback.onItemsLoaded(new ArrayList<ClipItem>());
        }

        /**
         * Nothing to do, because onNext already delivered the only value.
         */
        @Override
        public void onComplete() {
        }
    }

    public static class FolderObserver implements Observer<Object> {
        final PickerDataSource owner;
        final GroupDataCallback callback;

        public FolderObserver(PickerDataSource owner, GroupDataCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            callback.onLoadStart();
        }

        @Override
        public void onNext(Object value) {
            callback.onGroupsLoaded((List<ClipGroup>) value);
        }

        @Override
        public void onError(Throwable e) {
            // Same as MediaObserver: a failure looks like having no folders.
            callback.onGroupsLoaded(new ArrayList<ClipGroup>());
        }

        @Override
        public void onComplete() {
        }
    }

    static ClipItem toItem(ExtMediaItem media) {
        ClipItem item = new ClipItem();
        item.path = media.path;
        // Any media type other than video counts as a photo (0).
        item.type = media.mediaType == MediaItemType.MEDIA_TYPE_VIDEO ? 1 : 0;
        item.duration = (int) media.duration;
        item.thumbUrl = media.thumbUrl;
        // A path starting with "http" (which includes "https") marks a remote item that
        // resolveMediaPath will download.
        item.downloadable = media.path != null && media.path.startsWith("http");
        item.selectable = true;
        return item;
    }

    static List<ClipItem> toItems(MediaGroupItem group) {
        List<ClipItem> items = new ArrayList<>();
        // A group with a null list gives an empty list rather than failing.
        if (group.mediaItemList != null) {
            for (ExtMediaItem media : group.mediaItemList) {
                items.add(toItem(media));
            }
        }
        return items;
    }

    /**
     * The albums of the Facebook source (28): type 0 one group per album, type 1 one group with
     * every item.
     */
    public void loadGroups(Activity activity, final GroupDataCallback callback, final int type, MSize size) {
        callback.onLoadStart();
        MediaLoaderManager manager = MediaLoaderManager.getInstance();
        // The listener is a single field on the shared manager, so a later load replaces it and
        // only the newest callback gets results.
        manager.listener = albums -> {
            List<ClipGroup> groups = new ArrayList<>();
            // Collects every album's items in album order; its key and name are never set.
            ClipGroup.Builder all = new ClipGroup.Builder();
            all.items = new ArrayList<>();
            all.type = type;
            all.selectable = true;
            if (albums != null) {
                for (MediaGroupItem album : albums) {
                    ClipGroup.Builder builder = new ClipGroup.Builder();
                    // Albums are keyed by parent path, or by display name when there is none;
                    // loadGroupItems keys them the same way.
                    builder.key = album.strParentPath != null ? album.strParentPath : album.strGroupDisplayName;
                    builder.id = builder.key;
                    builder.name = album.strGroupDisplayName;
                    builder.items = toItems(album);
                    builder.itemCount = builder.items.size();
                    builder.type = type;
                    builder.selectable = true;
                    groups.add(builder.build());
                    all.items.addAll(builder.items);
                }
            }
            all.itemCount = all.items.size();
            // Only type 1 swaps the per-album groups for the single all-items group; any other
            // type keeps one group per album.
            if (type == 1) {
                groups.clear();
                groups.add(all.build());
            }
            callback.onGroupsLoaded(groups);
        };
        // The source is always 28 here and no album key is passed.
        manager.startSource(28, activity, null, size);
    }

    /** The items of the album key (all albums when key is empty) of a social source. */
    public void loadGroupItems(Activity activity, final ItemDataCallback callback, int source, final String key, MSize size) {
        callback.onLoadStart();
        MediaLoaderManager manager = MediaLoaderManager.getInstance();
        manager.listener = albums -> {
            List<ClipItem> items = new ArrayList<>();
            if (albums != null) {
                for (MediaGroupItem album : albums) {
                    String albumKey = album.strParentPath != null ? album.strParentPath : album.strGroupDisplayName;
                    // A null or empty key accepts every album; otherwise, for key "X", only albums
                    // whose key is "X" contribute items.
                    if (key == null || key.isEmpty() || key.equals(albumKey)) {
                        items.addAll(toItems(album));
                    }
                }
            }
            callback.onItemsLoaded(items);
        };
        manager.startSource(source, activity, key, size);
    }

    /** Items for files given by path (photos and videos told apart by the file type). */
    public void loadExtraItems(List<String> paths, ItemDataCallback callback) {
        // Runs synchronously, so both callbacks fire on the caller's thread.
        callback.onLoadStart();
        List<ClipItem> items = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // Null paths and files that do not exist are skipped without notice.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ClipItem item = new ClipItem();
                item.path = path;
                item.type = MediaDurationUtils.isVideoFileType(MediaDurationUtils.getMediaFileType(path)) ? 1 : 0;
                item.duration = item.type == 1 ? MediaDurationUtils.getDuration(path) : 0;
                item.selectable = true;
                items.add(item);
            }
        }
        callback.onItemsLoaded(items);
    }

    /** Hands on the local file of a picked item, downloading a remote one first (off the UI thread). */
    public void resolveMediaPath(final String path, final int type, final int source, final PathCallback callback) {
        // Null and local paths go back unchanged, on the caller's thread.
        if (path == null || !path.startsWith("http")) {
            callback.onPathChosen(path);
            return;
        }
        SnsMediaDownloadStore manager = SnsMediaDownloadStore.getInstance(context);
        // The target file is the one SnsMediaDownloadStore names for this path, type and source,
        // so the same item maps to the same file.
        final File file = new File(manager.getFilePath(manager.new DownloadTask(path, type, source)));
        // An earlier finished download is reused without any network call.
        if (file.exists()) {
            callback.onPathChosen(file.getAbsolutePath());
            return;
        }
        // When a download is needed, the callback runs on this new thread, not the UI thread.
        new Thread(() -> {
            // Bytes go to a ".part" file first, so a broken download never leaves a file at the
            // final path for the exists check to accept.
            File part = new File(file.getPath() + ".part");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(part)) {
                // A non-success status is thrown, so the catch deletes the partial file; on any
                // failure the callback is never called.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                part.delete();
                return;
            }
            // The callback receives the final path only after the ".part" file has been renamed to
            // it.
            part.renameTo(file);
            callback.onPathChosen(file.getAbsolutePath());
        }).start();
    }

    /**
     * Only delegates to resolveMediaPath.
     */
    public void loadByPath(String path, int type, int source, PathCallback callback) {
        resolveMediaPath(path, type, source, callback);
    }

    /** Turns what a social source loaded into the ClipItems of one media type. */
    public static class SnsMediaListener implements MediaLoadListener {
        final PickerDataSource owner;
        final int mediaType;
        final ItemDataCallback callback;

        public SnsMediaListener(PickerDataSource owner, int mediaType, ItemDataCallback callback) {
            this.owner = owner;
            this.mediaType = mediaType;
            this.callback = callback;
        }

        @Override
        public void onMediaLoaded(List<MediaGroupItem> albums) {
            List<ClipItem> items = new ArrayList<>();
            if (albums != null) {
                for (MediaGroupItem album : albums) {
                    for (ClipItem item : toItems(album)) {
                        // Items from every album are flattened into one list and kept only when
                        // their type (0 photo, 1 video) equals mediaType.
                        if (item.type == mediaType) {
                            items.add(item);
                        }
                    }
                }
            }
            callback.onItemsLoaded(items);
        }
    }
}
