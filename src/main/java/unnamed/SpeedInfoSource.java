package unnamed;

import com.bradalio.gallery.model.MediaSpeedInfo;

/**
 * Interface for providing speed information of media clips.
 */
public interface SpeedInfoSource {
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setSpeedInfo(MediaSpeedInfo speedInfo);

    /**
     * Duration for a clip id; SpeedInfoHolder returns 0 when nothing matches.
     */
    long getDurationById(String clipId);
}
