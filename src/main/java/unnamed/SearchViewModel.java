package unnamed;

import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * View model for the search screen. Almost every call is forwarded to searchRepo. The constructor
 * only builds the four derived flags and hotKeys below.
 */
public final class SearchViewModel extends BaseViewModel implements SearchContract {
    public final EeyefulViewModelDelegate searchRepo = new EeyefulViewModelDelegate(new TemplateSearchRepository());
    
    /**
     * Starts as an empty list and is replaced by each mapped hot-keyword result. Entries with a
     * null or empty keyword never reach it.
     */
    public final rqw<List<HotKey>> hotKeys;
    
    /**
     * Starts false and then follows whether the latest hotKeys list is non-empty.
     */
    public final rqw<Boolean> hasHotKeys;
    
    /**
     * Starts false and then follows whether the latest history keyword list is non-empty.
     */
    public final rqw<Boolean> hasHistory;
    
    /**
     * Starts false and then follows whether the current keyword has at least one character.
     */
    public final rqw<Boolean> hasSearchKey;
    
    @Override
    public final rii search(String content) {
        return this.searchRepo.search(content);
    }
    
    // Reset to false whenever the search keyword is cleared
    public final rqw<Boolean> keywordEmptyState;
    
    public SearchViewModel() {
        rqw<List<HotKey>> hotKeys = rqw.a(Collections.emptyList());
        {
            rrh<List<HotKey>> map = this.searchRepo.repository.getHotKeywords().d(HotKeyListMapper.INSTANCE);
            rqo.a(rqq.a(map, (sbu) new HotKeyConsumer(hotKeys)), this.disposables);
        }
        // This must be assigned before map2 is built, because map2 reads this.hotKeys and not the
        // local variable.
        this.hotKeys = hotKeys;
        rqw<Boolean> hasHotKeys = rqw.a(Boolean.FALSE);
        rrh<Boolean> map2 = this.hotKeys.d(HotKeyNotEmptyPredicate.INSTANCE);
        rqo.a(rqq.a(map2, (sbu) new HotKeyNotEmptyConsumer(hasHotKeys)), this.disposables);
        this.hasHotKeys = hasHotKeys;
        rqw<Boolean> hasHistory = rqw.a(Boolean.FALSE);
        rrh<Boolean> map3 = this.searchRepo.repository.getHistoryKeywords().d(HistoryNotEmptyPredicate.INSTANCE);
        rqo.a(rqq.a(map3, (sbu) new HistoryNotEmptyConsumer(hasHistory)), this.disposables);
        this.hasHistory = hasHistory;
        rqw<Boolean> hasSearchKey = rqw.a(Boolean.FALSE);
        rrh<Boolean> keywordNotEmpty = this.searchRepo.keyword.d(NonEmptyKeywordPredicate.INSTANCE);
        rqo.a(rqq.a(keywordNotEmpty, (sbu) new SearchKeyNotEmptyConsumer(hasSearchKey)), this.disposables);
        this.hasSearchKey = hasSearchKey;
        rqw<Boolean> keywordEmptyState = rqw.a(false);
        // This subscribes to the raw keyword rather than a mapped flag, so the consumer sees the
        // text itself, including null.
        rqo.a(rqq.a((rrh) this.searchRepo.keyword, (sbu) new EmptyKeywordConsumer(keywordEmptyState)), this.disposables);
        this.keywordEmptyState = keywordEmptyState;
        // Runs last, after every subscription above has been added to disposables.
        this.searchRepo.repository.refresh();
    }
    
