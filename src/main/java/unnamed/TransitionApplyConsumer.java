/*
 * Subscriber for the lock gate in TransitionPanel.applyChildWithVipCheck. It carries the tapped
 * child and its section until the gate answers.
 */
package unnamed;

import com.selvanex.teldedex.templatex.entity.TemplateChild;
import io.reactivex.functions.Consumer;

final class TransitionApplyConsumer implements Consumer {
    private final TransitionPanel panel;
    private final TemplateChild child;
    private final TemplateSection sourceType;

    public TransitionApplyConsumer(TransitionPanel panel, TemplateChild child,
                                   TemplateSection sourceType) {
        this.panel = panel;
        this.child = child;
        this.sourceType = sourceType;
    }

    @Override
    public final void accept(Object downloaded) {
        // Applies only when the gate emits true and templateLayout is still set, since release
        // clears it. The tile is refreshed after applying.
        if ((Boolean) downloaded && panel.templateLayout != null) {
            panel.applyOrDownload(child, sourceType);
            panel.templateLayout.refreshTemplateItem(child);
        }
    }
}
