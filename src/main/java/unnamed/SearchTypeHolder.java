/*
 * Carries one type string; TagAdapter passes "tag" for every row.
 */
package unnamed;

public final class SearchTypeHolder {

    public String type;

    SearchTypeHolder(String type) {
        this.type = type;
    }
}
