package unnamed;

/**
 * Told which share target of a publish list was tapped.
 */
public interface ShareItemListener {
    void onItemClick(ShareItem item);
}
