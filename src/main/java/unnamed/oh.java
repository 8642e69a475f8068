/*
 * Exposes a ViewModelStore through one getter that implementers provide.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;

public interface oh {
    ViewModelStore getViewModelStore();
}
