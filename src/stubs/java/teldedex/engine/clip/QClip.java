// Stand-in for the native video engine library (teldedex); keeps what callers set, renders nothing.
package teldedex.engine.clip;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import teldedex.engine.QEngine;
import teldedex.engine.base.QPropertyBag;
import teldedex.engine.base.QRange;
import teldedex.engine.base.QSession;
import teldedex.engine.base.QVideoInfo;
import teldedex.utils.QBitmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A clip keeps its properties by id and its effects. Known ids: 12289 source type (1 image,
 * 2 video, 3 audio), 12290 media source, 12291 video info, 12292 trim range, 12293 time scale,
 * 12294 transition, 12313 clip kind, 12315 rotation, 12318 source range, 12342 flags.
 */
public class QClip extends QSession {
    public static final int PROP_SOURCE_TYPE = 12289;
    public static final int PROP_SOURCE = 12290;
    public static final int PROP_VIDEO_INFO = 12291;
    public static final int PROP_TRIM_RANGE = 12292;
    public static final int PROP_TIME_SCALE = 12293;
    public static final int PROP_TRANSITION = 12294;
    public static final int PROP_CLIP_KIND = 12313;
    public static final int PROP_ROTATION = 12315;
    public static final int PROP_SOURCE_RANGE = 12318;
    /** Stand-in length given to media it cannot read (images, or anything under a test host). */
    public static final int DEFAULT_DURATION = 3000;

    protected QPropertyBag properties = new QPropertyBag();
    /** Written on the engine's thread, read on the UI thread: a copy-on-write list, so a reader never sees it change under it. */
    protected final List<QEffect> effects = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int realDuration;
    private boolean thumbnailManager;

    public int init(QEngine engine, QMediaSource source) {
        String path = source != null && source.getSource() instanceof String ? (String) source.getSource() : null;
        int type = mediaType(path);
        int width = 0;
        int height = 0;
        realDuration = DEFAULT_DURATION;
        try {
            if (type == 1 && path != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = Math.max(options.outWidth, 0);
                height = Math.max(options.outHeight, 0);
            } else if (path != null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    realDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), DEFAULT_DURATION);
                    width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
                    height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (RuntimeException | LinkageError e) {
            // unreadable media (or no media reader on this platform) keeps the stand-in size and length
        }
        int[] written = type == 2 && width == 0 ? teldedex.engine.producer.QProducer.writtenStream(path) : null;
        if (written != null) {
            width = written[0];
            height = written[1];
            realDuration = written[2] > 0 ? written[2] : realDuration;
        }
        properties.set(PROP_SOURCE_TYPE, type);
        properties.set(PROP_SOURCE, source);
        properties.set(PROP_VIDEO_INFO, new QVideoInfo(width, height, realDuration, 30));
        properties.set(PROP_TRIM_RANGE, new QRange(0, realDuration));
        properties.set(PROP_SOURCE_RANGE, new QRange(0, realDuration));
        properties.set(PROP_TIME_SCALE, 1.0f);
        properties.set(PROP_CLIP_KIND, 0);
        properties.set(PROP_ROTATION, 0);
        properties.set(12320, Boolean.FALSE);
        properties.set(12325, Boolean.FALSE);
        properties.set(12326, Boolean.FALSE);
        properties.set(12331, 0f);
        properties.set(12332, Boolean.FALSE);
        properties.set(12339, Boolean.FALSE);
        properties.set(12342, 0);
        return 0;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int mediaType(String path) {
        if (path == null) {
            return 1;
        }
        String p = path.toLowerCase();
        if (p.matches(".*\\.(jpg|jpeg|png|webp|bmp|gif|heic|heif)$")) {
            return 1;
        }
        if (p.matches(".*\\.(mp3|aac|m4a|wav|ogg|flac|amr)$")) {
            return 3;
        }
        return 2;
    }

    public int unInit() {
        effects.clear();
        return 0;
    }

    public int setProperty(int id, Object value) {
        return properties.set(id, value);
    }

    public Object getProperty(int id) {
        if (id == 12326) {
            // plays reversed: reverse mode (12325) on and a reverse file (12327) given
            Object file = properties.get(12327);
            return Boolean.TRUE.equals(properties.get(12325)) && file instanceof String && !((String) file).isEmpty();
        }
        return properties.get(id);
    }

    public int getRealVideoDuration() {
        return realDuration;
    }

    /** Length on the timeline: the trimmed length times the time scale (1 / speed). */
    public int getDuration() {
        Object range = getProperty(PROP_TRIM_RANGE);
        int length = range instanceof QRange ? ((QRange) range).get(1) : realDuration;
        Object scale = getProperty(PROP_TIME_SCALE);
        float s = scale instanceof Float && (Float) scale > 0 ? (Float) scale : 1f;
        return (int) (length * s);
    }

    public int getEffectCount(int groupId) {
        int n = 0;
        for (QEffect effect : effects) {
            if (effect.getGroupId() == groupId) {
                n++;
            }
        }
        return n;
    }

    /** Effects of a group, in the order they were inserted (an insert puts the effect last). */
    public QEffect getEffect(int groupId, int index) {
        List<QEffect> group = getEffects(groupId);
        return index >= 0 && index < group.size() ? group.get(index) : null;
    }

    public List<QEffect> getEffects(int groupId) {
        ArrayList<QEffect> group = new ArrayList<>();
        for (QEffect effect : effects) {
            if (effect.getGroupId() == groupId) {
                group.add(effect);
            }
        }
        return group;
    }

    public List<QEffect> getAllEffects() {
        return new ArrayList<>(effects);
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return 1;
        }
        effects.add(effect);
        return 0;
    }

    public int removeEffect(QEffect effect) {
        return effects.remove(effect) ? 0 : 1;
    }

    /** Copies this clip, its properties and effects into target. */
    public int duplicate(QClip target) {
        QClip copy = QPropertyBag.deepCopy(this);
        target.properties = copy.properties;
        target.effects.clear();
        target.effects.addAll(copy.effects);
        target.realDuration = copy.realDuration;
        return 0;
    }

    public int createThumbnailManager(int width, int height, int decoderType, boolean onlyKeyFrame, boolean skipBlackFrame) {
        thumbnailManager = true;
        return 0;
    }

    public int destroyThumbnailManager() {
        thumbnailManager = false;
        return 0;
    }

    /** Decodes nothing: the bitmap keeps its content. */
    public int getThumbnail(QBitmap bitmap, int position, boolean onlyKeyFrame) {
        return thumbnailManager ? 0 : 1;
    }
}
