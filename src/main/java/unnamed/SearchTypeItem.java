/*
 * Holds one search category string, such as the "video" value SearchVideoAdapter binds.
 */
package unnamed;

public final class SearchTypeItem {
    public String type;

    SearchTypeItem(String type) {
        this.type = type;
    }
}
