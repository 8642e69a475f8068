/*
 * Makes size-limited copies of images for the gallery. compressMedia compares the file's pixel
 * count with a target size picked from the configured crop mode. It makes a copy when the image is
 * larger than the target, or when its isGif flag and isAddToMaterial are both true.
 * decodeScaledBitmap then decodes the image downsampled and rotated by its EXIF orientation, and
 * the copy is written as JPEG or PNG under a unique name in the given directory. Other helpers
 * build file names, resolve an output directory from the storage roots and cache it in cachedPath,
 * and classify files as video or GIF.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.bradalio.gallery.model.GSzie;
import com.bradalio.gallery.model.MediaModel;
import com.bradalio.mediasourcelib.model.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image utilities for media files.
 */
public class ImageUtils {

    /**
     * Target sizes as width x height. getTargetSize picks one of them, and SIZE_SD also fills in a
     * zero request in decodeScaledBitmap.
     */
    public static final GSzie SIZE_FULL_HD = new GSzie(1920, 1080);
    public static final GSzie SIZE_HD = new GSzie(1080, 720);
    public static final GSzie SIZE_SD = new GSzie(640, 480);

    /**
     * Once getOutputDir sets this, every later call returns it without reading the storage roots
     * or the config again.
     */
    private static String cachedPath;

