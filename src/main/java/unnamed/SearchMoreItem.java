package unnamed;

/**
 * The "more" row of a search result section (its presence shows the section titles).
 */
public class SearchMoreItem {
}
