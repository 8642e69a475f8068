package unnamed;

/**
 * Handler of the shared title bar (base_include_title_bar): with one bound, the back button closes
 * the page.
 */
public class TitleBarHandler {
}
