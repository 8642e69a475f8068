/*
 * Callbacks from a background tile: item tap, regulator expand, collapse.
 */
package unnamed;

public interface BgItemActionListener {
    void onCollapse();

    void onItemClick(TemplateItem templateItem);

    void onExpand(TemplateItem templateItem);
}
