package unnamed;

import java.util.concurrent.Future;

/**
 * The theme-preview load that is running, so the main screen can cancel it when it goes away.
 */
public final class PreviewLoader {
    public static volatile Future<?> task;

    private PreviewLoader() {
    }
}
