/*
 * Keeps a list of exported local videos in a ".v_export_history" file cache under the external
 * storage data directory. loadExportHistory reads that cache and drops entries whose files are
 * gone. When nothing is left, loadLocalVideos rebuilds the list by scanning the data folder and
 * probing each matching .mp4 with MediaPlayer. saveVideoInfo adds one newly exported video. All
 * three read or write the history while holding the class lock, and the class also holds
 * preference counters, a cover-name builder and constants.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;

import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;
import com.selvanex.mobile.component.filecache.builder.CacheDirType;
import com.selvanex.mobile.component.filecache.builder.FileCacheBuilder;
import com.selvanex.mobile.engine.project.db.ProjectDatabase;
import com.selvanex.mobile.engine.project.db.entity.ProjectEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;
import com.google.gson.reflect.TypeToken;

public class LocalVideoCache {
    /**
     * Returns the surviving cached history when it has any entries. Otherwise it rebuilds the list
     * from video files in the data folder, saves it when it is not empty, and returns it. An empty
     * list comes back when no usable file is found.
     */
    public static ArrayList<LocalVideoInfo> loadLocalVideos() {
        ArrayList loadExportHistory;
        // The same class lock guards saveVideoInfo and loadExportHistory; Java monitors are
        // reentrant, so the nested synchronized blocks below do not deadlock.
        synchronized (LocalVideoCache.class) {
            loadExportHistory = loadExportHistory();
            if (loadExportHistory.size() <= 0) {
                ArrayList videoPaths = new ArrayList();
                String dataPath = PathConfig.getDataPath();
                // With an empty data path nothing is scanned or saved, and the empty loaded list
                // is returned.
                if (!TextUtils.isEmpty(PathConfig.getDataPath())) {
                    File dataFolder = new File(dataPath);
                    if (dataFolder.exists() && dataFolder.isDirectory()) {
                        File[] folderFiles = dataFolder.listFiles();
                        if (folderFiles != null) {
                            // Requires "VM_Video_" followed by exactly 13 digits. The class also
                            // admits '|', and the unescaped "." matches any character. find() is
                            // unanchored, hence the separate endsWith(".mp4") check.
                            Pattern namePattern = Pattern.compile("VM_Video_[0-9]{13}[a-z|A-Z|0-9|_]*.mp4");
                            for (File candidate : folderFiles) {
                                if (candidate.isFile() && namePattern.matcher(candidate.getName()).find() && candidate.getName().endsWith(".mp4")) {
                                    videoPaths.add(candidate.getAbsolutePath());
                                }
                            }
                        }
                    }
                    long lastModified = 0;
                    Iterator it = videoPaths.iterator();
                    int duration = 0;
                    int width = 0;
                    int height = 0;
                    while (it.hasNext()) {
                        String videoPath = (String) it.next();
                        File videoFile = new File(videoPath);
                        lastModified = videoFile.lastModified();
                        // Reset for each file so a failed probe cannot reuse the previous file's
                        // metadata.
                        duration = 0;
                        width = 0;
                        height = 0;
                        MediaPlayer mediaPlayer = null;
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(videoPath);
                            // prepare() is synchronous, so the scan blocks while each file is
                            // probed.
                            mediaPlayer.prepare();
                            duration = mediaPlayer.getDuration();
                            width = mediaPlayer.getVideoWidth();
                            height = mediaPlayer.getVideoHeight();
                        } catch (Exception unused) {
                            // an unreadable file keeps zero values and is skipped below
                        } finally {
                            // Released in finally so a native player is freed even when the data
                            // source or prepare throws.
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.release();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        // A file is kept only if all four values are nonzero, which drops files
                        // whose probe failed or whose modification time is 0.
                        if (lastModified != 0 && duration != 0 && width != 0 && height != 0) {
                            // The formatted modification time has spaces, colons and hyphens
                            // removed before it is stored.
                            String timeText = DateFormats.formatDateTime(lastModified).replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "");
                            // Rebuilt entries get an empty cover path because no project is known
                            // for them.
                            loadExportHistory.add(new LocalVideoInfo(videoPath, "", duration, width, height, timeText));
                        }
                    }
                    synchronized (LocalVideoCache.class) {
                        // An empty result is not written, so the cache file is left as it was.
                        if (loadExportHistory.size() != 0) {
                            String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig4.dataDir + "/";
                            Type type = new LocalVideoListType().getType();
                            new FileCacheBuilder(AppContextProvider.getContext(), ".v_export_history", type).setDirectory(CacheDirType.Absolute, cacheDir).build().saveCacheSync(loadExportHistory);
                        }
                    }
                }
            }
        }
        return loadExportHistory;
    }

    /**
     * Moves the rate flag to 102 unless it is already 103; the default when unset is 101. The
     * share flag is "timestamp/count": an unset flag reads as now/201 and becomes now/202. The
     * next call sees 202 and writes "8888/8888", which stays fixed because 8888 is not below 202.
     * "9999/9999", an empty value, or text without "/" leaves the flag untouched.
     */
    public static void updateShareDialogCount() {
        if (PrefsManager.getInstance().getInt("key_show_rate_dialog_flag", 101) != 103) {
            PrefsManager.getInstance().putInt("key_show_rate_dialog_flag", 102);
        }
        String shareFlag = PrefsManager.getInstance().getString("key_show_share_dialog_flag", String.valueOf(System.currentTimeMillis()) + "/201");
        if (!"9999/9999".equals(shareFlag) && !TextUtils.isEmpty(shareFlag)) {
            String[] split = shareFlag.split("/");
            if (split.length >= 2) {
                IntParser.parseLong(split[0]);
                System.currentTimeMillis();
                String timestamp = split[0];
                int count = IntParser.parseInt(split[1], 0);
                if (count < 202) {
                    PrefsManager.getInstance().putString("key_show_share_dialog_flag", timestamp + "/" + (count + 1));
                    return;
                }
                PrefsManager.getInstance().putString("key_show_share_dialog_flag", "8888/8888");
            }
        }
    }

    /**
     * Character 46 is '.', so "/a/clip.mp4" becomes "/a/clip_cover_" plus the current local time
     * as yyyyMMddHHmmss plus ".jpg". A path with no dot makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String buildCoverPath(String videoPath) {
        String format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return videoPath.substring(0, videoPath.lastIndexOf(46)) + "_cover_" + format + ".jpg";
    }

    /**
     * Only an existing .mp4 file whose path matches the same name pattern is recorded. The history
     * is rewritten even when the path is already listed, which also saves the removal of entries
     * whose files were deleted.
     */
    public static void saveVideoInfo(String videoPath, String projectId, int duration, int width, int height) {
        synchronized (LocalVideoCache.class) {
            if (!TextUtils.isEmpty(videoPath) && videoPath.endsWith(".mp4")) {
                File file = new File(videoPath);
                if (file.exists() && file.isFile()) {
                    if (Pattern.compile("VM_Video_[0-9]{13}[a-z|A-Z|0-9|_]*.mp4").matcher(videoPath).find()) {
                        String timeText = DateFormats.formatDateTime(file.lastModified()).replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "");
                        String cacheDir = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig4.dataDir + "/";
                        ArrayList<LocalVideoInfo> loadExportHistory = loadExportHistory();
                        boolean alreadyListed = false;
                        Iterator it = loadExportHistory.iterator();
                        while (it.hasNext()) {
                            // Matches by exact path string; the loop keeps going after a hit, so
                            // the list is always walked to the end.
                            if (((LocalVideoInfo) it.next()).localPath.equals(videoPath)) {
                                alreadyListed = true;
                            }
                        }
                        String coverPath = null;
                        // coverPath stays null when projectId is empty, the project is not found,
                        // or it has no cover.
                        if (!TextUtils.isEmpty(projectId)) {
                            ProjectEntity project = ProjectDatabase.getInstance().getProjectDao().findProject(projectId);
                            if (!(project == null || TextUtils.isEmpty(project.coverPath))) {
                                coverPath = project.coverPath;
                            }
                        }
                        if (!alreadyListed) {
                            loadExportHistory.add(new LocalVideoInfo(videoPath, coverPath, duration, width, height, timeText));
                        }
                        Type type = new TypeToken<ArrayList<LocalVideoInfo>>() {
                        }.getType();
                        new FileCacheBuilder(AppContextProvider.getContext(), ".v_export_history", type).setDirectory(CacheDirType.Absolute, cacheDir).build().saveCacheSync(loadExportHistory);
                    }
                }
            }
        }
    }

    public static String getServerUrl() {
        return "https://media.example";
    }

    public static int getRefreshInterval() {
        return 300000;
    }

    /**
     * Reads the cached list, treating a missing cache as empty, and returns only entries whose
     * file still exists. The filtered list is not written back here.
     */
    private static ArrayList<LocalVideoInfo> loadExportHistory() {
        ArrayList<LocalVideoInfo> loadedList;
        synchronized (LocalVideoCache.class) {
            String str = Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig4.dataDir + "/";
            Type type = new TypeToken<ArrayList<LocalVideoInfo>>() {
            }.getType();
            ArrayList arrayList2 = (ArrayList) new FileCacheBuilder(AppContextProvider.getContext().getApplicationContext(), ".v_export_history", type).setDirectory(CacheDirType.Absolute, str).build().getCacheSync();
            if (arrayList2 == null) {
                arrayList2 = new ArrayList();
            }
            ArrayList<LocalVideoInfo> arrayList3 = new ArrayList<>();
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                LocalVideoInfo localVideoInfo = (LocalVideoInfo) it.next();
                File file = new File(localVideoInfo.localPath);
                // isFile already implies the file exists, so a path that is now a directory or is
                // missing is dropped.
                if (file.isFile() && file.exists()) {
                    arrayList3.add(localVideoInfo);
                }
            }
            loadedList = arrayList3;
        }
        return loadedList;
    }
}
