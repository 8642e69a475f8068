/*
 * Decodes single-frame thumbnails from storyboard files into one shared native bitmap and returns
 * copies as Android bitmaps. The constructor sizes the shared bitmap. getThumbnail loads and
 * caches the clip for a path through ensureClipLoaded, creates a thumbnail manager, decodes the
 * frame at the requested time, destroys the manager and copies the pixels out. removeClip drops
 * one cached clip, and recycle frees the shared bitmap, after which getThumbnail returns null.
 * Loading and removal synchronize on the instance, but decoding does not, and every call writes
 * into the same bitmap.
 */
package unnamed;

import teldedex.engine.clip.QClip;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QAndroidBitmapFactory;
import teldedex.utils.QBitmap;
import teldedex.utils.QBitmapFactory;
import teldedex.utils.QColorSpace;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.selvanex.mobile.engine.common.SizeUtil;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.util.StoryboardSizeUtil;
import com.selvanex.mobile.engine.util.storyboard.ClipThumbnailUtil;
import com.selvanex.mobile.engine.util.storyboard.StoryboardInfoUtil;
import com.selvanex.mobile.engine.util.storyboard.StoryboardLoader;

import java.util.concurrent.ConcurrentHashMap;

public final class ThumbnailCache {
    public int height;
    public QBitmap bitmap;
    // clip path --> QClip
    public ConcurrentHashMap<String, QClip> clipCache;
    private ConcurrentHashMap<String, Long> durationCache;

    /**
     * Volatile, so a recycle on one thread stops later getThumbnail calls on other threads.
     */
    public volatile boolean released = false;
    public int width;

    private void ensureClipLoaded(String clipPath) {
        synchronized (this) {
            // Empty or already cached paths return at once, so a path is loaded only once while it
            // stays cached. Failed loads are not cached and are tried again on the next call.
            if (TextUtils.isEmpty(clipPath) || clipCache.containsKey(clipPath)) {
                return;
            }
            QStoryboard storyboard = StoryboardLoader.loadStoryboard(clipPath);

            QClip qClip = null;
            if (storyboard == null) {
                DebugLogger.log("QStoryboard is null");
            } else {
                // The stream is made square from the clip's shorter side, padded by 8, aligned to
                // 4 and halved at 2000 or more. For example, 1080x1920 gives 1088, while 2160x3840
                // gives 2168 and then 1084. With no size available the side becomes 8.
                int shorterSide = 0;
                VeMSize size = StoryboardSizeUtil.getClipSize(storyboard, 0);
                if (size != null) {
                    if (size.height > size.width) {
                        shorterSide = size.width;
                    } else {
                        shorterSide = size.height;
                    }
                }
                int paddedSide = shorterSide + 8;
                int alignedSize = SizeUtil.alignSize(paddedSide, 4);
                if (alignedSize >= 2000) {
                    alignedSize /= 2;
                }

                StoryboardInfoUtil.setStreamSize(storyboard, new VeMSize(alignedSize, alignedSize));
                qClip = storyboard.getDataClip();
                if (qClip == null) {
                    DebugLogger.log("QClip is null");
                }
            }

            if (qClip != null) {
                clipCache.put(clipPath, qClip);
            }
        }
    }


    /**
     * Width and height come from ClipThumbnailUtil rather than directly from thumbnailSize. The
     * shared bitmap must match them because prepareClip builds managers with the same dimensions.
     */
    public ThumbnailCache(int thumbnailSize) {
        clipCache = new ConcurrentHashMap<>();
        durationCache = new ConcurrentHashMap<>();
        VeMSize size = ClipThumbnailUtil.calcThumbnailSize(thumbnailSize, thumbnailSize);
        this.width = size.width;
        this.height = size.height;

        this.bitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(this.width, this.height, QColorSpace.QPAF_RGB32_A8R8G8B8);
    }

    /**
     * Returns true on failure: a nonzero result from creating the manager tells getThumbnail to
     * return null.
     */
    private boolean prepareClip(QClip qClip) {

        int res = ClipThumbnailUtil.createThumbnailManager(qClip, this.width, this.height, 65538, true, false);
        if (res != 0) {
            DebugLogger.log("iRes=" + res);
            return true;
        }
        return false;
    }

    public final Bitmap getThumbnail(String clipPath, int timeMs) {
        if (this.released) {
            return null;
        }
        ensureClipLoaded(clipPath);
        long decodeStartMillis = System.currentTimeMillis();
        QClip qClip = this.clipCache.get(clipPath);
        // The bitmap is null once recycle has run; the clip is null when the path was empty or its
        // load failed.
        if (this.bitmap == null || qClip == null) {
            DebugLogger.log("qBitmap is null");
            return null;
        }
        if (prepareClip(qClip)) {
            return null;
        }
        // Decodes the frame at timeMs milliseconds into the shared bitmap. On error the manager is
        // destroyed before returning null, so the next call can create a new one.
        int res = ClipThumbnailUtil.getClipThumbnailByTime(qClip, this.bitmap, timeMs, false);
        if (res != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("getClipThumbnailByTime iRes=");
            sb.append(res);
            sb.append(",qClip=");
            sb.append(qClip);
            sb.append(",rawStart = ");
            sb.append(timeMs);

            DebugLogger.log(sb.toString());
            qClip.destroyThumbnailManager();
            return null;
        }
        // Each call creates a fresh manager, so it is destroyed after every decode attempt.
        qClip.destroyThumbnailManager();
        // This wraps the shared native bitmap. The RGB_565 copy below keeps the returned image
        // from being overwritten by the next decode.
        Bitmap sharedBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(this.bitmap, false);
        if (sharedBitmap == null) {
            DebugLogger.log("createBitmapFromQBitmap bitmap null");
        }
        // Taken after decoding, so the log reports the total time and the copy time separately.
        long copyStartMillis = System.currentTimeMillis();
        Bitmap copy = sharedBitmap != null ? sharedBitmap.copy(Bitmap.Config.RGB_565, true) : null;
        Log.d("TimelineDecoder", "Alex decode video time = " + (System.currentTimeMillis() - decodeStartMillis) + "ms,copy=" + (System.currentTimeMillis() - copyStartMillis) + "ms,pos=" + timeMs + "," + clipPath);
        return copy;
    }

    public final void recycle() {
        // The flag is set before the bitmap is freed, so getThumbnail sees it and stops instead of
        // decoding into a freed bitmap.
        this.released = true;
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    public final void removeClip(String clipPath) {
        synchronized (this) {
            QClip qClip = this.clipCache.get(clipPath);
            if (qClip != null) {
                // Errors from destroying the manager are ignored, so the entry is still removed
                // from the cache.
                try {
                    qClip.destroyThumbnailManager();
                } catch (Throwable unused) {
                }
                this.clipCache.remove(clipPath);
            }
        }

    }
}
