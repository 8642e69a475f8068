/*
 * Walks each given path on a background thread and collects the files whose lower-cased extension
 * is in the suffix list chosen by fileType. It then hands the whole batch to
 * MediaScannerConnection in one call. An AtomicInteger counts down the scan callbacks, so finished
 * runs after the last file, or at once when nothing matched. Dialog updates are posted to the
 * main-thread handler, because the worker thread must not touch views.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Finds the media files of one type (1 audio, 2 video, 4 photo, 6 photo and video) under chosen
 * files or folders, or the whole storage, and has the media store index them, with a progress
 * dialog; the listener is told when the user closes the dialog after the scan.
 */
public final class FileScanner {
    public interface FinishListener {
        void onFinish();
    }

    private final Activity activity;
    private final int fileType;
    private final FinishListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ScanDialog dialog;

    public FileScanner(Activity activity, int fileType, FinishListener listener) {
        this.activity = activity;
        this.fileType = fileType;
        this.listener = listener;
    }

    /** Hidden entries, app data and the lost-and-found folder are not listed or scanned. */
    public static boolean isIgnored(File file) {
        String name = file.getName();
        // The dot rule covers both files and folders, so ".thumbnails" is pruned; "Android" is
        // skipped only as a folder, so a file with that name is still examined.
        return name.startsWith(".") || "LOST.DIR".equals(name) || (file.isDirectory() && "Android".equals(name));
    }

    public void scanAll() {
        // Starting at the storage root relies on isIgnored to keep app data folders out of the
        // walk.
        scanFiles(Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }

    public void scanFiles(final List<String> paths) {
        // Returns before any dialog exists, so nothing is shown and the listener is never told.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        dialog = new ScanDialog(activity, () -> {
            if (listener != null) {
                listener.onFinish();
            }
        });
        dialog.show();
        // The tree walk may be deep, so it runs off the UI thread; found is only written here,
        // before the scan starts.
        new Thread(() -> {
            final List<String> found = new ArrayList<>();
            for (String path : paths) {
                collect(new File(path), found);
            }
            if (found.isEmpty()) {
                finished(0);
                return;
            }
            // Starts at the file count and drops by one per completion callback; with 3 files the
            // third callback reaches 0 and reports 3.
            final AtomicInteger left = new AtomicInteger(found.size());
            MediaScannerConnection.scanFile(activity.getApplicationContext(), found.toArray(new String[0]), null, (path, uri) -> {
                // Shows the path just indexed as progress.
                main.post(() -> {
                    if (dialog != null) {
                        dialog.setContent(path);
                    }
                });
                if (left.decrementAndGet() == 0) {
                    // Reports the number of files handed to the scanner, including any whose
                    // callback brought a null uri.
                    finished(found.size());
                }
            });
        }, "file-scan").start();
    }

    private void finished(final int count) {
        main.post(() -> {
            if (dialog != null) {
                dialog.finishedIcon.clearAnimation();
                // The plural resource picks its form by count and also inserts count; the empty
                // case arrives here with 0.
                dialog.setContent(activity.getResources().getQuantityString(R.plurals.scan_files_found, count, count));
            }
        });
    }

    private void collect(File file, List<String> out) {
        // A missing path is skipped silently, and an ignored folder's whole subtree is pruned.
        if (file == null || !file.exists() || isIgnored(file)) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles gives null for an unreadable folder, which is then treated as empty.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    collect(child, out);
                }
            }
        } else if (matches(file.getName())) {
            out.add(file.getAbsolutePath());
        }
    }

    private boolean matches(String name) {
        // Lower-casing with ROOT makes "IMG.JPG" match "jpg" whatever the device locale; a name
        // without a dot gives "" and matches nothing.
        String ext = FilePathUtils.getFileExtension(name).toLowerCase(Locale.ROOT);
        switch (fileType) {
            case 1:
                return contains(FileSuffixes.getAudioSuffixes(), ext);
            case 2:
                return contains(FileSuffixes.getVideoSuffixes(), ext);
            case 4:
                return contains(FileSuffixes.getPhotoSuffixes(), ext);
            case 6:
                return contains(FileSuffixes.getPhotoSuffixes(), ext) || contains(FileSuffixes.getVideoSuffixes(), ext);
            // Any other type, such as 3, matches no file, so the scan finds zero files.
            default:
                return false;
        }
    }

    private static boolean contains(String[] list, String ext) {
        for (String s : list) {
            if (s.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
