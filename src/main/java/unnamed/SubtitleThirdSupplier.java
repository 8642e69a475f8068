/*
 * Adapts a SubtitleOperationView to ValueSupplier: each get() returns
 * SubtitleOperationView.provideThirdValue for the stored view.
 */
package unnamed;

import com.selvanex.teldedex.editor.effects.bubble.subtitle.SubtitleOperationView;

public final class SubtitleThirdSupplier implements ValueSupplier {
    private final SubtitleOperationView subtitleView;

    public SubtitleThirdSupplier(SubtitleOperationView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final Object get() {
        return SubtitleOperationView.provideThirdValue(subtitleView);
    }
}