    /**
     * Equality and hash depend only on name. A null name hashes to 0.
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
                    if (sda.a((Object) this.name, (Object) hotKey.name)) {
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
            return name != null ? name.hashCode() : 0;
        }
        
        @Override
        public final String toString() {
            return "HotKeyVO(name=" + this.name + ")";
        }
    }
    
    @Override
    public final rqw<Boolean> logInState() {
        return this.searchRepo.logInState;
    }
    
    @Override
    public final rqw<MediaModel> getSelectedMedia() {
        return this.searchRepo.selectedMedia;
    }
    
    @Override
    public final void release() {
        this.searchRepo.repository.release();
    }
    
    @Override
    public final rrh<List<String>> getHistoryKeywords() {
        return this.searchRepo.repository.getHistoryKeywords();
    }
    
    @Override
    public final rrh<List<TemplateSearchKeyResponse.Data>> getHotKeywords() {
        return this.searchRepo.repository.getHotKeywords();
    }
    
    @Override
    public final void clearCache() {
        this.searchRepo.repository.clearCache();
    }
    
    @Override
    public final rqw<Integer> getCurrentTab() {
        return this.searchRepo.currentTab;
    }
    
    @Override
    public final void refresh() {
        this.searchRepo.repository.refresh();
    }
    
    @Override
    public final void onVideoPreviewClick(TabType tabType, int index) {
        this.searchRepo.onVideoPreviewClick(tabType, index);
    }
    
    @Override
    public final rqw<String> getKeyword() {
        return this.searchRepo.keyword;
    }
    
    @Override
    public final void bindActivity(ml act) {
        this.searchRepo.bindActivity(act);
    }
    
    @Override
    public final rrh<List<SearchContract.TemplateItem>> subscribeCategory(TabType type) {
        return this.searchRepo.subscribeCategory(type);
    }
    
    @Override
    public final void selectTab(int position) {
        this.searchRepo.selectTab(position);
    }
    
    @Override
    public final nx<Integer> getProgress() {
        return this.searchRepo.progress;
    }
    
    @Override
    public final nx<SearchContract.LoadDirection> getLoadingStatus() {
        return this.searchRepo.loadingStatus;
    }
    
    @Override
    public final void preloadIfNeeded(TabType tabType, int index, boolean force) {
        this.searchRepo.preloadIfNeeded(tabType, index, force);
    }
    
    @Override
    public final rqw<Boolean> getLoadingState() {
        return this.searchRepo.repository.getLoadingState();
    }
    
    @Override
    public final rqw<UserContract.Optional<UserInfo>> getUserInfo() {
        return this.searchRepo.repository.getUserInfo();
    }
    
    @Override
    public final rqw<LoadState> loadState(TabType type) {
        return this.searchRepo.loadState(type);
    }
    
    @Override
    public final rqw<FetchState> fetchState(TabType type) {
        return this.searchRepo.fetchState(type);
    }
    
    @Override
    public final nx<MediaModel> getMediaResult() {
        return this.searchRepo.mediaResult;
    }
    
    @Override
    public final Object loadMedia(TabType type, int index, sbk<? super MediaModel> continuation) {
        return this.searchRepo.loadMedia(type, index, continuation);
    }
    
    @Override
    public final void loadTemplates(TabType subType, boolean isRefresh, boolean isLoadMore, String keyword) {
        this.searchRepo.loadTemplates(subType, isRefresh, isLoadMore, keyword);
    }
    
    @Override
    public final void onCleared() {
        this.searchRepo.onCleared();
    }
    
    /**
     * Forwards each mapped list unchanged into the hotKeys value it was built with.
     */
    static final class HotKeyConsumer extends sdb implements sbu {
        HotKeyConsumer(rqw hotKeys) {
            super(1);
            this.hotKeysSubject = hotKeys;
        }
        
        @Override
        public final Object aZ(Object list) {
            List hotKeys = (List) list;
            this.hotKeysSubject.onNext(hotKeys);
            return sfz.a;
        }
        
        final rqw hotKeysSubject;
    }
    
