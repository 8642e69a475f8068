/*
 * The io-thread step of TransitionPanel's recent-list load. It creates the panel's recent-template
 * manager for the given type, passing 10, and returns that manager's recent list to the
 * main-thread observer.
 */
package unnamed;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import io.reactivex.functions.Function;

final class TransitionRecentMapper implements Function {
    private final TransitionPanel panel;

    public TransitionRecentMapper(TransitionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final Object apply(Object type) {
        panel.templateManager = TemplateManager.getPackageTemplate(10, (TemplateType) type);
        return panel.templateManager.getRecentList();
    }
}
