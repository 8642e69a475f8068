/*
 * RxJava mapping step that ignores its Boolean input and returns the frame at time from the
 * manager's current source. seek is passed through to getFrame. The source is read when apply
 * runs. A missing source or a null frame throws, which the chain turns into an error downstream
 * instead of a null.
 */
package unnamed;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Takes the frame at time from the thumbnail manager's source.
 */
public final class SeekFrameFunction implements Function<Boolean, Bitmap> {
    private final ThumbnailManager manager;
    private final long time;
    private final boolean seek;

    public SeekFrameFunction(ThumbnailManager manager, long time, boolean seek) {
        this.manager = manager;
        this.time = time;
        this.seek = seek;
    }

    @Override
    public Bitmap apply(Boolean ignored) {
        if (manager.source == null) {
            throw new IllegalStateException("no thumbnail source");
        }
        Bitmap bitmap = manager.source.getFrame(time, seek);
        if (bitmap == null) {
            throw new IllegalStateException("no frame at " + time);
        }
        return bitmap;
    }
}
