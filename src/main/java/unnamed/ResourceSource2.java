package unnamed;

import java.io.InputStream;

/**
 * Opens the resources (files) a page asks for by name; null when there is none.
 */
public interface ResourceSource2 {
    InputStream openStream(String name);
}
