/*
 * Static helpers for images and videos: they compute resize targets and crop bitmaps, decode files
 * with a 16-bit config, read EXIF rotation, estimate memory, check free disk space and classify
 * paths by type. resizeBitmap works out a target size and then hands it to extractThumbnail, while
 * decodeBitmap is the decoder the disk cache uses. The cache folder path comes from PathConfig,
 * which is filled lazily from its provider.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.selvanex.mobile.engine.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class MediaUtils {
    /** Size key of a thumbnail cache: width, height. */
    public static int[] buildCacheParams(int width, int height) {
        return new int[]{width, height};
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha; both decodeBitmap and estimateBitmapSize
     * read this value.
     */
    private static final Bitmap.Config decodeConfig = Bitmap.Config.RGB_565;

    /**
     * Returns the input unchanged for a null bitmap, a zero target, or a target equal to its size.
     * scaleMode 1 fits, 2 covers, and any other value uses the target exactly; ThumbnailUtils then
     * crops the result to the computed size.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight, int scaleMode) {
        if (bitmap != null && targetWidth != 0 && targetHeight != 0) {
            if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
                return bitmap;
            }
            Point point;
            if (scaleMode == 1) {
                // fit inside the target size, odd sizes rounded down to even
                Point source = new Point(bitmap.getWidth(), bitmap.getHeight());
                Point target = new Point(targetWidth, targetHeight);
                int width = source.x;
                int height = source.y;
                if (width > target.x || height > target.y) {
                    // Comparing cross-products avoids division: a 1000x500 source and a 200x200
                    // target give 200000 > 100000, so height becomes 100000/1000 = 100 and width
                    // becomes 200.
                    int widthTimesTargetHeight = width * target.y;
                    int targetWidthTimesHeight = target.x * height;
                    if (widthTimesTargetHeight > targetWidthTimesHeight) {
                        height = targetWidthTimesHeight / width;
                        width = target.x;
                    } else {
                        width = widthTimesTargetHeight / height;
                        height = target.y;
                    }
                }
                // Sizes are held to at least 2 and made even; a source that already fits keeps its
                // size apart from this step, so 101x51 becomes 100x50.
                if (width < 2) {
                    width = 2;
                }
                if (height < 2) {
                    height = 2;
                }
                if (height % 2 != 0) {
                    height = height - 1;
                }
                if (width % 2 != 0) {
                    width = width - 1;
                }
                point = new Point(width, height);
            } else if (scaleMode == 2) {
                // shrink to cover the target size, odd sizes rounded up to even
                Point source = new Point(bitmap.getWidth(), bitmap.getHeight());
                Point target = new Point(targetWidth, targetHeight);
                int width = source.x;
                int height = source.y;
                // Shrinks only when both sides exceed the target; the same 1000x500 source and
                // 200x200 target give width 200000/500 = 400 and height 200, so both sides stay at
                // or above the target.
                if (width > target.x && height > target.y) {
                    int widthTimesTargetHeight = width * target.y;
                    int targetWidthTimesHeight = target.x * height;
                    if (widthTimesTargetHeight > targetWidthTimesHeight) {
                        width = widthTimesTargetHeight / height;
                        height = target.y;
                    } else {
                        height = targetWidthTimesHeight / width;
                        width = target.x;
                    }
                }
                if (width < 2) {
                    width = 2;
                }
                if (height < 2) {
                    height = 2;
                }
                if (height % 2 != 0) {
                    height = height + 1;
                }
                if (width % 2 != 0) {
                    width = width + 1;
                }
                point = new Point(width, height);
            } else {
                point = new Point(targetWidth, targetHeight);
            }
            bitmap = extractThumbnail(bitmap, point.x, point.y);
        }
        return bitmap;
    }

    /**
     * On first use, copies the provider's path into PathConfig.appPath, and later calls reuse it.
     */
    public static File getCacheDirectory() {
        String str;
        if (TextUtils.isEmpty(PathConfig.appPath) &&
                PathConfig.provider != null) {
            PathConfig.appPath = PathConfig.provider.getAppPath();
        }
        str = PathConfig.appPath;
        return new File(str);
    }

    /**
     * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Any other value, a missing tag,
     * unreadable EXIF, a null path or a video file gives 0.
     */
    public static int getExifRotation(String path) {
        ExifInterface exif = null;
        if (path == null) {
            return 0;
        } else {
            boolean b = isVideoFile(path);
            if (b) {
                return 0;
            } else {
                try {
                    exif = new ExifInterface(path);
                } catch (IOException e) {
                }
                if (exif != null) {
                    int orientation = exif.getAttributeInt("Orientation", -1);
                    if (orientation != -1) {
                        switch (orientation) {
                            case 3:
                                return 180;
                            default:
                                switch (orientation) {
                                    case 6:
                                        return 90;
                                    default:
                                        switch (orientation) {
                                            case 8:
                                                return 270;
                                            default:
                                        }
                                }
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Multiplies pixels by bytes per pixel and by 20; with RGB_565, a 100x100 size gives
     * 100*2*20*100 = 400000. Any config other than the two listed gives 0.
     */
    public static int estimateBitmapSize(int width, int height) {
        int bytesPerPixel;
        if (decodeConfig == Bitmap.Config.RGB_565) {
            bytesPerPixel = 2;
        } else if (decodeConfig == Bitmap.Config.ARGB_8888) {
            bytesPerPixel = 4;
        } else {
            bytesPerPixel = 0;
        }
        return width * bytesPerPixel * 20 * height;
    }

    /**
     * Uses File.getUsableSpace from API 9 onward, and otherwise multiplies StatFs's available
     * blocks by its block size.
     */
    public static long getAvailableSpace(File file) {
        long l = 0L;
        if (Build.VERSION.SDK_INT >= 9) {
            l = file.getUsableSpace();
        } else {
            StatFs statFs = new StatFs(file.getPath());
            l = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
        return l;
    }

    /**
     * A zero width or height defaults to at most 640 or 480. ThumbnailUtils scales and
     * center-crops the bitmap to that size, and any error yields null.
     */
    private static Bitmap extractThumbnail(Bitmap bitmap, int width, int height) {
        try {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (width == 0) {
                width = Math.min(640, bitmapWidth);
            }
            if (height == 0) {
                height = Math.min(480, bitmapHeight);
            }
            if (bitmapWidth != width || bitmapHeight != height) {
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeBitmap(path, null);
    }

    /**
     * Paths that do not end in .png (in any case) get RGB_565 with dithering, written into the
     * caller's options object or a new one; PNG paths use the options as given. A failure yields
     * null, and the stream is closed whenever it was opened.
     */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream stream = null;
        try {
            // everything but PNG is decoded with the lighter config and dithering
            if (!path.toUpperCase(Locale.US).endsWith(".PNG")) {
                if (options == null) {
                    options = new BitmapFactory.Options();
                }
                options.inPreferredConfig = decodeConfig;
                options.inDither = true;
            }
            File file = new File(path);
            stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Throwable e) {
            if (stream == null) {
                return bitmap;
            }
        }
        try {
            stream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Compares the lowercased type from FileUtil.getFileType with five image types; a null path or
     * an empty type gives false.
     */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        String fileType = FileUtil.getFileType(path);
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        String str = fileType.toLowerCase(Locale.US);
        return str.equals("jpg") || str.equals("png") || str.equals("bmp") || str.equals("jpeg") || str.equals("gif");
    }

    /**
     * Same as isImageFile, but for nine video types.
     */
    public static boolean isVideoFile(String path) {
        if (path == null) {
            return false;
        }
        String fileType = FileUtil.getFileType(path);
        if (TextUtils.isEmpty(fileType)) {
            return false;
        }
        String str = fileType.toLowerCase(Locale.US);
        return str.equals("mp4") || str.equals("3gp") || str.equals("3g2") || str.equals("3gpp") || str.equals("mov")
                || str.equals("avi") || str.equals("wmv") || str.equals("rm") || str.equals("rmvb");
    }

}
