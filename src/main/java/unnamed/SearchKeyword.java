/*
 * Wraps one keyword string, set by the constructor and publicly writable.
 */
package unnamed;

public final class SearchKeyword {
    public String keyword;

    public SearchKeyword(String keyword) {
        this.keyword = keyword;
    }
}
