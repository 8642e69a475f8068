/*
 * Empty generic interface typed by a View kind and an item type.
 */
package unnamed;

import android.view.View;

public interface ViewBuilder<V extends View, E> {
}
