/*
 * Used as the io-thread map step in ThemeBoardTab.setProject: it stores the recent-template
 * manager for the given type on the owner's recentTemplates field, then emits that manager's
 * recent list.
 */
package unnamed;

import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import io.reactivex.functions.Function;

final class TemplateListMapper implements Function {
    private final ThemeBoardTab owner;

    public TemplateListMapper(ThemeBoardTab owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object val) {
        owner.recentTemplates = TemplateManager
                .getPackageTemplate(10, (TemplateType) val);
        return owner.recentTemplates.getRecentList();
    }
}
