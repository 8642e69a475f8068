/*
 * Ignores its input and asks the owner's main project to build a separate project for the owner's
 * clip index, passing 0 as the second argument.
 */
package unnamed;

import io.reactivex.functions.Function;

final class ClipMapFunction implements Function {
    private final PicTrimBoard owner;

    public ClipMapFunction(PicTrimBoard owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        PicTrimBoard board = owner;
        return board.project4.createClipProject(board.clipInfo.clipIndex, 0);
    }
}
