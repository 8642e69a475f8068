/*
 * Receives the media groups a MediaLoader reports after loading or publishing.
 */
package unnamed;

import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.List;

public interface MediaLoadListener {
    void onMediaLoaded(List<MediaGroupItem> items);
}
