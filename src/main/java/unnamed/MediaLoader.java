package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.common.MSize;

/**
 * A source of media groups that loads in the background and reports to its listener.
 */
public interface MediaLoader {
    void setListener(MediaLoadListener listener);

    /**
     * Reports the groups held now, without loading.
     */
    void publish(Activity activity, MSize requiredSize);

    void load(Activity activity, String sourceId, MSize requiredSize);

    void pause();
}
