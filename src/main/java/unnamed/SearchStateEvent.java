package unnamed;

/**
 * Carries a plain code: SearchDataStore.SearchHistoryObserver posts 1 and SearchDataStore.SearchTagsObserver posts 2.
 */
public final class SearchStateEvent {
    public int code;

    public SearchStateEvent(int code) {
        this.code = code;
    }
}
