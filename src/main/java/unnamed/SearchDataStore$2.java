package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchTagBean;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

public final class SearchDataStore$2 implements Observer {

    final SearchDataStore dataStore;
    final SearchTagBaseBinding binding;

    public SearchDataStore$2(SearchDataStore dataStore, SearchTagBaseBinding binding) {
        this.dataStore = dataStore;
        this.binding = binding;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object obj) {
        List<SearchTagBean> tags = (List) obj;
        // Null or empty results bind a fresh empty list, so the binding never receives null. The
        // view model is set only when tags exist.
        if (tags != null && !tags.isEmpty()) {
            binding.setTags(tags);
            binding.setViewModel(new SearchEmptyHelper());
            EventBus.getDefault().post(new SearchStateEvent(1));
            return;
        }
        binding.setTags(new ArrayList());
        EventBus.getDefault().post(new SearchStateEvent(1));
    }

    @Override
    public final void onError(Throwable e) {
        // Code 1 is posted on success, on empty results and on error alike.
        EventBus.getDefault().post(new SearchStateEvent(1));
    }

    @Override
    public final void onComplete() {
    }
}
