package unnamed;

/**
 * Told when the search entry of a gallery title bar is tapped.
 */
public interface SearchCallback {
    void onSearchClick();
}
