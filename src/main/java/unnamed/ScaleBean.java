package unnamed;

/**
 * What a scale timeline shows: a clip's thumbnails (or a wave) over totalLength milliseconds,
 * starting startPos into the source, with a subtitle such as the speed. speed and sourceLength are
 * the time scales of the preview and of the source, so startPos * speed / sourceLength is the
 * start in preview time. scale (0 to 1) is the zoom.
 */
public class ScaleBean {
    public enum Type {
        THUMBNAIL, WAVE, ALPHA_WAVE
    }

    public enum Source {
        DEFAULT, CLIP, AUDIO
    }

    public Type type = Type.THUMBNAIL;
    public Source source = Source.DEFAULT;
    /**
     * File the thumbnails come from.
     */
    public String title;
    public String id;
    public String subtitle;
    public String label;
    /**
     * True for a picture-in-picture scene, whose thumbnails come from the scene, not a file.
     */
    public boolean isGroup;
    public long startPos;
    public long totalLength;
    public long duration;
    public float speed = 1f;
    public float sourceLength = 1f;
    public float scale = 0.5f;

    public ScaleBean(Type type) {
        this.type = type;
    }

    public ScaleBean(Source source) {
        this.source = source;
    }
}
