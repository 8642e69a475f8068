package unnamed;

/**
 * Listener that listens to web page scroll.
 *
 */
public interface ScrollChangedListener {

    /**
     * Callback to notify that the web page has scrolled.
     * @param top size of the scroller from top.
     */
    void onScrollChanged(int top);
}
