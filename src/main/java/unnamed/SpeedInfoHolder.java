package unnamed;

import android.text.TextUtils;

import com.bradalio.gallery.model.MediaModel;
import com.bradalio.gallery.model.MediaSpeedInfo;

import java.util.List;

/**
 * Holds media speed information and supports querying durations by clip ID.
 */
public final class SpeedInfoHolder implements SpeedInfoSource {

    private MediaSpeedInfo speedInfo;
    /**
     * Stored for callers only; getDurationById does not consult it.
     */
    private boolean enabled = false;

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSpeedInfo(MediaSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    /**
     * Returns the duration for a given clip ID.
     * Returns 0 if no information is available for the given ID.
     */
    @Override
    public long getDurationById(String clipId) {
        // 0 also means unknown: no info, no list, no matching id and a stored duration of 0 all
        // look the same.
        if (speedInfo == null) {
            return 0;
        }
        List<MediaModel> mediaModels = speedInfo.getList();
        if (mediaModels == null) {
            return 0;
        }
        // The first entry with a matching id wins. Null entries and empty ids are skipped, so a
        // null or empty clipId always yields 0.
        for (MediaModel mediaModel : mediaModels) {
            if (mediaModel == null) {
                continue;
            }
            if (TextUtils.isEmpty(mediaModel.getId())) {
                continue;
            }
            if (!mediaModel.getId().equals(clipId)) {
                continue;
            }
            return mediaModel.getPitDuration();
        }
        return 0;
    }
}
