/*
 * Holds search tags and supplies the RxJava stages that load saved history and show results. For
 * history, LoadHistoryFunction ignores its input and reads entries through SearchHistoryDao with
 * its stored context, HistoryToTagFunction turns them into SearchTagBean items, and
 * SearchHistoryObserver shows them. SearchTagsObserver stores a tag list in the store and shows
 * it. Both observers post a SearchStateEvent on success and on error, so listeners hear from each
 * load whatever its outcome.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import com.selvanex.teldedex.community.search.api.model.SearchHistoryInfo;
import io.reactivex.functions.Function;
import android.content.Context;

public final class SearchDataStore {
    public List<SearchTagBean> history;
    public List<SearchTagBean> tags;

    /**
     * True only when tags is non-null and has at least one element.
     */
    public final boolean hasTags() {
        return tags != null && !tags.isEmpty();
    }

    public static final class SearchTagsObserver implements Observer {

        final SearchDataStore dataStore;
        final SearchTagsBaseBinding binding;

        public SearchTagsObserver(SearchDataStore dataStore, SearchTagsBaseBinding binding) {
            this.dataStore = dataStore;
            this.binding = binding;
        }

        @Override
        public final void onSubscribe(Disposable d) {
        }

        @Override
        public final void onNext(Object obj) {
            List<SearchTagBean> tagsList = (List) obj;
            // Stored before the event is posted, so a subscriber reading dataStore.tags while
            // handling code 2 finds the new list; a null result is stored and passed on as is.
            dataStore.tags = tagsList;
            binding.setTags(tagsList);
            EventBus.getDefault().post(new SearchStateEvent(2));
        }

        @Override
        public final void onError(Throwable e) {
            // On error the stored tags and the binding stay as they were, but code 2 is still
            // posted.
            EventBus.getDefault().post(new SearchStateEvent(2));
        }

        @Override
        public final void onComplete() {
        }
    }

    public static final class SearchHistoryObserver implements Observer {

        final SearchDataStore dataStore;
        final SearchTagBaseBinding binding;

        public SearchHistoryObserver(SearchDataStore dataStore, SearchTagBaseBinding binding) {
            this.dataStore = dataStore;
            this.binding = binding;
        }

        @Override
        public final void onSubscribe(Disposable d) {
        }

        @Override
        public final void onNext(Object obj) {
            List<SearchTagBean> tags = (List) obj;
            // Unlike the tags observer, this one never writes to dataStore.
            if (tags != null && !tags.isEmpty()) {
                binding.setTags(tags);
                binding.setViewModel(new SearchEmptyHelper());
                EventBus.getDefault().post(new SearchStateEvent(1));
                return;
            }
            // Null or empty history gives the binding a new empty list, never null, and no
            // SearchEmptyHelper.
            binding.setTags(new ArrayList());
            EventBus.getDefault().post(new SearchStateEvent(1));
        }

        @Override
        public final void onError(Throwable e) {
            EventBus.getDefault().post(new SearchStateEvent(1));
        }

        @Override
        public final void onComplete() {
        }
    }

    public static final class HistoryToTagFunction implements Function {

        final SearchDataStore dataStore;

        public HistoryToTagFunction(SearchDataStore dataStore) {
            this.dataStore = dataStore;
        }

        @Override
        public final Object apply(Object obj) throws Exception {
            List<SearchHistoryInfo> searchHistoryList = (List) obj;
            List<SearchTagBean> historyList = new ArrayList();
            // One bean per history entry, in the same order; a null list throws
            // NullPointerException here.
            for (SearchHistoryInfo historyItem : searchHistoryList) {
                SearchTagBean tagBean = new SearchTagBean();
                // Only the keyword is copied; the bean's other fields keep their defaults.
                tagBean.keyword = historyItem.keywords;
                historyList.add(tagBean);
            }
            return historyList;
        }
    }

    public static final class LoadHistoryFunction implements Function {

        final SearchDataStore dataStore;

        final Context context;

        public LoadHistoryFunction(SearchDataStore dataStore, Context context) {
            this.dataStore = dataStore;
            this.context = context;
        }

        @Override
        public final Object apply(Object obj) throws Exception {
            SearchHistoryDao.getInstance();
            // The upstream value is ignored; only the context passed at construction decides what
            // is read.
            return SearchHistoryDao.getHistory(context);
        }
    }
}
