package unnamed;

import com.bradalio.eeyeful.template.model.EeyeFulTempInfo;

import java.util.List;

public interface TemplateRepository {
    /**
     * One call fetches one page of templates for one tab and keyword.
     */
    rro<List<EeyeFulTempInfo>> fetchTemplates(TabType tabType, String keyword, int page);
}
