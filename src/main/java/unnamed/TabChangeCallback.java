package unnamed;

/**
 * Told when a title bar tab is chosen.
 */
public interface TabChangeCallback {
    void onTabChanged(int index);
}
