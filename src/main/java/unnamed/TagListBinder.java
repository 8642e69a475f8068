/*
 * Binding helper that hands a non-null tag list to a SearchTagView and refreshes it; null leaves
 * the view unchanged.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;

public final class TagListBinder {
    public static void bindTagList(SearchTagView tagView, List<SearchTagBean> tagList) {
        if (tagList == null) {
            return;
        }
        tagView.setTagList(tagList);
        tagView.refresh();
    }
}
