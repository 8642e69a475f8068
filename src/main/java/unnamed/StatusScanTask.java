/*
 * Reconciles the status folder with the cached status list on a background thread. It collects
 * non-empty video files, drops cached entries whose file is gone, regenerates missing thumbnails
 * for entries that still match, and builds new entries for the remaining files through
 * createStatuses. The list is written back to the store only when something was added or removed,
 * and completion goes to the main thread through FinishedNotifier when a listener is set.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.router.community.WhatsAppStatus;
import com.selvanex.teldedex.router.community.WhatsAppVideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StatusScanTask implements Runnable {
    final WhatsAppStatusSaver saver;
    final Context context;
    final WhatsAppStatusSaver.OnFinishedListener finishedListener;

    public StatusScanTask(WhatsAppStatusSaver saver, Context context, WhatsAppStatusSaver.OnFinishedListener listener) {
        this.saver = saver;
        this.context = context;
        this.finishedListener = listener;
    }

    @Override
    public void run() {
        ArrayList<File> videoFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory; then no files are
        // collected and every cached entry is queued for removal below.
        File[] files = new File(WhatsAppStatusSaver.statusDirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Directories and zero-byte files are skipped before the extension check.
                if (!file.isFile() || !file.exists() || file.length() == 0) {
                    continue;
                }

                if (WhatsAppStatusSaver.isVideoFile(file)) {
                    videoFiles.add(file);
                }
            }
        }

        // 判断是否 处理
        List<WhatsAppStatus> whatsAppCacheData = WhatsAppVideoCache.getInstance().loadVideoData(context);
        if (whatsAppCacheData == null) {
            whatsAppCacheData = new ArrayList<>();
        }

        // 需要删除的 源数据，对应的视频文件已丢失
        List<WhatsAppStatus> removeStatus = new ArrayList<>();

        List<File> toCreateFiles = new ArrayList<>();

        List<File> matchedFiles = new ArrayList<>();
        // Each folder file may match only one cached entry: with two entries named a.mp4 and one
        // such file, the first claims it through matchedFiles and the second is queued for
        // removal.
        for (WhatsAppStatus cachedStatus : whatsAppCacheData) {

            boolean result = false;
            for (File videoFile : videoFiles) {
                if (!matchedFiles.contains(videoFile) && videoFile.getName().equals(cachedStatus.fileName)) {
                    result = true;
                    matchedFiles.add(videoFile);
                    break;
                }
            }
            if (!result ) {
                removeStatus.add(cachedStatus);
            }
        }
        // 删除 源数据
        WhatsAppVideoCache videoCache = WhatsAppVideoCache.getInstance();
        // These removals change the in-memory list only. They reach the store with the put below,
        // which runs when new entries were created or entries were removed.
        if (videoCache.videoData != null) {
            // When loadVideoData returned a non-null list above and the cache was not reloaded
            // meanwhile, that list is this same object, so the removal also shrinks
            // whatsAppCacheData before the loop below walks it.
            videoCache.videoData.mWhatsAppStatusList.removeAll(removeStatus);
        } else {
            videoCache.loadVideoData(context);
            if (videoCache.videoData != null && videoCache.videoData.mWhatsAppStatusList != null) {
                videoCache.videoData.mWhatsAppStatusList.removeAll(removeStatus);
            }
        }

        // 需要生成 的数据
        for (File videoFile : videoFiles) {
            // For each file the first cached entry with the same name decides: an existing
            // thumbnail, or one regenerated at the old path, keeps the entry, while a failed
            // regeneration or no match sends the file to toCreateFiles for a new entry.
            boolean result = false;
            for (WhatsAppStatus cachedStatus : whatsAppCacheData) {
                if (videoFile.getName().equals(cachedStatus.fileName)) {
                    DebugLogger.log("WhatsAppServiceImpl 封面 = " + cachedStatus.thumbnailPath);
                    File file = new File(cachedStatus.thumbnailPath);
                    // 存在，不在生成 封面
                    if (file.exists()) {
                        result = true;
                        DebugLogger.log("WhatsAppServiceImpl has 封面");
                        break;
                    } else {
                        // 生成封面
                        String thumbnailPath = WhatsAppStatusSaver.extractThumbnail(context, videoFile, cachedStatus.thumbnailPath);
                        if (thumbnailPath != null) {
                            DebugLogger.log("WhatsAppServiceImpl  生成了 封面");
                            result = true;
                            break;
                        } else {
                            DebugLogger.log("WhatsAppServiceImpl  木有封面");
                            break;
                        }
                    }
                }
            }
            if (!result) {
                toCreateFiles.add(videoFile);
            }
        }

        // createStatuses always returns a list, empty when nothing was created or every file was
        // skipped there.
        ArrayList<WhatsAppStatus> list = WhatsAppStatusSaver.createStatuses(context, toCreateFiles);

        // cache 源数据
        WhatsAppVideoCache cache = WhatsAppVideoCache.getInstance();
        // Persisting is skipped when the scan neither added nor removed entries, so regenerated
        // thumbnails alone cause no write.
        if ((list != null && list.size() != 0) || !removeStatus.isEmpty()) {
            cache.initCache(context);
            // A fresh load is used only when no list is held in memory; otherwise the list already
            // trimmed above is extended and written.
            if (cache.videoData == null || cache.videoData.mWhatsAppStatusList == null) {
                cache.videoData = cache.cache.load();
                if (cache.videoData == null) {
                    cache.videoData = new WhatsAppVideoData();
                }
            }

            if (list != null) {
                cache.videoData.mWhatsAppStatusList.addAll(list);
            }
            cache.cache.put(cache.videoData);
        }

        // Callers that pass no listener, such as loadStatusesAsync, get no notification; the scan
        // result reaches them only through the cache.
        if (finishedListener != null) {
            saver.mainHandler.post(new FinishedNotifier(saver, finishedListener, list));
        }
    }
}
