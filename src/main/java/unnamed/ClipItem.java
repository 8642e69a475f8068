package unnamed;

import java.io.Serializable;

/**
 * One media file in a picker list (a local file or a remote one that is downloaded on pick).
 */
public final class ClipItem implements Serializable {
    /** Local path, or the url of a remote item. */
    public String path;
    /** 0 picks the clip as media; other values are extra entries. */
    public int type;
    /** Length in ms; 0 or less for pictures. */
    public int duration;
    public String thumbUrl;
    /** True for remote items, which are fetched before use. */
    public boolean downloadable;
    /** Set by a list that allows picking its items. */
    public boolean selectable;
}
