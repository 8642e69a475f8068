/*
 * Plain holder pairing keyword and type strings with a SearchTagBean.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

public final class SearchTagItem {
    public String keyword;
    public String type;
    public SearchTagBean tagBean;
}
