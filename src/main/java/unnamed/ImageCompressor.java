/*
 * Downscales images with more than 640x480 pixels, and PNG inputs when isVideo is set, then writes
 * them as new numbered files in a save directory. compressImage reads the bounds without decoding
 * pixels and picks a target size from engine support. It decodes at a power-of-two sample size and
 * writes PNG for still-image PNGs or JPEG otherwise, storing the source rotation in the JPEG's
 * model tag. buildUniqueFilePath chooses the output name; fileExists and getParentDirPath are
 * standalone path helpers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.selvanex.mobile.engine.entity.VeMSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Compresses large images to a target size and saves them to a directory. */
public final class ImageCompressor {

    private static final VeMSize smallSize = new VeMSize(640, 480);
    private static final VeMSize largeSize = new VeMSize(960, 720);

    /**
     * Compress a large image to the given directory.
     *
     * @param filePath The image path
     * @param savePath The image save path
     * @return the saved file path, the original path if no compression is needed, or null on failure
     */
    public static String compressImage(String filePath, String savePath, boolean isVideo) {
        if (savePath == null) {
            return null;
        }

        FileOutputStream outputStream = null;
        boolean isPng;

        try {
            // A null filePath makes new File throw inside the try, and the catch turns that into a
            // null result.
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            int mediaType = com.selvanex.mobile.engine.util.MediaFileUtils.GetFileMediaType(filePath);
            isPng = (303 == mediaType);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int orgHeight = options.outHeight;
            // E.g. 800x600 is 480000 pixels, above 307200, so it is compressed, while a 640x480
            // JPEG is returned as is; a small PNG is still re-encoded when isVideo is true.
            boolean isLargeImg = (orgHeight * options.outWidth > 640 * 480);
            if (!isLargeImg && !(isPng && isVideo)) {
                return filePath;
            }

            // PNG output is kept only for still images; a PNG for video and every other type are
            // written as JPEG.
            String saveFilePath = buildUniqueFilePath(savePath, filePath,
                    isPng && !isVideo ? ".png" : ".jpg");
            if (saveFilePath == null) {
                return null;
            }

            VeMSize targetSize = smallSize;
            if (com.selvanex.mobile.engine.storyboard.helper.EngineFeatureSupport.isLargeSizeSupported()) {
                targetSize = largeSize;
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, opts);
            // Decoded at the largest power-of-two reduction that still covers the target size.
            int sample = 1;
            // E.g. 4000x3000 with a 960x720 target: halving to 2000x1500 and then 1000x750 still
            // covers the target, but 500x375 does not, so sample is 4 and the decoded bitmap is
            // about 1000x750.
            while (opts.outWidth / (sample * 2) >= targetSize.width && opts.outHeight / (sample * 2) >= targetSize.height) {
                sample *= 2;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            Bitmap tmp = BitmapFactory.decodeFile(filePath, opts);
            if (tmp == null) {
                return null;
            } else {
                // The directory must exist before FileOutputStream can create the file in it.
                if (!com.selvanex.mobile.engine.util.FileUtil.isDirectoryExisted(savePath)) {
                    com.selvanex.mobile.engine.util.FileUtil.createMultilevelDirectory(savePath);
                }
                file = new File(saveFilePath);
                if (file.exists()) {
                    file.delete();
                }
                outputStream = new FileOutputStream(new File(saveFilePath));
                if (isPng && !isVideo) {
                    tmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                } else {
                    tmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The rotation value is written into the model tag as "VMS@" plus the value,
                    // because the re-encoded bitmap has none of the source's EXIF data.
                    int rotate = MediaUtils.getExifRotation(filePath);
                    ExifInterface exifInterface = new ExifInterface(saveFilePath);
                    exifInterface.setAttribute(ExifInterface.TAG_MODEL, "VMS@" + rotate);
                    exifInterface.saveAttributes();
                }
                return saveFilePath;
            }
        } catch (Exception e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            // Runs on every path, including a successful return, so the stream is always released.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Tries savePath + name + "_" + n + postfix from n = 1 upward while that path is an existing
     * file; e.g. /a/photo.jpg with ".png" tries photo_1.png, then photo_2.png. savePath is joined
     * directly, so it needs a trailing separator. Returns null when filePath has no dot.
     */
    private static String buildUniqueFilePath(String savePath, String filePath, String postfix) {
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex < 0) {
            return null;
        }
        String nameTemp = filePath.substring(filePath.lastIndexOf('/') + 1, dotIndex);
        int fileIndex = 0;
        File file = null;
        do {
            fileIndex++;
            String fileName = nameTemp + "_" + fileIndex + postfix;
            String filePathTemp = savePath + fileName;
            file = new File(filePathTemp);
        } while (file.isFile() && file.exists());
        return file.getAbsolutePath();
    }

    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Returns everything before the last separator plus "/", e.g. /sdcard/a/b.jpg gives
     * /sdcard/a/. Returns an empty string for empty input or when the only separator is the first
     * character or there is none.
     */
    public static String getParentDirPath(String filePath) {
        String targetDirPath = "";
        if (!TextUtils.isEmpty(filePath)) {
            try {
                int index = filePath.lastIndexOf(File.separator);
                if (index > 0) {
                    targetDirPath = filePath.substring(0, index) + "/";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return targetDirPath;
    }
}