    /**
     * Turns hot-keyword response data into HotKey entries, keeping source order. Example: keywords
     * "cat", "", null, "dog" give HotKey(cat), HotKey(dog).
     */
    static final class HotKeyListMapper<T, R> implements rix {
        @Override
        public final Object apply(Object list) {
            List keywords = (List) list;
            Collection filtered = new ArrayList();
            for (Object element : keywords) {
                CharSequence keyword = ((TemplateSearchKeyResponse.Data) element).keyword;
                // Both null and zero-length keywords are dropped here, so a HotKey built by this
                // mapper never has an empty name.
                if (keyword != null && keyword.length() != 0) {
                    filtered.add(element);
                }
            }
            
            Collection hotKeys = new ArrayList(rzv.a(filtered, 10));
            for (Object element : filtered) {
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
     * Forwards each mapped flag unchanged into hasSearchKey.
     */
    static final class SearchKeyNotEmptyConsumer extends sdb implements sbu {
        SearchKeyNotEmptyConsumer(rqw hasSearchKey) {
            super(1);
            this.hasSearchKeySubject = hasSearchKey;
        }
        
        @Override
        public final Object aZ(Object state) {
            Boolean notEmpty = (Boolean) state;
            this.hasSearchKeySubject.onNext(notEmpty);
            return sfz.a;
        }
        
        final rqw hasSearchKeySubject;
    }
    
    /**
     * Maps a keyword to true when it has at least one character. A null keyword throws here, so
     * the keyword source must not emit null.
     */
    static final class NonEmptyKeywordPredicate<T, R> implements rix {
        @Override
        public final Object apply(Object keyword) {
            String text = (String) keyword;
            return text.length() > 0;
        }
        
        static final NonEmptyKeywordPredicate INSTANCE;
        
        static {
            INSTANCE = new NonEmptyKeywordPredicate();
        }
    }
    
    /**
     * Only ever pushes FALSE, and only for a null or empty keyword. A non-empty keyword leaves
     * keywordEmptyState as it was.
     */
    static final class EmptyKeywordConsumer extends sdb implements sbu {
        EmptyKeywordConsumer(rqw keywordEmptyState) {
            super(1);
            this.keywordEmptySubject = keywordEmptyState;
        }
        
        @Override
        public final Object aZ(Object keyword) {
            // Null is accepted here and counts as empty, unlike in NonEmptyKeywordPredicate.
            CharSequence sequence = (CharSequence) (String) keyword;
            boolean isEmpty;
            if (sequence != null && sequence.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }
            
            if (isEmpty) {
                this.keywordEmptySubject.onNext(Boolean.FALSE);
            }
            
            return sfz.a;
        }
        
        final rqw keywordEmptySubject;
    }
    
    /**
     * Forwards each mapped flag unchanged into hasHotKeys.
     */
    static final class HotKeyNotEmptyConsumer extends sdb implements sbu {
        HotKeyNotEmptyConsumer(rqw hasHotKeys) {
            super(1);
            this.hasHotKeysSubject = hasHotKeys;
        }
        
        @Override
        public final Object aZ(Object state) {
            Boolean notEmpty = (Boolean) state;
            this.hasHotKeysSubject.onNext(notEmpty);
            return sfz.a;
        }
        
        final rqw hasHotKeysSubject;
    }
    
    /**
     * Maps an empty list to false and a non-empty one to true. A null list throws.
     */
    static final class HotKeyNotEmptyPredicate<T, R> implements rix {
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
     * Same rule as for hot keys: empty gives false, and null throws.
     */
    static final class HistoryNotEmptyPredicate<T, R> implements rix {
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
     * Forwards each mapped flag unchanged into hasHistory.
     */
    static final class HistoryNotEmptyConsumer extends sdb implements sbu {
        HistoryNotEmptyConsumer(rqw hasHistory) {
            super(1);
            this.hasHistorySubject = hasHistory;
        }
        
        @Override
        public final Object aZ(Object obj) {
            Boolean notEmpty = (Boolean) obj;
            this.hasHistorySubject.onNext(notEmpty);
            return sfz.a;
        }
        
        final rqw hasHistorySubject;
    }
}
