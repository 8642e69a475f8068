package unnamed;

import java.util.List;

/**
 * Told the VIP goods configs a request loaded.
 */
public interface ConfigRequestOptions {
    void onConfigsLoaded(List configs);
}
