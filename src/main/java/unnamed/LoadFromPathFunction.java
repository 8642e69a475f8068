/*
 * Reactive mapping step that ignores its input and has the owner's bitmap source load the stored
 * path at the stored width and height. It returns null when no source is installed.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class LoadFromPathFunction implements Function {

    final ThumbnailManager owner;
    final String path;
    final int width;
    final int height;

    @Override
    public final Object apply(Object obj) throws Exception {
        // The source is looked up each time the step runs, not captured at construction.
        if (owner.source == null) {
            return null;
        }
        return owner.source.loadFromPath(
                path,
                width,
                height);
    }

    public LoadFromPathFunction(ThumbnailManager manager, String str, int frameWidth, int frameHeight) {
        owner = manager;
        path = str;
        width = frameWidth;
        height = frameHeight;
    }

}
