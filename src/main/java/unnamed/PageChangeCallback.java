package unnamed;

/**
 * Told when a full-page list settles on a page.
 */
public class PageChangeCallback {
    public void onPageSelected(int position, boolean isLast) {
    }
}
