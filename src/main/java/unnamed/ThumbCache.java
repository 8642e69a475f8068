/*
 * Keeps one process-wide disk cache of 50 dp thumbnails, created by the first init call.
 * deleteThumb rebuilds an entry's key from a file path and time, and does nothing before init.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 片段缩略图缓存
 */
public class ThumbCache {
  public static final int THUMB_WIDTH = DeviceDensityUtils.dpToPx(50.0f);
  public static final int THUMB_HEIGHT = DeviceDensityUtils.dpToPx(50.0f);
  private static ThumbDiskCache thumbCache = null;
  private static Bitmap defaultBitmap = null;

  /**
   * Each field is set only while still null, so later calls cannot replace the cache or the
   * default bitmap.
   */
  public static void init(Context context, Bitmap defaultBmp) {
    synchronized (ThumbCache.class) {
      if (thumbCache == null) {
        ThumbCache.thumbCache = new ThumbDiskCache(context, THUMB_WIDTH, THUMB_HEIGHT, "ClipThumbs");
      }
      if (defaultBitmap == null) {
        defaultBitmap = defaultBmp;
      }
    }
  }

  public static void deleteThumb(String filePath, int time) {
    if (thumbCache == null) {
      return;
    }
    if (filePath == null) {
      return;
    }
    String thumbName = "";
    if (!TextUtils.isEmpty(filePath)) {
      // The key keeps the last two path segments: '/videos/trip/a.mp4' at time 1000 becomes
      // 'trip_a_mp4_INX_1000.jpg'; a path with no slash, or only a leading one, is used whole.
      int lastSlashIDX = filePath.lastIndexOf('/');
      if (lastSlashIDX <= 0) {
        thumbName = filePath;
      } else {
        int secondLastSlashIDX = filePath.lastIndexOf('/', lastSlashIDX - 1);
        if (secondLastSlashIDX >= 0) {
          lastSlashIDX = secondLastSlashIDX;
        }
        thumbName = filePath.substring(lastSlashIDX + 1);
      }
    } else {
      thumbName = filePath;
    }
    thumbName = thumbName.replace(".", "_").replace("/", "_") + "_INX_" + time + ".jpg";
    thumbCache.remove(thumbName);
  }
}
