package unnamed;

import teldedex.engine.storyboard.QStoryboard;

/** The storyboard a preview screen is showing, from its creation until it is destroyed. */
public final class StoryboardLifecycle {
    private static QStoryboard current;

    private StoryboardLifecycle() {
    }

    public static synchronized void attach(QStoryboard storyboard) {
        current = storyboard;
    }

    public static synchronized void detach() {
        current = null;
    }

    public static synchronized QStoryboard get() {
        return current;
    }
}
