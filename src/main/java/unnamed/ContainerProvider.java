/*
 * Supplies a ViewGroup that callers can add views into.
 */
package unnamed;

import android.view.ViewGroup;

public interface ContainerProvider {
    ViewGroup getContainer();
}