    /**
     * The whole decode runs under the class lock, so only one runs at a time. It returns null if
     * decoding or cropping fails or throws, or if the bitmap comes out empty.
     */
    private static Bitmap decodeScaledBitmap(String fileName, int reqWidth, int reqHeight) {
        synchronized (ImageUtils.class) {
            Bitmap decodedBitmap = null;
            Bitmap unscaledBitmap = null;
            Bitmap scaledBitmap = null;
            Matrix matrix = null;
            try {
                // The rotation is read before decoding and applied last through the matrix.
                final int orientation = readExifRotation(fileName);
                // Decode dimensions (without actually decoding the bitmap)
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only pass fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, options);
                final int srcHeight = options.outHeight;
                final int srcWidth = options.outWidth;
                // A zero request falls back to the SD size, capped at the source size.
                if (reqWidth == 0) {
                    reqWidth = Math.min(SIZE_SD.width, srcWidth);
                }
                if (reqHeight == 0) {
                    reqHeight = Math.min(SIZE_SD.height, srcHeight);
                }
                // When the source and the request have the same orientation, the requested width
                // and height swap, and the sample test then pairs srcHeight with reqWidth. For
                // example, a 4000x3000 source with a 1080x720 request swaps to 720x1080. Since
                // 3000 > 720, inSampleSize = min(3000/720, 4000/1080) = min(4, 3) = 3.
                final boolean landscapeBitmap = srcHeight <= srcWidth;
                final boolean landscapeRequest = reqWidth >= reqHeight;
                if (landscapeBitmap == landscapeRequest) {
                    final int tmp = reqWidth;
                    reqWidth = reqHeight;
                    reqHeight = tmp;
                }
                // If neither source side exceeds its paired request, this stays 0 and the decode
                // is full size.
                int inSampleSize = 0;
                if (srcHeight > reqWidth || srcWidth > reqHeight) {
                    inSampleSize = Math.min(srcHeight / reqWidth, srcWidth / reqHeight);
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;
                // Decode to memory bitmap depending on required width/height
                unscaledBitmap = BitmapFactory.decodeFile(fileName, options);
                if (unscaledBitmap != null) {
                    // Crop to dimensions that are multiples of 4
                    int srcWidthEven = unscaledBitmap.getWidth() >> 2 << 2;
                    int srcHeightEven = unscaledBitmap.getHeight() >> 2 << 2;
                    srcWidthEven = Math.min(unscaledBitmap.getWidth(), srcWidthEven);
                    srcHeightEven = Math.min(unscaledBitmap.getHeight(), srcHeightEven);
                    // The offset centers the crop and is itself rounded down to a multiple of 4.
                    // For example, a width of 1007 crops to 1004 with offset (3/2) >> 2 << 2 = 0.
                    int offsetX = (unscaledBitmap.getWidth() - srcWidthEven) / 2 >> 2 << 2;
                    int offsetY = (unscaledBitmap.getHeight() - srcHeightEven) / 2 >> 2 << 2;
                    Bitmap clippedBitmap = Bitmap.createBitmap(unscaledBitmap, offsetX, offsetY, srcWidthEven, srcHeightEven);
                    // These Bitmap factory calls can hand back their input unchanged, so the
                    // identity checks below recycle an intermediate bitmap only when it is not the
                    // one carried forward.
                    scaledBitmap = Bitmap.createScaledBitmap(clippedBitmap, srcWidthEven, srcHeightEven, false);
                    if (scaledBitmap != clippedBitmap) {
                        clippedBitmap.recycle();
                        clippedBitmap = null;
                    }
                    if (clippedBitmap != unscaledBitmap && !unscaledBitmap.isRecycled()) {
                        unscaledBitmap.recycle();
                    }
                }
                // A null or zero-sized bitmap returns null before any rotation is built.
                if (scaledBitmap != null && scaledBitmap.getHeight() > 0 && scaledBitmap.getWidth() > 0) {
                    matrix = new Matrix();
                    matrix.postRotate(orientation);
                } else {
                    return null;
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
                return null;
            }
            try {
                // The final copy applies the rotation with filtering and rounds the size to
                // multiples of 4 again. If it throws, decodedBitmap stays null, so the method
                // returns null once scaledBitmap is recycled.
                decodedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, (scaledBitmap.getWidth() >> 2) << 2, (scaledBitmap.getHeight() >> 2) << 2, matrix, true);
            } catch (Throwable ignored) {
            }
            try {
                if (scaledBitmap != null) {
                    // createBitmap may return scaledBitmap itself, which must not be recycled.
                    if (scaledBitmap != decodedBitmap) {
                        scaledBitmap.recycle();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            return decodedBitmap;
        }
    }

    public static String getOutputDir() {
        // The first root that is not null wins, primary before secondary. It is joined to the
        // configured subtitleText with no separator added. If both roots are null, the method
        // returns null and nothing is cached.
        if (!TextUtils.isEmpty(cachedPath)) {
            return cachedPath;
        }

        final String primaryRoot = StorageRoots.getPrimaryRoot();
        final String secondaryRoot = StorageRoots.getSecondaryRoot();

        for (final String root : new String[] { primaryRoot, secondaryRoot}) {
            if (root != null) {
                if (root != null) {
                    cachedPath = root + GalleryConfigHolder.getInstance().options.subtitleText;
                    return cachedPath;
                }
            }
        }

        return null;
    }

    private static GSzie getTargetSize() {
        // cropMode 0 gives HD, 1 gives full HD, and any other value gives SD.
        switch (GalleryConfigHolder.getInstance().options.cropMode) {
            case 0:
                return SIZE_HD;
            case 1:
                return SIZE_FULL_HD;
            default:
                return SIZE_SD;
        }
    }

    private static int readExifRotation(String fileName) {
        // A null path or a video file skips EXIF and gives 0. So do an unreadable file, a missing
        // tag, or any orientation other than the three rotations, such as normal or mirrored.
        if (fileName == null) {
            return 0;
        }
        int rotation = 0;
        if (!isVideoFile(fileName)) {
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(fileName);
            } catch (IOException e) {
            }
            if (exifInterface != null) {
                int orientation = exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, -1);
                if (orientation != -1) {
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotation = 270;
                            break;
                    }
                }
            }
        }
        return rotation;
    }

