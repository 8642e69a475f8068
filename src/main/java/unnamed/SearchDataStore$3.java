package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchHistoryInfo;
import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class SearchDataStore$3 implements Function {

    final SearchDataStore dataStore;

    public SearchDataStore$3(SearchDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List<SearchHistoryInfo> searchHistoryList = (List) obj;
        List<SearchTagBean> historyList = new ArrayList();
        for (SearchHistoryInfo historyItem : searchHistoryList) {
            SearchTagBean tagBean = new SearchTagBean();
            tagBean.keyword = historyItem.keywords;
            historyList.add(tagBean);
        }
        return historyList;
    }
}
