/*
 * Callbacks a group view implements to receive a loaded package list or a load failure.
 */
package unnamed;

import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

public interface SubtitleAnimationGroupView extends BaseListener {
    void onPackagesLoaded(List<QETemplatePackage> qeTemplatePackages);

    void onLoadFailed();
}
