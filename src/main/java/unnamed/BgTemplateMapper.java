/*
 * Rx mapping step: for each template type, it fetches the edit-detail template store, keeps it on
 * the panel as latestStore, and returns the loaded templates.
 */
package unnamed;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import io.reactivex.functions.Function;

final class BgTemplateMapper implements Function {
    private final MagicBgPanel owner;

    BgTemplateMapper(MagicBgPanel owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object templateType) {
        owner.latestStore = TemplateManager.getEditDetailTemplate(10, (TemplateType) templateType);
        return owner.latestStore.loadTemplates();
    }
}
