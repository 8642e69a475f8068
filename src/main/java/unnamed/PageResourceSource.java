package unnamed;

import java.io.InputStream;

/**
 * Opens the resources (files) a page asks for by name; null when there is none.
 */
public interface PageResourceSource {
    InputStream openStream(String name);
}
