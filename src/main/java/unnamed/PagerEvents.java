/*
 * Callbacks for a paged screen: a page index was selected, or a refresh was requested.
 */
package unnamed;

public interface PagerEvents {
    void onPageSelect(int position);

    void onRefresh();
}
