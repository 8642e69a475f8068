/*
 * A base fragment that gives subclasses a protected empty-state view and clears its view cache
 * whenever the fragment's view is destroyed.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradalio.gallery.widget.GalleryEmptyView;

import java.util.HashMap;

public class BaseGalleryEmptyViewFragment extends Fragment {
    protected GalleryEmptyView emptyView;
    private HashMap cachedViews;

    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the superclass teardown. Only the map's entries are dropped; the map
        // itself is kept.
        clearCachedViews();
    }
}
