/*
 * Callbacks from the music panel to its host: chosen track range, hide, delete, reset, volume,
 * hosting activity.
 */
package unnamed;

import android.app.Activity;

public interface MusicEditCallback {
    void onMusicSelected(String filePath, int startTime, int duration);

    void onHide();

    void onDelete();

    void onReset();

    void onVolumeChanged(int volumePercent);

    Activity getHostActivity();
}
