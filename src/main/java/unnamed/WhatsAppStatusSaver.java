/*
 * Copies status videos into the camera folder and builds status entries with size, duration and
 * thumbnail from the status folder's files. A process-wide instance owns a main-thread Handler and
 * single-thread executors. saveStatuses copies one batch at a time and reports each item, then the
 * batch, through notifier Runnables posted to the main thread. loadStatusesAsync runs a folder
 * scan and a cache reload on the load executor. The static helpers serve StatusScanTask, and both
 * the scan and each save keep the shared WhatsAppVideoCache up to date.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.selvanex.teldedex.router.community.WhatsAppStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WhatsAppStatusSaver {

    /**
     * All three folders are fixed under external storage when the class loads.
     */
    static final String statusDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
    private static final String cameraDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    private static final String thumbnailDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/.thumbnails/";

    /**
     * Matched against the end of the file name, case-sensitively: clip.mp4 counts as a video,
     * CLIP.MP4 does not.
     */
    private static final String[] videoExtensions = new String[]{".mp4", ".m4a", ".3gp"};

    private static String thumbSuffix = "_whatsapp_thumb.jpg";
    public interface OnStatusesLoadedListener {
        void onStatusesLoaded(List<WhatsAppStatus> statuses);
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    /**
     * One retriever is reused for every file and released once after the loop. A file gets no
     * entry when the retriever cannot open it, reports no video track, or yields no frame, so the
     * result can be shorter than files but is never null.
     */
    static ArrayList<WhatsAppStatus> createStatuses(Context context, List<File> files) {
        ArrayList<WhatsAppStatus> statuses = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String thumbPath;
        File thumbnailDir = new File(thumbnailDirPath);
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }
        for (File file : files) {
            WhatsAppStatus status = new WhatsAppStatus();
            thumbPath = thumbnailDirPath + System.currentTimeMillis() + thumbSuffix;
            status.path = file.getAbsolutePath();
            status.fileName = file.getName();
            status.type = 1;

            try {
                Uri statusUri = Uri.fromFile(file);
                retriever.setDataSource(context, statusUri);
            } catch (Exception e) {
                continue;
            }

            // The metadata is compared against the literal yes; null or any other value skips the
            // file.
            if (!"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                continue;
            }

            int orientation = 0;
            // Rotation metadata is read only on API 17 and above; older devices keep orientation 0
            // and use the stored width and height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String orientationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (orientationStr != null) {
                    orientation = TemplateIdUtils.parseInt(orientationStr, 0);
                }
            }
            int nativeWidth = TemplateIdUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            int nativeHeight = TemplateIdUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            status.duration = TemplateIdUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
            // A rotated video reports its stored size, so 90 and 270 swap the sides: stored 1920
            // by 1080 with rotation 90 becomes width 1080, height 1920.
            status.width = (orientation == 90 || orientation == 270) ? nativeHeight : nativeWidth;
            status.height = (orientation == 90 || orientation == 270) ? nativeWidth : nativeHeight;

            Bitmap bitmap = retriever.getFrameAtTime(-1L);
            if (bitmap != null) {
                try {
                    saveBitmap(bitmap, thumbPath);
                    status.thumbnailPath = thumbPath;
                } catch (IOException e) {
                    // If the JPEG cannot be written, the entry is still kept, with its thumbnail
                    // path pointing at the video file itself.
                    status.thumbnailPath = file.getAbsolutePath();
                    e.printStackTrace();
                }
                statuses.add(status);
            }

        }

        releaseRetriever(retriever);
        return statuses;
    }

    /** release() declares IOException on newer platforms; a failed release only is logged. */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private WhatsAppStatusSaver() {

    }

    /**
     * Writes the bitmap as a JPEG at quality 100, replacing any file at that path; the stream is
     * closed even when compress or flush throws, and a failure to open propagates as an
     * IOException.
     */
    private static void saveBitmap(Bitmap bitmap, String filePath) throws IOException {
        File file = new File(filePath);
        OutputStream fOut = new FileOutputStream(file);

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } finally {
            fOut.close();
        }
    }

    static boolean isVideoFile(File file) {
        for (String extension : videoExtensions) {
            if (file.getName().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a frame of sourceFile to thumbnailPath and returns that path, or returns null when
     * the file cannot be opened, has no video, gives no frame or cannot be written; the retriever
     * is released on every path.
     */
    static String extractThumbnail(Context context, File sourceFile, String thumbnailPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            Uri statusUri = Uri.fromFile(sourceFile);
            retriever.setDataSource(context, statusUri);

            if ("yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                Bitmap bitmap = retriever.getFrameAtTime(-1L);
                if (bitmap != null) {
                    saveBitmap(bitmap, thumbnailPath);
                    return thumbnailPath;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            releaseRetriever(retriever);
        }
    }

    private static volatile WhatsAppStatusSaver instance;

    /**
     * Double-checked locking over the volatile field creates one saver even when several threads
     * call this first.
     */
    public static WhatsAppStatusSaver getInstance() {

        if (instance == null) {
            synchronized (WhatsAppStatusSaver.class) {
                if (instance == null) {
                    instance = new WhatsAppStatusSaver();
                }
            }
        }
        return instance;
    }

    /**
     * The notifiers, StatusLoadTask and loadStatusesAsync post their callbacks through this
     * handler, so listeners run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs save batches one at a time in submission order, so two saves never copy concurrently.
     */
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService loadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 保存
     */
    public final void saveStatuses(final Context context, final List<WhatsAppStatus> statuses, final StatusCallbacks.StatusItemCallback callback) {
        // A null callback still copies files and updates cache flags, just without any
        // notification.
        singleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<WhatsAppStatus> successSaveStatuses = new ArrayList<>();
                ArrayList<WhatsAppStatus> failedSaveStatuses = new ArrayList<>();
                File cameraDir = new File(cameraDirPath);
                if (!cameraDir.exists()) {
                    cameraDir.mkdirs();
                }
                for (WhatsAppStatus status: statuses) {
                    File file = new File(status.path);
                    if (!file.exists() || !file.isFile()) {
                        failedSaveStatuses.add(status);

                        if (callback != null) {
                            mainHandler.post(new StartNotifier(WhatsAppStatusSaver.this, callback
                                    , status, new FileNotFoundException()));
                        }
                        continue;
                    }

                    // The suffix is the text after the last dot: clip.final.mp4 gives mp4, and a
                    // name without a dot is used whole.
                    String suffix = status.fileName.split("\\.")[status.fileName.split("\\.").length - 1];

                    // Copies are named by the current millisecond plus a fixed marker and the
                    // suffix, so the status folder's file name is not reused.
                    String name = cameraDirPath + System.currentTimeMillis() + "_clipkeeper." + suffix;
                    boolean saved = FilePathUtils.copyFile(status.path, name);

                    if (saved) {
                        Uri outputUri = Uri.fromFile(new File(name));
                        // The media scanner broadcast adds the new copy to the device's media
                        // store.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                        successSaveStatuses.add(status);
                        // The flag is set on the caller's object and then on the equal cached
                        // entries, which setStatusSaved writes back to the store.
                        status.setHasSave(true);

                        // 查询出原数据，并设置保存状态
                        WhatsAppVideoCache.getInstance().setStatusSaved(context, status, true);
                        if (callback != null) {
                            mainHandler.post(new SelectedNotifier(WhatsAppStatusSaver.this, callback
                                    , status));
                        }
                    } else {
                        failedSaveStatuses.add(status);
                        status.setHasSave(false);
                        // 查询出原数据，并设置保存状态
                        WhatsAppVideoCache.getInstance().setStatusSaved(context, status, false);
                        if (callback != null) {
                            mainHandler.post(new StartNotifier(WhatsAppStatusSaver.this, callback,
                                    status, new Exception("File save failed, Uri:" + status.path)));
                        }

                    }

                }

                // Posted after every item notification of the batch, so onCancel runs last; it is
                // posted even for an empty list.
                if (callback != null) {
                    mainHandler.post(new CancelNotifier(WhatsAppStatusSaver.this, callback, successSaveStatuses, failedSaveStatuses));
                }
            }
        });
    }

    /**
     * Scans the WhatsApp status folder into the cache (StatusScanTask) and hands the cached
     * statuses to the listener on the main thread.
     */
    public final void loadStatusesAsync(final Context context, final OnStatusesLoadedListener listener) {
        // The application context, not the caller's, is handed to the background work.
        final Context appContext = context.getApplicationContext();
        loadExecutor.execute(() -> {
            // The scan runs inline on this executor thread with no finished listener, so the
            // reload below starts only after the scan has written its changes.
            new StatusScanTask(WhatsAppStatusSaver.this, appContext, null).run();
            // This reload reads the store again, replacing the cache's in-memory copy with the
            // persisted list.
            List<WhatsAppStatus> statuses = WhatsAppVideoCache.getInstance().loadVideoData(appContext);
            mainHandler.post(() -> listener.onStatusesLoaded(statuses));
        });
    }
}
