/*
 * Converts a list of configuration results into search tag beans, one per entry in the same order.
 * The title goes through SearchTagBean.changeTitle to become the keyword, the event type and
 * content are copied, and the content field becomes the icon URL.
 */
package unnamed;

import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class SearchTagMapper implements Function {
    SearchTagMapper() {
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        // The casts require a List of ConfigurationResult; any other input throws
        // ClassCastException, which the stream reports as an error.
        List<ConfigurationResult> list = (List) obj;
        List<SearchTagBean> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SearchTagBean searchTagBean = new SearchTagBean();
            ConfigurationResult configurationResult = (ConfigurationResult) list.get(i);
            searchTagBean.keyword = SearchTagBean.changeTitle(configurationResult.title);
            searchTagBean.eventContent = configurationResult.eventContent;
            searchTagBean.eventType = configurationResult.eventType;
            searchTagBean.iconUrl = configurationResult.content;
            arrayList.add(searchTagBean);
        }
        return arrayList;
    }
}
