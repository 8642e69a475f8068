/*
 * Fetches, as a Single, the template infos for a tab, a keyword and a page number.
 */
package unnamed;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.List;
import io.reactivex.Single;

public interface EeyefulTemplateRepository {
    Single<List<EeyeFulTempInfo>> fetchTemplates(TabType tabType, String keyword, int page);
}
