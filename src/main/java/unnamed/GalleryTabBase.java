/*
 * Base for gallery tab views bound to one container. The context comes from that container and
 * setVisibility acts on it. Subclasses override the empty hooks for load, progress, page, scroll
 * and preview height, and report index changes through the listener.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public abstract class GalleryTabBase {
    protected int selectedIndex = 0;
    protected ViewGroup container;
    protected Context context;
    protected OnIndexChangedListener listener;

    protected GalleryTabBase(ViewGroup container) {
        this.container = container;
        // The container must not be null, because its context is read at construction.
        this.context = container.getContext();
    }

    public void onLoad() {
    }

    public void onProgress(int progress) {
    }

    public void onPageSelected(int index) {
    }

    public void onScroll(int scrollDx) {
    }

    public int getPreviewHeight() {
        return 0;
    }

    public final void setVisibility(int visible) {
        container.setVisibility(visible);
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

    public final void setListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }
}
