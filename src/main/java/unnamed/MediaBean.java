/*
 * Row object for stored media: a file's current and original paths, size, rotation, duration,
 * source type and an optional range, with RangeConverter turning the range to and from JSON text.
 */
package unnamed;

import com.google.gson.Gson;
import com.bradalio.gallery.model.GRange;

public class MediaBean {

    /**
     * MediaRepository.insert never sets this, leaving it null on the beans it builds.
     */
    public Long id;
    public int sourceType;
    public long duration;
    public int rotation;
    public String filePath;
    public String rawFilePath;
    public int width;
    public int height;
    public GRange rangeInFile;

    // Stores GRange values as JSON.
    public static final class RangeConverter {
        public static String toJson(GRange meta) {
            // Null passes through as null in both directions; otherwise each call builds a fresh
            // Gson.
            if (meta == null) return null;
            Gson gson = new Gson();
            return gson.toJson(meta);
        }

        public static GRange fromJson(String value) {
            if (value == null) return null;
            Gson gson = new Gson();
            return gson.fromJson(value, GRange.class);
        }
    }

    public MediaBean() {
    }

    public MediaBean(Long id, int sourceType, long duration, int rotation, String filePath, String rawFilePath, int width, int height, GRange rangeInFile) {
        this.id = id;
        this.sourceType = sourceType;
        this.duration = duration;
        this.rotation = rotation;
        this.filePath = filePath;
        this.rawFilePath = rawFilePath;
        this.width = width;
        this.height = height;
        this.rangeInFile = rangeInFile;
    }


}
