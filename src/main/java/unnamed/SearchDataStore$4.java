package unnamed;

import android.content.Context;
import io.reactivex.functions.Function;

public final class SearchDataStore$4 implements Function {

    final SearchDataStore dataStore;
    
    final Context context;

    public SearchDataStore$4(SearchDataStore dataStore, Context context) {
        this.dataStore = dataStore;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        SearchHistoryDao.getInstance();
        return SearchHistoryDao.getHistory(context);
    }
}
