package unnamed;

import android.os.Bundle;

/**
 * An open hybrid page: a node of the page tree with the bundle it was opened with and the bridge
 * to its script.
 */
public interface EventBridge extends EventNode, PageHost {
    Bundle getBundle();

    EventOwner getBridge();
}
