/*
 * An Rx mapping step that ignores its Boolean input. It first has the shared TemplateDataManager
 * load the templates of groupCode, then reads that group's list back from the same manager, so the
 * load must come first. It runs on whatever thread the chain gives it.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.sdk.model.template.TemplateInfo;
import com.selvanex.teldedex.template.data.TemplateDataManager;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Reads the themes of one theme group (package) from the template store's records.
 */
public final class GroupThemeLoader implements Function<Boolean, List<TemplateInfo>> {
    final ThemeListPresenter presenter;
    final Context context;
    final String groupCode;

    public GroupThemeLoader(ThemeListPresenter presenter, Context context, String groupCode) {
        this.presenter = presenter;
        this.context = context;
        this.groupCode = groupCode;
    }

    @Override
    public List<TemplateInfo> apply(Boolean ignored) {
        TemplateDataManager.getInstance().loadGroupTemplates(context, groupCode);
        return TemplateDataManager.getInstance().getGroupTemplates(groupCode);
    }
}
