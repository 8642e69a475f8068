package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;

public final class SearchDataStore {
    public List<SearchTagBean> history;
    public List<SearchTagBean> tags;

    /**
     * False for both a null and an empty tag list.
     */
    public final boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }
}
