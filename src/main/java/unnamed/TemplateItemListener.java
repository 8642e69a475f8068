/*
 * Callbacks for the add item, download requests, selections, and items needing purchase or unlock.
 */
package unnamed;

public interface TemplateItemListener {
    void onAddClick();
    boolean onItemDownload(Object obj);
    void onItemClick(int i, Object obj);
    void onItemReady(Object obj);
}
