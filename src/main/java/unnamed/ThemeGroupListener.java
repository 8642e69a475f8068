/*
 * Callback that receives the list of template groups once it has loaded.
 */
package unnamed;

import com.selvanex.teldedex.template.model.TemplateGroupInfo;

import java.util.List;

public interface ThemeGroupListener extends BaseListener {
    void onGroupsLoaded(List<TemplateGroupInfo> list);
}
