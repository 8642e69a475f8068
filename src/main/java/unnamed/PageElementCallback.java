package unnamed;

import com.selvanex.mobile.platform.support.api.model.PageElementResp;

import java.util.List;

/**
 * Receives the page elements, or null when they could not be loaded.
 */
public interface PageElementCallback {
    void onElementsLoaded(List<PageElementResp.PageElementInfo> elements);
}
