package unnamed;

import android.os.Bundle;

/**
 * How to open a page: extras holds the "url" and the page settings.
 */
public class PageOptions {
    public Bundle extras;
}
