/*
 * Wraps either a cloud VideoDetailInfo or a LocalVideoInfo together with a string sort key, so a
 * mixed list of both can be sorted together.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.editor.export.LocalVideoInfo;

public final class VideoEntry implements Comparable
{
    /*
     * Combination of local video list and cloud video list，Either a local meta or a cloud meta
     *
    */
    public boolean isLocal = false;
    public String sortKey;
    public VideoDetailInfo videoInfo;
    public LocalVideoInfo localInfo;

    @Override
    public int compareTo(Object o) {
        VideoEntry entry2 = (VideoEntry)o;
        if (entry2 == null)
            return -1;

        // The comparison is reversed, so sorting puts entries in descending sortKey order: "b"
        // comes before "a". A null argument returns -1, which places this entry first.
        return entry2.sortKey.compareTo(this.sortKey);
    }

    /**
     * isLocal stays false here even when localVideoInfo is non-null.
     */
    public VideoEntry(String sortKey, VideoDetailInfo videoDetailInfo, LocalVideoInfo localVideoInfo) {
        this.isLocal = false;
        this.sortKey = sortKey;
        this.videoInfo = videoDetailInfo;
        this.localInfo = localVideoInfo;
    }

    /**
     * Local entry: isLocal is true and videoInfo stays null.
     */
    public VideoEntry(String sortKey, LocalVideoInfo localVideoInfo) {
        this.isLocal = true;
        this.sortKey = sortKey;
        this.localInfo = localVideoInfo;
    }
}
