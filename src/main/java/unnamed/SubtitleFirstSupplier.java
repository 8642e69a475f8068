/*
 * Adapts a SubtitleOperationView to ValueSupplier: each get() returns
 * SubtitleOperationView.provideFirstValue for the stored view.
 */
package unnamed;

import com.selvanex.teldedex.editor.effects.bubble.subtitle.SubtitleOperationView;

public final class SubtitleFirstSupplier implements ValueSupplier {
    private final SubtitleOperationView subtitleView;

    public SubtitleFirstSupplier(SubtitleOperationView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final Object get() {
        return SubtitleOperationView.provideFirstValue(subtitleView);
    }
}
