/*
 * Reports background item selection, per-item state changes, and reset.
 */
package unnamed;

public interface BgItemStateListener {
    void onReset();

    void onItemSelected(TemplateItem templateItem);

    void onItemStateChanged(boolean selected, TemplateItem templateItem);
}
