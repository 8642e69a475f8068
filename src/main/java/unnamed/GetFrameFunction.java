/*
 * Reactive mapping step that ignores its input and asks the owner's bitmap source for the frame at
 * the stored time and flag. It returns null when no source is installed.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class GetFrameFunction implements Function {

    final ThumbnailManager owner;
    final long time;
    final boolean flag;

    @Override
    public final Object apply(Object obj) throws Exception {
        // The source is read when the step runs, not when it is built, so a source installed later
        // is used.
        if (owner.source == null) {
            return null;
        }
        return owner.source.getFrame(
                time,
                flag);
    }

    public GetFrameFunction(ThumbnailManager manager, long frameTime, boolean frameFlag) {
        owner = manager;
        time = frameTime;
        flag = frameFlag;
    }

}
