/*
 * Adapts a SubtitleOperationView to ValueSupplier: each get() returns
 * SubtitleOperationView.provideSecondValue for the stored view.
 */
package unnamed;

import com.selvanex.teldedex.editor.effects.bubble.subtitle.SubtitleOperationView;

public final class SubtitleSecondSupplier implements ValueSupplier {
    private final SubtitleOperationView subtitleView;

    public SubtitleSecondSupplier(SubtitleOperationView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final Object get() {
        return SubtitleOperationView.provideSecondValue(subtitleView);
    }
}
