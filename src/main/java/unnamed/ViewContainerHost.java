/*
 * Panel that exposes a container view group and takes a pixel offset.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewContainerHost extends MvpPanel {
    ViewGroup getContainer();
    void setOffset(int offsetPx);
}
