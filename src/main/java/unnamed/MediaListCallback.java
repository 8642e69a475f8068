/*
 * A callback interface for media additions, list changes, and count maps keyed by media model with
 * SparseIntArray values.
 */
package unnamed;

import android.util.SparseIntArray;

import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface MediaListCallback {
    void onMediaAdded(ArrayList<MediaModel> array);

    void onMediaChanged(List<MediaModel> list);

    void onMediaCountUpdated(Map<MediaModel, SparseIntArray> map);
}
