/*
 * Implements SearchContract by forwarding nearly every call to one EeyefulViewModelDelegateImpl
 * built around a TemplateSearchRepository, and adds search-page flags derived from its streams.
 * The constructor subscribes to the delegate's hot keywords, search history and keyword streams,
 * maps each through a small stateless Function and pushes the result into its own BehaviorSubject
 * through a matching Function1 consumer; the nested classes are those adapters. All these
 * subscriptions go into the inherited CompositeDisposable, which onCleared disposes, so the
 * subjects stop updating once the view model is cleared.
 */
package unnamed;

import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.collections.CollectionsKt;

public final class SearchViewModel extends BaseViewModel implements SearchContract {
    /**
     * Created during field initialisation, before the constructor body, so the constructor can
     * already subscribe to its streams.
     */
    public final EeyefulViewModelDelegateImpl searchRepo = new EeyefulViewModelDelegateImpl(new TemplateSearchRepository());
    
    /**
     * Holds at most ten hot keys, built from the delegate's hot keyword stream by
     * HotKeyListMapper.
     */
    public final BehaviorSubject<List<HotKey>> hotKeys;
    
    /**
     * True while hotKeys holds at least one entry.
     */
    public final BehaviorSubject<Boolean> hasHotKeys;
    
    /**
     * True while the delegate's search history list is non-empty.
     */
    public final BehaviorSubject<Boolean> hasHistory;
    
    /**
     * True while the delegate's current keyword has at least one character.
     */
    public final BehaviorSubject<Boolean> hasSearchKey;
    
    /** Remembers content in the search history. */
    public final Completable search(String content) {
        // Lazy: nothing is stored until the Completable is subscribed, and each subscription
        // stores the keyword again.
        return Completable.fromAction(() -> this.searchRepo.addSearchKey(content));
    }
    
    // Reset to false whenever the search keyword is cleared
    public final BehaviorSubject<Boolean> keywordEmptyState;
    
    /**
     * Subscriptions are wired in dependency order: hotKeys must be assigned before hasHotKeys maps
     * it, and refresh runs last.
     */
    public SearchViewModel() {
        // Starts with an empty list so late subscribers see a value before the first hot keyword
        // response arrives.
        BehaviorSubject<List<HotKey>> hotKeys = BehaviorSubject.createDefault(Collections.emptyList());
        {
            // Raw keyword responses are filtered and trimmed to HotKey objects before they reach
            // the subject.
            Observable<List<HotKey>> map = this.searchRepo.getHotKeywords().map(HotKeyListMapper.INSTANCE);
            // The method reference adapts the Kotlin Function1 to an Rx consumer; its Unit result
            // is discarded.
            DisposableKt.addTo(map.subscribe(((Function1) new HotKeyConsumer(hotKeys))::invoke), this.disposables);
        }
        this.hotKeys = hotKeys;
        BehaviorSubject<Boolean> hasHotKeys = BehaviorSubject.createDefault(Boolean.FALSE);
        // Because hotKeys already holds an empty list, this subscription emits false into
        // hasHotKeys at once, matching its default.
        Observable<Boolean> map2 = this.hotKeys.map(HotKeyNotEmptyPredicate.INSTANCE);
        DisposableKt.addTo(map2.subscribe(((Function1) new HotKeyNotEmptyConsumer(hasHotKeys))::invoke), this.disposables);
        this.hasHotKeys = hasHotKeys;
        BehaviorSubject<Boolean> hasHistory = BehaviorSubject.createDefault(Boolean.FALSE);
        // History emptiness is recomputed on every list the delegate emits, so clearing history
        // flips hasHistory back to false.
        Observable<Boolean> map3 = this.searchRepo.getSearchKeys().map(HistoryNotEmptyPredicate.INSTANCE);
        DisposableKt.addTo(map3.subscribe(((Function1) new HistoryNotEmptyConsumer(hasHistory))::invoke), this.disposables);
        this.hasHistory = hasHistory;
        BehaviorSubject<Boolean> hasSearchKey = BehaviorSubject.createDefault(Boolean.FALSE);
        // Each keyword emission maps to true for one or more characters, so the flag follows every
        // edit of the keyword.
        Observable<Boolean> keywordNotEmpty = this.searchRepo.getKeyword().map(NonEmptyKeywordPredicate.INSTANCE);
        DisposableKt.addTo(keywordNotEmpty.subscribe(((Function1) new SearchKeyNotEmptyConsumer(hasSearchKey))::invoke), this.disposables);
        this.hasSearchKey = hasSearchKey;
        // Boxed default false; EmptyKeywordConsumer only ever pushes false into it.
        BehaviorSubject<Boolean> keywordEmptyState = BehaviorSubject.createDefault(false);
        // Subscribes to the raw keyword without mapping; the consumer itself checks for emptiness.
        DisposableKt.addTo(this.searchRepo.getKeyword().subscribe(((Function1) new EmptyKeywordConsumer(keywordEmptyState))::invoke), this.disposables);
        this.keywordEmptyState = keywordEmptyState;
        // Runs after every subscription is in place, so any values it pushes through these streams
        // reach the subjects above.
        this.searchRepo.refresh();
    }
    
