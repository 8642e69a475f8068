package unnamed;

import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;

import java.util.List;
import io.reactivex.Observable;

/**
 * Provides hot keyword suggestions for search.
 */
public interface TemplateKeywordSource {

    /**
     * Returns nothing; results are read through the observable getter below.
     */
    void refresh();

    /**
     * Hot search keywords.
     */
    Observable<List<TemplateSearchKeyResponse.Data>> getHotKeywords();
}
