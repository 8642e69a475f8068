package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;
import com.bradalio.mediasourcelib.model.MediaGroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader MediaLoaderManager keeps for source 28, which the gallery, the pickers and the share
 * and sign-in code call Facebook. The first commit has no Facebook album loader, so this one holds
 * no albums: loading reports an empty list.
 */
public final class LocalMediaLoader implements MediaLoader {
    private MediaLoadListener listener;
    private List<MediaGroupItem> items = new ArrayList<>();

    @Override
    public void setListener(MediaLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void publish(Activity activity, MSize requiredSize) {
        if (listener != null) {
            listener.onMediaLoaded(items);
        }
    }

    @Override
    public void load(final Activity activity, String sourceId, MSize requiredSize) {
        publish(activity, requiredSize);
    }

    @Override
    public void pause() {
    }
}
