/*
 * Callback from a music chooser: one method for a picked item and one for a reset.
 */
package unnamed;

import com.selvanex.teldedex.router.explorer.MusicDataItem;

public interface MusicSelectCallback {
    void onMusicSelected(MusicDataItem musicDataItem);

    void onReset();
}
