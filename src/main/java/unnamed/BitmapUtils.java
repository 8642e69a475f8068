package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: showing a picture file at a given size, saving a bitmap.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Shows the picture at path in imageView, decoded at width x height; the placeholder meanwhile. */
    public static void loadResizedImage(int width, int height, int placeholderRes, String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path)
                .apply(new RequestOptions().override(width, height).placeholder(placeholderRes).centerCrop())
                .into(imageView);
    }

    /** Writes the bitmap as a PNG to path (its folder is made); true when written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
