package unnamed;

/**
 * Remembers the ad scene the user entered last (30: back on the "me" page), for the ad shown next.
 */
public final class AdSceneTracker {
    private static volatile int currentScene;

    private AdSceneTracker() {
    }

    public static void enter(int scene) {
        currentScene = scene;
    }

    public static int getCurrentScene() {
        return currentScene;
    }
}