    /**
     * Value wrapper for one hot keyword; equality and hash depend only on the name.
     */
    public static final class HotKey {
        public final String name;
        
        public HotKey(String name) {
            this.name = name;
        }
        
        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof SearchViewModel.HotKey) {
                    SearchViewModel.HotKey hotKey = (SearchViewModel.HotKey) other;
                    if (Intrinsics.areEqual((Object) this.name, (Object) hotKey.name)) {
                        return true;
                    }
                }
                
                return false;
            } else {
                return true;
            }
        }
        
        @Override
        public final int hashCode() {
            String name = this.name;
            // A null name hashes to 0 and equals only another null name.
            return name != null ? name.hashCode() : 0;
        }
        
        @Override
        public final String toString() {
            return "HotKeyVO(name=" + this.name + ")";
        }
    }
    
    @Override
    protected final void onCleared() {
        // Disposing first stops all constructor subscriptions before the base class tears down.
        this.disposables.dispose();
        super.onCleared();
    }

    /**
     * Every override from here on, except keywordEmptyState, passes its arguments unchanged to
     * searchRepo and returns its result.
     */
    @Override
    public final BehaviorSubject<Integer> getCurrentTab() {
        return this.searchRepo.getCurrentTab();
    }

    @Override
    public final void setSelectedTab(int position) {
        this.searchRepo.setSelectedTab(position);
    }

    @Override
    public final Disposable searchTemplate(String content) {
        return this.searchRepo.searchTemplate(content);
    }

    @Override
    public final BehaviorSubject<Boolean> keywordEmptyState() {
        // Returns this view model's own subject, not the delegate's.
        return this.keywordEmptyState;
    }

    @Override
    public final void onVideoPreview(TabType tabType, int position) {
        this.searchRepo.onVideoPreview(tabType, position);
    }

    @Override
    public final BehaviorSubject<MediaModel> getSelectedMedia() {
        return this.searchRepo.getSelectedMedia();
    }

    @Override
    public final Observable<List<SearchContract.TemplateItem>> getTabItems(TabType type) {
        return this.searchRepo.getTabItems(type);
    }

    @Override
    public final ObservableLiveData<Integer> getProgress() {
        return this.searchRepo.getProgress();
    }

    @Override
    public final void onItemClick(TabType tabType, int position, boolean download) {
        this.searchRepo.onItemClick(tabType, position, download);
    }

    @Override
    public final ObservableLiveData<SearchContract.LoadDirection> getLoadingStatus() {
        return this.searchRepo.getLoadingStatus();
    }

    @Override
    public final BehaviorSubject<String> getKeyword() {
        return this.searchRepo.getKeyword();
    }

    @Override
    public final ObservableLiveData<MediaModel> getPreviewResult() {
        return this.searchRepo.getPreviewResult();
    }

    @Override
    public final void clearTempFile() {
        this.searchRepo.clearTempFile();
    }

    @Override
    public final BehaviorSubject<LoadState> observeTabState(TabType type) {
        return this.searchRepo.observeTabState(type);
    }

    /**
     * Kotlin suspend signature seen from Java: the media arrives through the continuation, or
     * directly as the return value when the call does not suspend.
     */
    @Override
    public final Object loadMedia(TabType type, int index, Continuation<? super MediaModel> continuation) {
        return this.searchRepo.loadMedia(type, index, continuation);
    }

    @Override
    public final void switchTab(TabType subType, boolean isRefresh, boolean isLoadMore, String keyword) {
        this.searchRepo.switchTab(subType, isRefresh, isLoadMore, keyword);
    }

    @Override
    public final BehaviorSubject<FetchState> observeLoadState(TabType type) {
        return this.searchRepo.observeLoadState(type);
    }

    @Override
    public final void bindActivity(FragmentActivity act) {
        this.searchRepo.bindActivity(act);
    }

    @Override
    public final void release() {
        this.searchRepo.release();
    }

    @Override
    public final BehaviorSubject<Boolean> getLoadingState() {
        return this.searchRepo.getLoadingState();
    }

    @Override
    public final BehaviorSubject<UserContract.Optional<UserInfo>> getUserInfo() {
        return this.searchRepo.getUserInfo();
    }

    @Override
    public final void clearCache() {
        // Clears the delegate's cache; the fragment-side cache in BaseSearchFragment is separate.
        this.searchRepo.clearCache();
    }

    @Override
    public final Observable<List<String>> getSearchKeys() {
        return this.searchRepo.getSearchKeys();
    }

    @Override
    public final void addSearchKey(String keyword) {
        this.searchRepo.addSearchKey(keyword);
    }

    @Override
    public final void refresh() {
        // Same call the constructor makes once at the end.
        this.searchRepo.refresh();
    }

    @Override
    public final Observable<List<TemplateSearchKeyResponse.Data>> getHotKeywords() {
        return this.searchRepo.getHotKeywords();
    }

    /**
     * Pushes every mapped hot key list into the subject it was built with.
     */
    static final class HotKeyConsumer extends Lambda implements Function1 {
        HotKeyConsumer(BehaviorSubject hotKeys) {
            super(1);
            this.hotKeysSubject = hotKeys;
        }
        
        @Override
        public final Object invoke(Object list) {
            // The cast assumes HotKeyListMapper output, which is always a List.
            List hotKeys = (List) list;
            this.hotKeysSubject.onNext(hotKeys);
            return Unit.INSTANCE;
        }
        
        final BehaviorSubject hotKeysSubject;
    }
    
    /**
     * Stateless mapper shared through INSTANCE; turns a list of keyword responses into hot keys.
     */
    static final class HotKeyListMapper<T, R> implements Function {
        @Override
        public final Object apply(Object list) {
            List keywords = (List) list;
            Collection filtered = new ArrayList();
            for (Object element : keywords) {
                CharSequence keyword = ((TemplateSearchKeyResponse.Data) element).keyword;
                // Null and empty keywords are dropped before the limit is applied, so they never
                // take up one of the ten slots.
                if (keyword != null && keyword.length() != 0) {
                    filtered.add(element);
                }
            }
            
            // At most ten hot keys, one per kept keyword.
            Collection hotKeys = new ArrayList();
            // Takes the first ten kept entries in response order; for example 15 responses with 3
            // empty ones give 12 kept and 10 hot keys, while 8 responses with 1 empty one give 7.
            for (Object element : CollectionsKt.take(filtered, 10)) {
                TemplateSearchKeyResponse.Data data = (TemplateSearchKeyResponse.Data) element;
                hotKeys.add(new HotKey(data.keyword));
            }
            
            return (List) hotKeys;
        }
        
        static final HotKeyListMapper INSTANCE;
        
        static {
            INSTANCE = new HotKeyListMapper();
        }
    }
    
    /**
     * Forwards each keyword-presence flag into hasSearchKey.
     */
    static final class SearchKeyNotEmptyConsumer extends Lambda implements Function1 {
        SearchKeyNotEmptyConsumer(BehaviorSubject hasSearchKey) {
            super(1);
            this.hasSearchKeySubject = hasSearchKey;
        }
        
        @Override
        public final Object invoke(Object state) {
            Boolean notEmpty = (Boolean) state;
            this.hasSearchKeySubject.onNext(notEmpty);
            return Unit.INSTANCE;
        }
        
        final BehaviorSubject hasSearchKeySubject;
    }
    
    static final class NonEmptyKeywordPredicate<T, R> implements Function {
        @Override
        public final Object apply(Object keyword) {
            String text = (String) keyword;
            // An empty string maps to false and any text to true.
            return text.length() > 0;
        }
        
        static final NonEmptyKeywordPredicate INSTANCE;
        
        static {
            INSTANCE = new NonEmptyKeywordPredicate();
        }
    }
    
    /**
     * Only reacts to empty keywords; a non-empty keyword leaves the subject at its last value.
     */
    static final class EmptyKeywordConsumer extends Lambda implements Function1 {
        EmptyKeywordConsumer(BehaviorSubject keywordEmptyState) {
            super(1);
            this.keywordEmptySubject = keywordEmptyState;
        }
        
        @Override
        public final Object invoke(Object keyword) {
            CharSequence sequence = (CharSequence) (String) keyword;
            boolean isEmpty;
            // Null and zero-length keywords both count as empty.
            if (sequence != null && sequence.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            
            if (isEmpty) {
                this.keywordEmptySubject.onNext(Boolean.FALSE);
            }
            
            return Unit.INSTANCE;
        }
        
        final BehaviorSubject keywordEmptySubject;
    }
    
    /**
     * Forwards each hot-key-presence flag into hasHotKeys.
     */
    static final class HotKeyNotEmptyConsumer extends Lambda implements Function1 {
        HotKeyNotEmptyConsumer(BehaviorSubject hasHotKeys) {
            super(1);
            this.hasHotKeysSubject = hasHotKeys;
        }
        
        @Override
        public final Object invoke(Object state) {
            Boolean notEmpty = (Boolean) state;
            this.hasHotKeysSubject.onNext(notEmpty);
            return Unit.INSTANCE;
        }
        
        final BehaviorSubject hasHotKeysSubject;
    }
    
    /**
     * Maps a hot key list to true when it has at least one entry.
     */
    static final class HotKeyNotEmptyPredicate<T, R> implements Function {
        @Override
        public final Object apply(Object it) {
            List items = (List) it;
            return !items.isEmpty();
        }
        
        static final HotKeyNotEmptyPredicate INSTANCE;
        
        static {
            INSTANCE = new HotKeyNotEmptyPredicate();
        }
    }
    
    /**
     * Same emptiness check as HotKeyNotEmptyPredicate, applied to the search history list.
     */
    static final class HistoryNotEmptyPredicate<T, R> implements Function {
        @Override
        public final Object apply(Object it) {
            List items = (List) it;
            return !items.isEmpty();
        }
        
        static final HistoryNotEmptyPredicate INSTANCE;
        
        static {
            INSTANCE = new HistoryNotEmptyPredicate();
        }
    }
    
    /**
     * Forwards each history-presence flag into hasHistory.
     */
    static final class HistoryNotEmptyConsumer extends Lambda implements Function1 {
        HistoryNotEmptyConsumer(BehaviorSubject hasHistory) {
            super(1);
            this.hasHistorySubject = hasHistory;
        }
        
        @Override
        public final Object invoke(Object obj) {
            Boolean notEmpty = (Boolean) obj;
            this.hasHistorySubject.onNext(notEmpty);
            return Unit.INSTANCE;
        }
        
        final BehaviorSubject hasHistorySubject;
    }
}
