/*
 * Kit panel that supplies a single Android View.
 */
package unnamed;

import android.view.View;

/**
 * 视图提供
 *
 */
public interface ViewProvider extends KitPanel {
    View getView();
}