    /**
     * lastCompressedPngName is the output directory prefix. The result is fileName itself when no
     * copy is needed and the new file's absolute path after writing. It is null for a null
     * directory, a missing file, a name without an extension, a failed decode or any exception.
     */
    public static String compressMedia(String fileName, String lastCompressedPngName, boolean isAddToMaterial) {
        if (lastCompressedPngName == null) {
            return null;
        }

        FileOutputStream stream = null;
        String videoPath = null;

        try {
            if (!new File(fileName).exists()) {
                return null;
            }
            int sourceType = MediaFileUtils.GetFileMediaType(fileName);

            boolean isGif = 301 == sourceType;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, options);
            int height = options.outHeight;
            int width = options.outWidth;
            GSzie targetSize = getTargetSize();
            // The comparison is by area only. A 4000x3000 image has 12,000,000 pixels, which
            // exceeds 1920x1080 = 2,073,600, so it is copied in full HD mode whatever its
            // orientation.
            boolean isOverflow = width * height > targetSize.width * targetSize.height;
            if (!isOverflow && (!isGif || !isAddToMaterial)) {
                return fileName;
            }
            // JPEG is used only when the isGif flag is set and the file is not being added to
            // material; every other case writes PNG.
            videoPath = buildOutputPath(lastCompressedPngName, fileName, isGif && !isAddToMaterial ? ".jpg" : ".png");
            if (videoPath == null) {
                return null;
            }
            targetSize = getTargetSize();
            final BitmapFactory.Options mediaOptions = new BitmapFactory.Options();
            mediaOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileName, mediaOptions);
            // The target size is passed as the requested width and height, so decodeScaledBitmap's
            // orientation swap and sampling apply.
            final Bitmap photo = decodeScaledBitmap(fileName, targetSize.width, targetSize.height);
            if (photo == null) {
                return null;
            }
            // The directory is created before the stream opens, or FileOutputStream would fail.
            if (!FilePathUtils.isDirectoryExists(lastCompressedPngName)) {
                FilePathUtils.createDirectory(lastCompressedPngName);
            }
            File result = new File(videoPath);
            if (result.exists()) {
                result.delete();
            }
            stream = new FileOutputStream(new File(videoPath));
            // The EXIF tag can only be added after compress has written the JPEG. It records the
            // source's EXIF angle even though decodeScaledBitmap already rotated the pixels.
            // saveAttributes rewrites the file.
            if (isGif && !isAddToMaterial) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                //Add model to help to clip
                int rotationAngle = readExifRotation(fileName);
                ExifInterface exif = new ExifInterface(videoPath);
                exif.setAttribute(ExifInterface.TAG_MODEL, "vmsCut@" + rotationAngle);
                exif.saveAttributes();
            } else {
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
        } catch (Exception e) {
            videoPath = null;
        } finally {
            // The stream closes on every path, including the early returns inside try.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return videoPath;
    }

    public static String buildMediaFileName(MediaModel mediaModel) {
        // An empty base name is replaced by a timestamped name. Source type 0 gets ".mp4", 2 gets
        // ".gif" and anything else ".jpg".
        String name = FileIdUtils.getBaseName(mediaModel.getFilePath());
        if (TextUtils.isEmpty(name)) {
            name = "vms_Media_" + System.currentTimeMillis();
        }
        if (mediaModel.getSourceType() == 0) {
            name += ".mp4";
        } else if (mediaModel.getSourceType() == 2) {
            name += ".gif";
        } else {
            name += ".jpg";
        }
        return name;
    }

    private static String buildOutputPath(String lastCompressedPngName, String fileName, String extension) {
        // The name runs from the last '/' to the last '.', and the suffix counts up until no
        // regular file exists under that name. For example, "/a/pic.jpg" with prefix "/out/" and
        // ".png" gives "/out/pic_1.png", or "/out/pic_2.png" if that file exists. The prefix and
        // the name are joined with no separator.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex < 0) {
            return null;
        }
        String originalName = fileName.substring(fileName.lastIndexOf('/') + 1, dotIndex);
        int index = 0;
        File file;
        do {
            index++;
            file = new File(lastCompressedPngName + originalName + "_" + index + extension);
        } while (file.isFile() && file.exists());
        lastCompressedPngName = file.getAbsolutePath();
        return lastCompressedPngName;
    }

    public static boolean isVideoFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        // The path is classified by MediaFileUtils' media type lookup. A null path is not a video.
        int mediaType = MediaFileUtils.GetFileMediaType(filePath);
        return MediaFileUtils.IsVideoFileType(mediaType);
    }

    public static boolean isGifFile(String filePath) {
        // The match is case-insensitive and anywhere in the path, so "CLIP.GIF.bak" also counts.
        return filePath != null && filePath.toLowerCase().contains(".gif");
    }

}
