package unnamed;

/**
 * A row of the search results: "video", "user" or "tag".
 */
public class SearchCategory {
    public String type;
}
