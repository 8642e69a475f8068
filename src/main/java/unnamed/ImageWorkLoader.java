/*
 * Keeps a static listener set through setListener and a random generator seeded with the current
 * time; Listener declares no methods.
 */
package unnamed;

import java.util.Random;

public final class ImageWorkLoader extends ImageBase {

    private static Listener listener;
    private static Random random = new Random(System.currentTimeMillis());

    public interface Listener {
    }

    private static FileCleaner fileCleaner = null;

    public static void setListener(Listener listener) {
        ImageWorkLoader.listener = listener;
    }
}
